package picture.editor.pretty.king.activity;

import ui.click.ViewUtils;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.hhhegnn.nsjezgi.zuio.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

/**
 * Field names differ from the view ids; for example, version is bound from R.id.tvVersion.
 */
public class AboutActivity_ViewBinding implements Unbinder {
  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target, View source) {
    target.topBar = ViewUtils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
    target.version = ViewUtils.findRequiredViewAsType(source, R.id.tvVersion, "field 'version'", TextView.class);
  }
}
