/*
 * Base class for activities that host fragments, with the same onCreate order as BaseActivity:
 * status bar style, enter animation, initBeforeSetContent, setContentView, ButterKnife binding,
 * then init. Here the status bar defaults to translucent and init may be left empty. Only results
 * with the permission library's request code are handled, and onDestroy unregisters from EventBus
 * and cancels the loading and tip dialogs.
 */
package picture.editor.pretty.king.base;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;

import com.hhhegnn.nsjezgi.zuio.R;
import com.hjq.permissions.XXPermissions;
import com.qmuiteam.qmui.arch.QMUIFragmentActivity;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import app.ui.theme.StatusBarHelper;

public abstract class BaseFragmentActivity extends QMUIFragmentActivity {

    public void initBeforeSetContent() {
    }

    public void turnSystemPermissionBack() {
        System.out.println("BaseFragmentActivity-turnSystemPermissionBack");
    }

    /**
     * Nothing in this class assigns these fields; onDestroy cancels whatever a subclass stored in
     * them.
     */
    public QMUITipDialog tipDialog;
    public QMUITipDialog loadingDialog;

    public abstract int getLayoutId();

    public void init() {
    }

    public boolean isStatusBarTranslucent() {
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isStatusBarTranslucent()) {
            StatusBarHelper.applyTranslucentStatusBar(this);
        } else {
            StatusBarHelper.applyDefaultStatusBar(this);
        }
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        initBeforeSetContent();
        setContentView(getLayoutId());
        // Binding must follow setContentView so the annotated views exist when init runs.
        ButterKnife.bind(this);
        init();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes are ignored at this level.
        if (requestCode == XXPermissions.REQUEST_CODE) {
            turnSystemPermissionBack();
        }
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
        if (tipDialog != null) {
            tipDialog.cancel();
            tipDialog = null;
        }
    }

}
