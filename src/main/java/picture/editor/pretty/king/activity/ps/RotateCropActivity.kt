/*
 * Lets the user turn an image in 90-degree steps, choose a free or fixed crop ratio, and save the
 * cropped area. init loads the image into crop_image and wires the controls. rotate and reset
 * build a rotated copy on a worker thread, then swap it into the view on the UI thread; both share
 * the rotation counter. Confirming saves the cropped bitmap as JPEG on a worker thread and
 * finishes with that file's path.
 */
package picture.editor.pretty.king.activity.ps

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import app.storage.ImageUtils
import kotlinx.android.synthetic.main.activity_ps_rotate_crop.*
import picture.editor.pretty.king.App
import picture.editor.pretty.king.R
import kotlin.concurrent.thread

/**
 * 旋转裁切
 */
class RotateCropActivity : BasePsActivity() {
    companion object {
        /**
         * The image path travels under the extra key "Path".
         */
        fun newIntent(context: Context?, image: String): Intent {
            val intent = Intent(context, RotateCropActivity::class.java)
            intent.putExtra("Path", image)
            return intent
        }
    }

    // 累计旋转角度，用于复位
    private var rotation = 0f

    /**
     * Runs the callback only when crop_image holds a BitmapDrawable whose bitmap is non-null and
     * not recycled; otherwise nothing happens and no loading dialog appears.
     */
    private fun withCropBitmap(callback: (Bitmap) -> Unit) {
        val drawable = crop_image.drawable
        if (drawable is BitmapDrawable) {
            val bitmap = drawable.bitmap
            if (bitmap != null && !bitmap.isRecycled) {
                callback(bitmap)
            }
        }
    }

    fun rotate() {
        withCropBitmap {
            showLoadingDialog("")
            thread {
                // The counter rises by 90 while the bitmap turns by -90, so reset can undo it with
                // a positive angle.
                rotation += 90
                val matrix = Matrix().apply { setRotate(-90F) }
                // Filtering is on (last argument), and the result is a new bitmap; the view's
                // current bitmap is the source.
                val rBitmap = Bitmap.createBitmap(
                    it, 0, 0,
                    it.width, it.height,
                    matrix, true
                )
                runOnUiThread {
                    dismissLoadingDialog()
                    crop_image.setImageBitmap(rBitmap)
                }
            }
        }
    }

    fun reset() {
        withCropBitmap {
            // A multiple of 360 means the image already has its loaded orientation, so only the
            // counter and crop mode are reset, with no bitmap work.
            if ((rotation % 360) == 0F) {
                rotation = 0F
                rgCrop.check(R.id.rb_crop1)
            } else {
                showLoadingDialog("")
                thread {
                    // 反向旋转回原始方向
                    val matrix = Matrix().apply { setRotate(rotation % 360) }
                    val rBitmap = Bitmap.createBitmap(
                        it, 0, 0,
                        it.width, it.height,
                        matrix, true
                    )
                    runOnUiThread {
                        dismissLoadingDialog()
                        rotation = 0F
                        // Checking rb_crop1 triggers the listener, which switches back to free
                        // cropping.
                        rgCrop.check(R.id.rb_crop1)
                        crop_image.setImageBitmap(rBitmap)
                    }
                }
            }
        }
    }

    /**
     * A null or recycled crop closes the screen without passing on a path.
     */
    fun saveCroppedImage(cBitmap: Bitmap?) {
        if (cBitmap == null || cBitmap.isRecycled) {
            finish()
        } else {
            showLoadingDialog("")
            thread {
                val cropPath =
                    ImageUtils.saveJpegTo(context, cBitmap, App.instance.cacheTempPath2)
                runOnUiThread {
                    dismissLoadingDialog()
                    finishWithPath(cropPath)
                }
            }
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_ps_rotate_crop
    }

    override fun init() {
        // Stops setup when finishIfNoPath reports true.
        if (finishIfNoPath()) return
        initListeners()
        showAdInGroups(findViewById(R.id.statusBar), findViewById(R.id.bannerView2))
        // 加载 Bitmap 并设置
        loadCurrentBitmap(crop_image) { bitmap ->
            crop_image.setImageBitmap(bitmap)
        }
    }

    /**
     * 初始化 各个控件 Listener
     */
    private fun initListeners() {
        rgCrop.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                // rb_crop1 allows any ratio; the other buttons fix the crop box to width:height
                // pairs.
                R.id.rb_crop1 -> crop_image.setFixedAspectRatio(false)
                R.id.rb_crop2 -> {
                    crop_image.setFixedAspectRatio(true)
                    crop_image.setAspectRatio(9 /* x */, 16 /* y */)
                }
                R.id.rb_crop3 -> {
                    crop_image.setFixedAspectRatio(true)
                    crop_image.setAspectRatio(3 /* x */, 4 /* y */)
                }
                R.id.rb_crop4 -> {
                    crop_image.setFixedAspectRatio(true)
                    crop_image.setAspectRatio(4 /* x */, 3 /* y */)
                }
                R.id.rb_crop5 -> {
                    crop_image.setFixedAspectRatio(true)
                    crop_image.setAspectRatio(16 /* x */, 9 /* y */)
                }
            }
        }

        btnBack.setOnClickListener { finish() }

        btnRotate.setOnClickListener { rotate() }

        btnReset.setOnClickListener { reset() }

        // Reads the current crop rectangle from the view at the moment of the tap.
        btnSure.setOnClickListener { saveCroppedImage(crop_image.croppedImage) }
    }
}
