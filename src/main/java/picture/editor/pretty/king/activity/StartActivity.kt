/*
 * Entry screen that sends the user on to LauncherActivity, gated on the privacy prompt.
 */
package picture.editor.pretty.king.activity

import com.hhhegnn.nsjezgi.zuio.R
import org.jetbrains.anko.startActivity
import picture.editor.pretty.king.base.BaseActivity
import picture.editor.pretty.king.view.PrivacyDialog

class StartActivity : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.activity_start
    override fun init() {
        // A false return from showPrivacy opens the launcher at once; otherwise the listener
        // decides, where declining closes this screen and accepting opens the launcher.
        if (!PrivacyDialog.showPrivacy(this, object : PrivacyDialog.OnClickBottomListener {
                override fun onNegtiveClick() {
                    this@StartActivity.finish()
                }

                override fun onPositiveClick() {
                    this@StartActivity.startActivity<LauncherActivity>()
                    this@StartActivity.finish()
                }
            })) {
      startActivity<LauncherActivity>();
            finish();
        }
    }
}
