/*
 * Runs a Camera2 preview with face counting on a background HandlerThread. Construction waits for
 * the TextureView surface, then initCameraInfo picks the camera, sizes and face mode and calls
 * openCamera. onOpened then runs createCaptureSession, which starts the repeating preview. The
 * preview CaptureRequest.Builder is kept and reused by flash and startPreview, so settings like
 * the torch persist across requests. takePic sends one still capture to the ImageReader.
 * releaseCamera closes everything but keeps the thread, so the camera can be opened again, for
 * example by exchangeCamera. releaseThread ends the thread for good.
 */
package picture.editor.pretty.king.view.camera2

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.ImageFormat
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.CaptureResult
import android.hardware.camera2.TotalCaptureResult
import android.media.ImageReader
import android.os.Handler
import android.os.HandlerThread
import android.util.Log
import android.util.Size
import android.view.Surface
import android.view.TextureView

/**
 * Camera2 preview on a TextureView with face detection, flash, camera switch and JPEG capture.
 * Captured JPEGs go through ImageAvailableListener to SaveImageRunnable, which reports the saved
 * file to the SavePictureListner on the UI thread. Opens the front camera first, when there is one.
 */
class Camera2HelperFace(val mActivity: Activity, private val mTextureView: AutoFitTextureView) {

    interface FaceDetectListener {
        /**
         * hasFace: a face is in the preview; code: how many, or -1 when the camera cannot detect
         * faces (the shutter is then not held back).
         */
        fun onFaceDetect(hasFace: Boolean, code: Int)
    }

    interface SavePictureListner {
        fun onSavePictureSuccess(path: String)
        fun onSavePictureFail()
    }

    /**
     * Set from the chosen camera in initCameraInfo and written into each still as
     * JPEG_ORIENTATION.
     */
    @JvmField
    var mCameraSensorOrientation = 0

    @JvmField
    var mSavePictureListner: SavePictureListner? = null

    private var mFaceDetectListener: FaceDetectListener? = null

    private val mCameraManager = mActivity.getSystemService(Context.CAMERA_SERVICE) as CameraManager
    /**
     * Camera callbacks, capture results and image-available events all run on this thread.
     * Listeners are reached from it with runOnUiThread.
     */
    private val mHandlerThread = HandlerThread("CameraThread").apply { start() }
    private val mCameraHandler = Handler(mHandlerThread.looper)

    /**
     * The facing to look for; after initCameraInfo it is the facing of the camera actually chosen.
     */
    private var mCameraFacing = CameraCharacteristics.LENS_FACING_FRONT
    private var mCameraId = ""
    private var mCameraDevice: CameraDevice? = null
    private var mCameraCaptureSession: CameraCaptureSession? = null
    private var mImageReader: ImageReader? = null
    private var mPreviewRequestBuilder: CaptureRequest.Builder? = null
    /**
     * Stay 1920x1080 unless the camera reports sizes that pass the filters in initCameraInfo.
     */
    private var mPreviewSize = Size(PREVIEW_WIDTH, PREVIEW_HEIGHT)
    private var mSavePicSize = Size(PREVIEW_WIDTH, PREVIEW_HEIGHT)
    private var mFaceDetectMode = CaptureRequest.STATISTICS_FACE_DETECT_MODE_OFF
    private var mFlashSupported = false
    private var isFlashOn = false
    /**
     * No real report has the value -2, since counts are 0 or more, or -1. So the first report
     * after start or release always reaches the listener.
     */
    private var mLastFaceCount = -2

    /**
     * Attached to the repeating preview request, so it fires once per preview frame. Only changes
     * in the count pass reportFaces.
     */
    private val mCaptureCallback = object : CameraCaptureSession.CaptureCallback() {
        override fun onCaptureCompleted(session: CameraCaptureSession, request: CaptureRequest, result: TotalCaptureResult) {
            if (mFaceDetectMode != CaptureRequest.STATISTICS_FACE_DETECT_MODE_OFF) {
                reportFaces(result.get(CaptureResult.STATISTICS_FACES)?.size ?: 0)
            }
        }
    }

