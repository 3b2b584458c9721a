/*
 * Routes doodle view callbacks back to MosaicActivity. onReady configures a hand-drawn mosaic pen
 * with a 40 brush size, and onSaved passes the rendered bitmap to activity.sure.
 */
package picture.editor.pretty.king.activity.ps

import android.graphics.Bitmap
import cn.hzw.doodle.DoodlePen
import cn.hzw.doodle.DoodleShape
import cn.hzw.doodle.IDoodleListener
import cn.hzw.doodle.DoodlePath
import cn.hzw.doodle.core.IDoodle

class MosaicDoodleListener(val activity: MosaicActivity) : IDoodleListener {
    override fun onSaved(doodleView: IDoodle?, bitmap: Bitmap?, callback: Runnable?) {
        activity.sure(bitmap)
    }

    /**
     * Reads the activity field rather than the parameter; the safe calls make each line do nothing
     * if that field is still null.
     */
    override fun onReady(doodleView: IDoodle?) {
        activity.doodleView?.isEditMode = false
        activity.doodleView?.pen = DoodlePen.MOSAIC
        activity.doodleView?.shape = DoodleShape.HAND_WRITE
        activity.doodleView?.color = DoodlePath.getMosaicColor(activity.doodleView, 50)
        activity.doodleView?.size = 40f
    }
}
