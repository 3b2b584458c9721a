/*
 * Base for picture-editing screens: it takes the image path from the "Path" intent extra, decodes
 * the image on a worker thread behind a loading dialog, and returns an edited image path as an OK
 * result. Subclasses call finishIfNoPath before loadCurrentBitmap, because path stays empty until
 * then.
 */
package picture.editor.pretty.king.activity.ps

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.View
import kotlin.concurrent.thread
import picture.editor.pretty.king.ad.AdActivity

/**
 * 基础ps界面
 */
abstract class BasePsActivity : AdActivity() {

    /**
     * 当前改图路径
     */
    var path: String = ""
        private set

    /**
     * 如果没有图片就退出
     * 如果path是""就退出
     */
    fun finishIfNoPath(): Boolean {
        // If the extra is absent, the current value is kept, so a later call cannot clear a path
        // that was already read.
        path = intent.getStringExtra("Path") ?: path
        if (path.isEmpty()) {
            finish()
            return true
        }
        return false
    }

    /**
     * 加载图片初始化view
     * @param path String 路径
     * @param view View 提示view
     * @param event Function1<Bitmap, Unit>，加载成功回调
     */
    fun loadBitmap(
        path: String,
        view: View,
        event: (Bitmap) -> Unit
    ) {

        showLoadingDialog("")

        thread {
            var bitmap = BitmapFactory.decodeFile(path)
            runOnUiThread {
                dismissLoadingDialog()
                // decodeFile returns null for a missing or undecodable file, so the error tip is
                // shown and event is not called.
                bitmap?.run(event) ?: showErrorTip(view, "图片有误")
            }
        }
    }

    /**
     * 返回结果并结束
     * @param path String
     */
    fun finishWithPath(path: String) {
        var intent = Intent()
        intent.putExtra("Path", path)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * 加载当前图片
     * @param view View
     * @param event Function1<Bitmap, Unit>
     */
    fun loadCurrentBitmap(
        view: View,
        event: (Bitmap) -> Unit
    ) {
        loadBitmap(path, view, event)
    }

}
