/*
 * Builds a colour picker dialog. A full-width preview strip sits above three SeekBars, 0 to 255
 * each, for red, green and blue. Moving any bar recomputes the colour from all three and repaints
 * the preview. The confirm button passes the same computed colour to the listener, if one is set,
 * and the cancel button only closes the dialog. setInitialColor and the listener setter must be
 * called before show, which builds a fresh layout each time.
 */
package color.picker.ui.dialog

import android.app.Activity
import android.app.AlertDialog
import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import android.widget.SeekBar

/**
 * Picks a colour with red, green and blue bars over a preview; "确定" hands it to the listener.
 */
class ColorPickerDialog(private val activity: Activity) {

    private var color = Color.WHITE
    private var listener: ((Int) -> Unit)? = null

    fun setInitialColor(color: Int) {
        this.color = color
    }

    fun setOnColorSelectedListener(listener: (Int) -> Unit) {
        this.listener = listener
    }

    fun show(): AlertDialog {
        val preview = View(activity)
        preview.setBackgroundColor(color)
        val layout = LinearLayout(activity)
        layout.orientation = LinearLayout.VERTICAL
        layout.addView(preview, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 120))
        // The initial colour is split into its red, green and blue parts, one bar each, in that
        // order.
        val bars = listOf(Color.red(color), Color.green(color), Color.blue(color)).map { value ->
            SeekBar(activity).apply {
                max = 255
                progress = value
                layout.addView(this)
            }
        }
        // Reads all three bars each time. For example, 255, 128, 0 gives 0xFFFF8000. The result is
        // always opaque, so alpha in the initial colour is not kept.
        val picked = { Color.rgb(bars[0].progress, bars[1].progress, bars[2].progress) }
        bars.forEach {
            it.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    preview.setBackgroundColor(picked())
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {}

                override fun onStopTrackingTouch(seekBar: SeekBar?) {}
            })
        }
        return AlertDialog.Builder(activity)
            .setTitle("选择颜色")
            .setView(layout)
            .setNegativeButton("取消", null)
            .setPositiveButton("确定") { _, _ -> listener?.invoke(picked()) }
            .show()
    }
}
