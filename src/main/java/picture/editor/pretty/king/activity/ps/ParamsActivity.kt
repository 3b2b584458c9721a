/*
 * Lets the user tune the brightness, contrast, exposure, saturation, sharpening and hue of one
 * image, then save the result. The radio group picks which adjustment the single seek bar
 * controls. On each pick the seek bar is reconfigured and set back to that adjustment's stored
 * value, so switching tabs keeps earlier choices. Each seek change goes through
 * computeFilterValue, which records the raw value, updates its label and maps it onto the filter's
 * parameter range for magic_image.adjustFilter. Saving commits the filter on a worker thread,
 * writes a PNG to a cache path and finishes with that path.
 */
package picture.editor.pretty.king.activity.ps

import android.content.Context
import android.content.Intent
import android.view.ViewGroup
import com.zero.magicshow.core.filter.utils.MagicFilterType
import com.zero.magicshow.core.widget.TwoLineSeekBar
import kotlinx.android.synthetic.main.activity_ps_params.*
import app.storage.ImageUtils
import picture.editor.pretty.king.App
import picture.editor.pretty.king.R
import kotlin.concurrent.thread
import kotlin.math.roundToInt

class ParamsActivity : BasePsActivity() {

    private var brightness = 0f
    /**
     * Contrast starts at -50 to match its seek default. Its label shows contrast + 50, so -50
     * reads as "0". In computeFilterValue, -50 becomes (−50 + 100) / 2 = 25, and 25 scaled onto
     * 0..4 gives a filter value of 1.0.
     */
    private var contrast = -50f
    private var saturation = 0f
    private var sharpness = 0f
    private var exposure = 0f
    private var hue = 0f
    private var currentFilterType: MagicFilterType = MagicFilterType.BRIGHTNESS

