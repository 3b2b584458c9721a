/*
 * Finds the WebView and the top bar in the inflated layout by id and assigns them to the
 * activity's bound fields, failing if either view is missing or has another type.
 */
package picture.editor.pretty.king.activity;

import butterknife.internal.Utils;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.hhhegnn.nsjezgi.zuio.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class PrivacyActivity_ViewBinding implements Unbinder {
    @UiThread
    public PrivacyActivity_ViewBinding(PrivacyActivity target, View source) {
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
    }

  /**
   * unbind does nothing, so the activity's fields keep their views after unbinding.
   */
  @Override
  public void unbind() {
  }
}
