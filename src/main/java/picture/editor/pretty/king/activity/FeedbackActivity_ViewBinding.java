/*
 * Assigns FeedbackActivity's top bar and two EditText fields by id, and attaches the submit
 * handler named by its @OnClick annotation. A missing view makes findRequiredView or
 * findRequiredViewAsType throw while the binding is built.
 */
package picture.editor.pretty.king.activity;

import app.ui.click.DebouncedClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.hhhegnn.nsjezgi.zuio.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class FeedbackActivity_ViewBinding implements Unbinder {
  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target, View source) {
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_advice, "field 'etContent'", EditText.class);
    target.etphonenum = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etphonenum'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.qib_submit, "method 'onViewClick'");
    // Clicks on qib_submit reach a DebouncedClickListener, whose doClick passes the clicked view
    // on to onViewClick. unbind is empty, so this listener stays attached.
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
  }
}