    companion object {
        /**
         * The image path travels under the "Path" extra.
         */
        fun newIntent(context: Context?, image: String): Intent {
            return Intent(context, ParamsActivity::class.java).apply {
                putExtra("Path", image)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_ps_params
    }

    override fun init() {
        if (finishIfNoPath()) return
        initListeners()
        magic_image.apply {
            loadCurrentBitmap(this) {
                // Posting defers the sizing until the view has been laid out, so its width and
                // height are real rather than zero.
                magic_image.post {
                    val layoutParams = magic_image.layoutParams
                    val imageRatio = it.width.toFloat() / it.height
                    val viewRatio = magic_image.width.toFloat() / magic_image.height
                    // Fits the image inside the view while keeping its aspect ratio. For example,
                    // a 2000x1000 image (ratio 2) in a 1000x1000 view (ratio 1) takes the width
                    // branch and ends up 1000x500.
                    if (imageRatio > viewRatio) {
                        layoutParams.width = magic_image.width
                        layoutParams.height = (magic_image.width / imageRatio).toInt()
                    } else {
                        layoutParams.width = (imageRatio * magic_image.height).toInt()
                        layoutParams.height = magic_image.height
                    }
                    magic_image.layoutParams = layoutParams
                    magic_image.setImageBitmap(it)
                    magic_image.setFilter(MagicFilterType.IMAGE_ADJUST)
                    // Checking brightness fires the group listener, which sets up the seek bar for
                    // the first adjustment.
                    adjustGroup.check(R.id.rb_adjust_brightness)
                }
            }
        }

        showAdInGroups(bannerContainer, findViewById<ViewGroup>(R.id.bannerView2))
    }

    private fun initListeners() {
        btnReset.setOnClickListener {
            resetAdjustments()
        }
        // Select adjust type
        adjustGroup.setOnCheckedChangeListener { _, checkedId ->
            // Setting the corresponding image adjustment algorithm type
            when (checkedId) {
                R.id.rb_adjust_brightness -> {
                    currentFilterType = MagicFilterType.BRIGHTNESS
                    // Basic configuration slide
                    seekBar.reset()
                    // The seek bar is reset before reconfiguring, and it gets the stored
                    // brightness rather than a fresh default.
                    seekBar.setSeekLength(-100, 100, 0, 1f)
                    seekBar.setValue(brightness)
                }
                R.id.rb_adjust_contrast -> {
                    currentFilterType = MagicFilterType.CONTRAST
                    seekBar.reset()
                    // Contrast is the only adjustment whose seek default is -50, which matches the
                    // field's initial value.
                    seekBar.setSeekLength(-100, 100, -50, 1f)
                    seekBar.setValue(contrast)
                }
                R.id.rb_adjust_exposure -> {
                    currentFilterType = MagicFilterType.EXPOSURE
                    seekBar.reset()
                    seekBar.setSeekLength(-100, 100, 0, 1f)
                    seekBar.setValue(exposure)
                }
                R.id.rb_adjust_saturation -> {
                    currentFilterType = MagicFilterType.SATURATION
                    seekBar.reset()
                    seekBar.setSeekLength(-100, 100, 0, 1f)
                    seekBar.setValue(saturation)
                }
                R.id.rb_adjust_sharpening -> {
                    currentFilterType = MagicFilterType.SHARPEN
                    seekBar.reset()
                    seekBar.setSeekLength(-100, 100, 0, 1f)
                    seekBar.setValue(sharpness)
                }
                R.id.rb_adjust_hue -> {
                    currentFilterType = MagicFilterType.HUE
                    seekBar.reset()
                    // Hue uses a 0..360 seek range rather than -100..100, so computeFilterValue
                    // maps it differently.
                    seekBar.setSeekLength(0, 360, 0, 1f)
                    seekBar.setValue(hue)
                }
                else -> {

                }
            }
        }

        // Slide to adjust the selected filter
        seekBar.setOnSeekChangeListener(object : TwoLineSeekBar.OnSeekChangeListener {
            override fun onSeekChanged(value: Float, step: Float) {
                // computeFilterValue picks its mapping from the checked radio button, while
                // currentFilterType tells adjustFilter which filter to change. Both are set by the
                // same group listener.
                magic_image.adjustFilter(
                    computeFilterValue(value),
                    currentFilterType
                )
            }

            override fun onSeekStopped(value: Float, step: Float) {

            }
        })

        // Close Pic editor
        btnClose.setOnClickListener {
            finish()
        }
        // SAVE output image
        btnSave.setOnClickListener {
            saveImage()
        }
    }

    private fun saveImage() {
        // Uses exact float comparisons against the initial values. If nothing has moved, the
        // activity closes without writing a file.
        if (brightness == 0f && contrast == -50f && saturation == 0f && sharpness == 0f && exposure == 0f && hue == 0f) {
            finish()
            return
        }
        showLoadingDialog("")
        thread {
            // Commit runs before getBitmap so the saved bitmap includes the adjustments.
            magic_image.commit()
            Thread.sleep(1000)
            val savePath = ImageUtils.savePngTo(
                context,
                magic_image.getBitmap(),
                App.instance.getCacheTempPath2()
            )

            // Closing the dialog and finishing the activity must happen on the UI thread, so they
            // are posted back from the worker thread.
            runOnUiThread {
                dismissLoadingDialog()
                finishWithPath(savePath)
            }
        }
    }

    /**
     * resetparams
     */
    private fun resetAdjustments() {
        brightness = 0f
        contrast = -50f
        saturation = 0f
        sharpness = 0f
        exposure = 0f
        hue = 0f
        valueBrightness.setText("0")
        // "0" is the right label for contrast because the label shows contrast + 50.
        valueContrast.setText("0")
        valueSaturation.setText("0")
        valueSharpness.setText("0")
        valueExposure.setText("0")
        valueHue.setText("0")
        // Clearing first makes the following check fire the listener even when brightness was
        // already checked. RadioGroup.check ignores the currently checked id.
        adjustGroup.clearCheck()
        magic_image.restore()
        // restore is followed by setFilter, mirroring the order used on first load in init.
        magic_image.setFilter(MagicFilterType.IMAGE_ADJUST)
        // Default choice Brightness adjustment
        adjustGroup.check(R.id.rb_adjust_brightness)
    }

    // Stores the seek value for the checked adjustment and maps it to the filter's range
    private fun computeFilterValue(progress: Float): Float {
        // With no button checked, for example between clearCheck and check in resetAdjustments,
        // this returns 0f and stores nothing.
        return when (adjustGroup.checkedRadioButtonId) {
            // Maps -100..100 to a 0..100 percent, then onto -0.5..0.5. A progress of 50 gives 75,
            // which becomes 0.25, and a progress of 0 gives 0.
            R.id.rb_adjust_brightness -> {
                brightness = progress
                // Adjust real-time brightness text
                valueBrightness.text = brightness.toInt().toString()
                ((progress + 100) / 2).roundToInt().scaleValue(-0.5f, 0.5f)
            }
            R.id.rb_adjust_contrast -> {
                // Contrast real-time text
                contrast = progress
                valueContrast.text = (contrast + 50).toInt().toString()
                ((progress + 100) / 2).roundToInt().scaleValue(0f, 4f)
            }
            // A progress of -100 gives 0 percent, which becomes -2, the darkest exposure.
            R.id.rb_adjust_exposure -> {
                // Exposure adjusts the real-time text
                exposure = progress
                valueExposure.text = exposure.toInt().toString()
                ((progress + 100) / 2).roundToInt().scaleValue(-2f, 2f)
            }
            R.id.rb_adjust_saturation -> {
                // Real-time text to adjust saturation
                saturation = progress
                valueSaturation.text = saturation.toInt().toString()
                ((progress + 100) / 2).roundToInt().scaleValue(0f, 2f)
            }
            R.id.rb_adjust_sharpening -> {
                // Real time sharpening text to adjust from
                sharpness = progress
                valueSharpness.text = sharpness.toInt().toString()
                ((progress + 100) / 2).roundToInt().scaleValue(-4f, 4f)
            }
            // A progress of 180 gives 50 percent, which becomes 180. Rounding to a whole percent
            // limits hue to steps of 3.6 degrees.
            R.id.rb_adjust_hue -> {
                // Adjust real-time Hue text
                hue = progress
                valueHue.text = hue.toInt().toString()
                (100 * progress / 360f).roundToInt().scaleValue(0f, 360f)
            }
            else -> 0f
        }
    }

    /**
     * Maps a 0..100 percent linearly onto min..max without clamping. For example, 25 on 0..4 gives
     * 1.0.
     */
    private fun Int.scaleValue(min: Float, max: Float): Float {
        return (max - min) * this / 100.0f + min
    }
}
