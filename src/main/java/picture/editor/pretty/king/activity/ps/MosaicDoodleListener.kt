package picture.editor.pretty.king.activity.ps

import android.graphics.Bitmap
import cn.hzw.doodle.DoodlePen
import cn.hzw.doodle.DoodleShape
import lib.draw.doodle.DoodleListener
import lib.draw.doodle.LifecycleHelper
import lib.draw.doodle.core.ApiObserver

class MosaicDoodleListener(val activity: MosaicActivity) : DoodleListener {
    override fun onBitmapChanged(doodleView: ApiObserver?, bitmap: Bitmap?, callback: Runnable?) {
        // The view's bitmap goes to sure, which saves it, or finishes on null or recycled input.
        activity.sure(bitmap)
    }

    override fun onInit(doodleView: ApiObserver?) {
        activity.doodleView?.editMode = false
        activity.doodleView?.pen = DoodlePen.MOSAIC
        activity.doodleView?.shape = DoodleShape.HAND_WRITE
        activity.doodleView?.color = LifecycleHelper.colorWithAlpha(activity.doodleView, 50)
        // A starting size of 40 matches the rb_mosaic2 option.
        activity.doodleView?.size = 40f
    }
}
