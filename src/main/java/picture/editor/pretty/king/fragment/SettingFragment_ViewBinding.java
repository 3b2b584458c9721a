/*
 * Binds a SettingFragment's views to its fields and routes clicks on five views to its viewClick
 * method. The constructor finds each id under the source view, casts it to the field's type where
 * there is a field, and attaches a DebouncedClickListener whose doClick passes the clicked view
 * on. Because all five listeners call the same viewClick, that method has to tell them apart by
 * the view it receives. unbind is empty, so nothing bound here is cleared later.
 */
package picture.editor.pretty.king.fragment;

import butterknife.internal.Utils;
import app.ui.click.DebouncedClickListener;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.hhhegnn.nsjezgi.zuio.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class SettingFragment_ViewBinding implements Unbinder {

    @UiThread
    public SettingFragment_ViewBinding(final SettingFragment target, View source) {
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar,"field 'topBar'",QMUITopBarLayout.class);
        target.tv_person = Utils.findRequiredViewAsType(source, R.id.tv_user,"field 'tv_person'",TextView.class);
        // qib_user_notice is both a field and a click source, so its view is found once, cast for
        // the field, and then given a listener; the description string names both uses in
        // ButterKnife's error if the id is missing.
        View view = Utils.findRequiredView(source, R.id.qib_user_notice,"field 'qib_user_notice' and method 'viewClick'");
        target.qib_user_notice = Utils.castView(view, R.id.qib_user_notice,"field 'qib_user_notice'",ImageView.class);
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void doClick(View view) {
                target.viewClick(view);
            }
        });
        target.tvRecordNumber = Utils.findRequiredViewAsType(source, R.id.tvRecordNumber,"field 'tvRecordNumber'",TextView.class);
        // feedback, policy, layoutPrivacy and about have no fields, so view2 is reused for each
        // one and only gets a listener.
        View view2 = Utils.findRequiredView(source, R.id.feedback,"method 'viewClick'");
        view2.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void doClick(View view) {
                target.viewClick(view);
            }
        });
        view2 = Utils.findRequiredView(source, R.id.policy,"method 'viewClick'");
        view2.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void doClick(View view) {
                target.viewClick(view);
            }
        });
        view2 = Utils.findRequiredView(source, R.id.layoutPrivacy,"method 'viewClick'");
        view2.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void doClick(View view) {
                target.viewClick(view);
            }
        });
        view2 = Utils.findRequiredView(source, R.id.about,"method 'viewClick'");
        view2.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void doClick(View view) {
                target.viewClick(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
    }
}
