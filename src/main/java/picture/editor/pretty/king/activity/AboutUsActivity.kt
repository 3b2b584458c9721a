/*
 * Shows the about screen: a titled top bar whose back button goes through onBackPressed, plus a
 * version label.
 */
package picture.editor.pretty.king.activity

import android.annotation.SuppressLint
import com.hhhegnn.nsjezgi.zuio.R
import kotlinx.android.synthetic.main.activity_about_us.*
import picture.editor.pretty.king.base.BaseActivity

class AboutUsActivity : BaseActivity() {

    
    @SuppressLint("SetTextI18n")
    override fun init() {
        topBar.setTitle("关于我们")
        topBar.addLeftBackImageButton().setOnClickListener {
            onBackPressed()
        }
        // The version shown is this literal, not read from the build.
        tvVersion.text = "v2.1.2"
    }

    override fun getLayoutId() = R.layout.activity_about_us

}
