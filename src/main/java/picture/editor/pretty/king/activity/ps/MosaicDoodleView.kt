/*
 * A DoodleView that keeps the activity's undo and redo buttons in step with newly drawn items,
 * reaching them through the activity's layout views.
 */
package picture.editor.pretty.king.activity.ps

import android.content.Context
import android.graphics.Bitmap
import cn.hzw.doodle.DoodleView
import kotlinx.android.synthetic.main.activity_ps_mosaic.*
import cn.hzw.doodle.core.IDoodleItem

class MosaicDoodleView(bitmap: Bitmap, val activity: MosaicActivity, context: Context,
                       doodleListener: MosaicDoodleListener
) : DoodleView(context, bitmap, doodleListener) {
    // a newly added item makes undo possible and clears redo
    override fun addItem(item: IDoodleItem?) {
        // The item is added first, so undo is enabled only once it exists.
        super.addItem(item)
        activity.btn_undo.isEnabled = true
        activity.btn_redo.isEnabled = false
    }
}
