// Stand-in for MagicCameraView2 of a private MagicShow fork (com.zero.magicshow), a GL camera renderer no registry here serves.
// In Kotlin, as it drives the app's own CameraController (Java stubs are compiled before the app's Java).
package com.zero.magicshow.core.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraCharacteristics
import android.media.Image
import android.media.ImageReader
import android.view.SurfaceView
import app.camera.preview.CameraController
import com.zero.magicshow.core.filter.SoftwareFilter
import com.zero.magicshow.core.filter.utils.MagicFilterType
import kotlin.math.roundToInt

/**
 * The camera view without its GL renderer: attached, it runs the app's CameraController into a SurfaceTexture of its
 * own (the preview is not drawn), and turns each captured frame into an upright Bitmap with the chosen filter applied
 * in software for the take-photo listener, on the camera's thread.
 */
class MagicCameraView2(context: Context) : SurfaceView(context) {

    @JvmField
    val cameraEngine2 = CameraController()
    private var ratio = 16 / 9f
    private var backCamera = true
    @Volatile
    private var filter = MagicFilterType.NONE
    private var initFilterListener: (() -> Unit)? = null
    private var takePhotoListener: ((Bitmap) -> Unit)? = null

    /** The preview's height over its width; on an attached view the camera starts again with it, on the lens in use. */
    fun setRatio(ratio: Float) {
        this.ratio = ratio
        if (isAttachedToWindow) start(true)
    }

    fun setIsBackCamera(backCamera: Boolean) {
        this.backCamera = backCamera
    }

    fun setFilter(filter: MagicFilterType) {
        this.filter = filter
    }

    /** Called once the camera is started, when a filter can be set. */
    fun setInitFilterListener(listener: () -> Unit) {
        initFilterListener = listener
    }

    fun setTakePhotoListener(listener: (Bitmap) -> Unit) {
        takePhotoListener = listener
    }

    /** Opens the other lens; true when it is the front one. */
    fun switchCamera(): Boolean {
        cameraEngine2.switchCamera()
        cameraEngine2.openCamera()
        return cameraEngine2.lensFacingMode == CameraCharacteristics.LENS_FACING_FRONT
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        start(backCamera)
        initFilterListener?.invoke()
    }

    private fun start(backCamera: Boolean) {
        cameraEngine2.startPreview(SurfaceTexture(0), width, height, ratio, backCamera) { onImageAvailable(it) }
        cameraEngine2.openCamera()
    }

    override fun onDetachedFromWindow() {
        cameraEngine2.closeCamera()
        cameraEngine2.mCameraPreviewThread.quitSafely()
        super.onDetachedFromWindow()
    }

    private fun onImageAvailable(reader: ImageReader) {
        val image = reader.acquireLatestImage() ?: return
        val frame = try {
            toBitmap(image)
        } finally {
            image.close()
        }
        // Turned as the sensor is mounted; the front lens is mirrored, as a mirror shows the face.
        val matrix = Matrix()
        matrix.postRotate(cameraEngine2.getConfig().sensorOrientation.toFloat())
        if (cameraEngine2.lensFacingMode == CameraCharacteristics.LENS_FACING_FRONT) matrix.postScale(-1f, 1f)
        var photo = Bitmap.createBitmap(frame, 0, 0, frame.width, frame.height, matrix, true)
        if (filter != MagicFilterType.NONE) photo = SoftwareFilter.apply(photo, filter)
        takePhotoListener?.invoke(photo)
    }

    /** A YUV_420_888 frame as ARGB (BT.601). */
    private fun toBitmap(image: Image): Bitmap {
        val width = image.width
        val height = image.height
        val planes = image.planes
        val argb = IntArray(width * height)
        for (row in 0 until height) {
            for (col in 0 until width) {
                val luma = sample(planes[0], row, col)
                val cb = sample(planes[1], row / 2, col / 2) - 128
                val cr = sample(planes[2], row / 2, col / 2) - 128
                val r = clamp(luma + 1.402f * cr)
                val g = clamp(luma - 0.344f * cb - 0.714f * cr)
                val b = clamp(luma + 1.772f * cb)
                argb[row * width + col] = (0xff shl 24) or (r shl 16) or (g shl 8) or b
            }
        }
        return Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888)
    }

    private fun sample(plane: Image.Plane, row: Int, col: Int): Int =
        plane.buffer.get(row * plane.rowStride + col * plane.pixelStride).toInt() and 0xff

    private fun clamp(value: Float): Int = value.roundToInt().coerceIn(0, 255)
}
