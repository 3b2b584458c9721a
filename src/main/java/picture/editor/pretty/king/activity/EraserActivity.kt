/*
 * Lets the user erase parts of the bitmap shared through the static EditActivity.cachedBitmap.
 * init loads that bitmap into the eraser view, or finishes at once if it is null or recycled.
 * Confirming writes the edited bitmap back to the same field and returns RESULT_OK so the caller
 * can read it.
 */
package picture.editor.pretty.king.activity

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import com.hhhegnn.nsjezgi.zuio.R
import com.qmuiteam.qmui.arch.SwipeBackLayout
import kotlinx.android.synthetic.main.activity_eraser.*
import picture.editor.pretty.king.ad.AdActivity

class EraserActivity : AdActivity() {

    
    override fun init() {
        topBar.setTitle("橡皮擦")
        topBar.addLeftBackImageButton().setOnClickListener { finish() }
        topBar.addRightTextButton("确定", R.id.top_bar_right_image).setOnClickListener {
            EditActivity.cachedBitmap = eraseImageView.eraserBitmap
            setResult(Activity.RESULT_OK)
            finish()
        }
        EditActivity.cachedBitmap?.apply {
            if (!isRecycled) {
                (findViewById<View>(android.R.id.content) as? ViewGroup)?.getChildAt(0)?.run {
                    if (this is SwipeBackLayout)
                        setEnableSwipeBack(false)
                }
                eraseImageView.eraserBitmap = EditActivity.cachedBitmap
                sizeSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {

                    }

                    override fun onStartTrackingTouch(seekBar: SeekBar) {

                    }

                    override fun onStopTrackingTouch(seekBar: SeekBar) {
                        // Width changes only when the drag ends: progress 0 gives 5, progress 20
                        // gives 25.
                        eraseImageView.eraserWidth = (sizeSeekBar.progress + 5).toFloat()
                    }

                })
                showAdInGroups(adContainer, bottomAdContainer)
            } else finish()
        } ?: finish()
    }

    override fun getLayoutId() = R.layout.activity_eraser
}