    init {
        mTextureView.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
            override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
                initCameraInfo()
            }

            override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
            }

            override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                releaseCamera()
                // True lets the TextureView release the SurfaceTexture itself after the camera is
                // closed.
                return true
            }

            override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
            }
        }
        // A surface that already exists gets no onSurfaceTextureAvailable call, so the camera is
        // started directly.
        if (mTextureView.isAvailable) {
            initCameraInfo()
        }
    }

    fun setFaceDetectListener(listener: FaceDetectListener) {
        mFaceDetectListener = listener
    }

    fun setSavePictureListner(listener: SavePictureListner) {
        mSavePictureListner = listener
    }

    /**
     * Picks the camera of the wanted facing (or the first one), its sizes and face-detect mode,
     * then opens it.
     */
    private fun initCameraInfo() {
        val ids = try {
            mCameraManager.cameraIdList
        } catch (e: CameraAccessException) {
            Log.e(TAG, "initCameraInfo", e)
            return
        }
        if (ids.isEmpty()) {
            Log.e(TAG, "no camera")
            return
        }
        // For example, with ids "0" facing back and "1" facing front, front picks "1". A device
        // with no camera of that facing gets ids[0].
        mCameraId = ids.firstOrNull {
            mCameraManager.getCameraCharacteristics(it).get(CameraCharacteristics.LENS_FACING) == mCameraFacing
        } ?: ids[0]
        val characteristics = mCameraManager.getCameraCharacteristics(mCameraId)
        // Keeps the facing in step with the chosen camera, so exchangeCamera turns from the one
        // really open.
        mCameraFacing = characteristics.get(CameraCharacteristics.LENS_FACING) ?: mCameraFacing
        mCameraSensorOrientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION) ?: 0
        mFlashSupported = characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE) == true
        val faceModes = characteristics.get(CameraCharacteristics.STATISTICS_INFO_AVAILABLE_FACE_DETECT_MODES) ?: IntArray(0)
        // FULL is preferred to SIMPLE. OFF means no per-frame counts; the listener instead gets -1
        // once the session is configured.
        mFaceDetectMode = when {
            faceModes.contains(CaptureRequest.STATISTICS_FACE_DETECT_MODE_FULL) -> CaptureRequest.STATISTICS_FACE_DETECT_MODE_FULL
            faceModes.contains(CaptureRequest.STATISTICS_FACE_DETECT_MODE_SIMPLE) -> CaptureRequest.STATISTICS_FACE_DETECT_MODE_SIMPLE
            else -> CaptureRequest.STATISTICS_FACE_DETECT_MODE_OFF
        }
        characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)?.let { map ->
            // The still size: the largest JPEG size up to 1920x1080 pixels; the preview: the
            // largest preview size of the same shape within the same bound.
            val pictureSizes = map.getOutputSizes(ImageFormat.JPEG) ?: emptyArray()
            val previewSizes = map.getOutputSizes(SurfaceTexture::class.java) ?: emptyArray()
            // Example with JPEG sizes 4000x3000, 1920x1080 and 1440x1080, against a bound of
            // 2,073,600 pixels: 4000x3000 is dropped and 1920x1080 is the largest left. A preview
            // size matches the shape by cross-multiplying, as with 1280x720: 1280*1080 = 720*1920.
            // If no preview size matches, the first one is used.
            pictureSizes.filter { it.width * it.height <= PREVIEW_WIDTH * PREVIEW_HEIGHT }
                .maxByOrNull { it.width * it.height }?.let { mSavePicSize = it }
            (previewSizes.filter { it.width * it.height <= PREVIEW_WIDTH * PREVIEW_HEIGHT && it.width * mSavePicSize.height == it.height * mSavePicSize.width }
                .maxByOrNull { it.width * it.height } ?: previewSizes.firstOrNull())?.let { mPreviewSize = it }
        }
        // The sensor is landscape, the screen portrait: the view takes the size turned upright.
        mActivity.runOnUiThread { mTextureView.setAspectRatio(mPreviewSize.height, mPreviewSize.width) }
        // Holds at most one image. Its listener runs on the camera thread, and this object is
        // passed in so saving can reach mActivity and mSavePictureListner.
        mImageReader = ImageReader.newInstance(mSavePicSize.width, mSavePicSize.height, ImageFormat.JPEG, 1).apply {
            setOnImageAvailableListener(ImageAvailableListener(this@Camera2HelperFace), mCameraHandler)
        }
        openCamera()
    }

    @SuppressLint("MissingPermission")
    private fun openCamera() {
        try {
            // A missing camera permission lands in the catch below, as does any other failure;
            // then nothing is opened and only a log remains.
            mCameraManager.openCamera(mCameraId, object : CameraDevice.StateCallback() {
                override fun onOpened(camera: CameraDevice) {
                    mCameraDevice = camera
                    createCaptureSession(camera)
                }

                override fun onDisconnected(camera: CameraDevice) {
                    camera.close()
                    mCameraDevice = null
                }

                override fun onError(camera: CameraDevice, error: Int) {
                    Log.e(TAG, "camera error $error")
                    camera.close()
                    mCameraDevice = null
                }
            }, mCameraHandler)
        } catch (e: Exception) {
            Log.e(TAG, "openCamera", e)
        }
    }

    @Suppress("DEPRECATION")
    private fun createCaptureSession(camera: CameraDevice) {
        // If the surface is gone or the reader was released, no session is made and the preview
        // stays dark.
        val texture = mTextureView.surfaceTexture ?: return
        val reader = mImageReader ?: return
        // Makes the texture's buffers the chosen preview size, which is one the camera reported.
        texture.setDefaultBufferSize(mPreviewSize.width, mPreviewSize.height)
        val surface = Surface(texture)
        try {
            val builder = camera.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW)
            builder.addTarget(surface)
            builder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE)
            builder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON)
            builder.set(CaptureRequest.STATISTICS_FACE_DETECT_MODE, mFaceDetectMode)
            mPreviewRequestBuilder = builder
            // The session is configured with both outputs so takePic can target the reader without
            // reconfiguring. The preview request itself targets only the screen surface.
            camera.createCaptureSession(listOf(surface, reader.surface), object : CameraCaptureSession.StateCallback() {
                override fun onConfigured(session: CameraCaptureSession) {
                    mCameraCaptureSession = session
                    // The session field must be set before startPreview, which reads it.
                    startPreview()
                    if (mFaceDetectMode == CaptureRequest.STATISTICS_FACE_DETECT_MODE_OFF) {
                        reportFaces(-1)
                    }
                }

                override fun onConfigureFailed(session: CameraCaptureSession) {
                    Log.e(TAG, "session configuration failed")
                }
            }, mCameraHandler)
        } catch (e: Exception) {
            Log.e(TAG, "createCaptureSession", e)
        }
    }

    /**
     * Passes a change of the face count to the listener on the UI thread.
     */
    private fun reportFaces(count: Int) {
        // Called per frame from the camera thread; identical counts are dropped so the UI hears
        // only changes.
        if (count == mLastFaceCount) return
        mLastFaceCount = count
        // count != 0 makes hasFace true for -1 as well, so the shutter is not held back when
        // detection is unavailable.
        mActivity.runOnUiThread { mFaceDetectListener?.onFaceDetect(count != 0, count) }
    }

    /**
     * Turns the torch on or off for the preview; returns whether it is on now (false on a camera
     * without flash).
     */
    @Throws(CameraAccessException::class)
    fun flash(on: Boolean): Boolean {
        val builder = mPreviewRequestBuilder
        val session = mCameraCaptureSession
        // Also false before the session is configured or after releaseCamera, because the builder
        // and session are then null.
        if (!mFlashSupported || builder == null || session == null) {
            isFlashOn = false
            return false
        }
        // The torch is written into the shared preview builder, so a later startPreview keeps it.
        builder.set(CaptureRequest.FLASH_MODE, if (on) CaptureRequest.FLASH_MODE_TORCH else CaptureRequest.FLASH_MODE_OFF)
        session.setRepeatingRequest(builder.build(), mCaptureCallback, mCameraHandler)
        isFlashOn = on
        return on
    }

    /**
     * Reopens the preview on the camera of the other facing, when the device has more than one.
     */
    @Throws(CameraAccessException::class)
    fun exchangeCamera() {
        // Needs an open camera. The camera count is read again from the manager each time.
        if (mCameraDevice == null || mCameraManager.cameraIdList.size < 2) return
        mCameraFacing = if (mCameraFacing == CameraCharacteristics.LENS_FACING_FRONT)
            CameraCharacteristics.LENS_FACING_BACK else CameraCharacteristics.LENS_FACING_FRONT
        // initCameraInfo then picks the first camera of the new facing, or ids[0] if there is
        // none, and reopens it on the same surface.
        releaseCamera()
        initCameraInfo()
    }

    /**
     * One still JPEG into the ImageReader, turned by the sensor orientation.
     */
    fun takePic() {
        // With no camera, session or reader the call does nothing, and neither save listener is
        // called.
        val camera = mCameraDevice ?: return
        val session = mCameraCaptureSession ?: return
        val reader = mImageReader ?: return
        try {
            val builder = camera.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE)
            builder.addTarget(reader.surface)
            builder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE)
            builder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON)
            // The torch stays on for the still only if it is on for the preview.
            builder.set(CaptureRequest.FLASH_MODE, if (isFlashOn) CaptureRequest.FLASH_MODE_TORCH else CaptureRequest.FLASH_MODE_OFF)
            // Only the sensor orientation is written; the device's current rotation is not read
            // here.
            builder.set(CaptureRequest.JPEG_ORIENTATION, mCameraSensorOrientation)
            // No capture callback is given, so stills do not feed the face count; the image
            // reaches the ImageReader's listener.
            session.capture(builder.build(), null, mCameraHandler)
        } catch (e: Exception) {
            Log.e(TAG, "takePic", e)
            mActivity.runOnUiThread { mSavePictureListner?.onSavePictureFail() }
        }
    }

    fun stopPreview() {
        try {
            // Stops the repeating preview but keeps the session, so startPreview can resume it.
            mCameraCaptureSession?.stopRepeating()
        } catch (e: Exception) {
            Log.e(TAG, "stopPreview", e)
        }
    }

    fun startPreview() {
        // Does nothing before a session has been configured or after releaseCamera. It resends the
        // builder with its current flash and face settings.
        val builder = mPreviewRequestBuilder ?: return
        try {
            mCameraCaptureSession?.setRepeatingRequest(builder.build(), mCaptureCallback, mCameraHandler)
        } catch (e: Exception) {
            Log.e(TAG, "startPreview", e)
        }
    }

    fun releaseCamera() {
        // Closes the session before the device it belongs to, and the reader last, since the
        // session used its surface.
        mCameraCaptureSession?.close()
        mCameraCaptureSession = null
        mCameraDevice?.close()
        mCameraDevice = null
        mImageReader?.close()
        mImageReader = null
        mPreviewRequestBuilder = null
        // Clears the flash and face state so the next open starts fresh and reports its first face
        // count.
        isFlashOn = false
        mLastFaceCount = -2
    }

    fun releaseThread() {
        // quitSafely lets already-queued work finish, then stops the looper. After this the
        // handler cannot deliver camera callbacks, so the helper cannot open the camera again.
        mHandlerThread.quitSafely()
    }

    companion object {
        private const val TAG = "Camera2HelperFace"
        /**
         * Used as a pixel-count bound for both sizes and as their defaults.
         */
        private const val PREVIEW_WIDTH = 1920
        private const val PREVIEW_HEIGHT = 1080
    }
}
