/*
 * Base class for the app's screens. onCreate does its steps in a fixed order: it applies the
 * status bar style, points the context and activity fields at this instance, plays the enter
 * animation, then calls initBeforeSetContent, setContentView with getLayoutId, ButterKnife binding
 * and init. Results carrying the permission library's request code go to turnSystemPermissionBack,
 * and all others go to handleActivityResult. Short tips share tipDialog and close after one
 * second, while loading dialogs share loadingDialog until dismissed. onDestroy unregisters from
 * the default EventBus and cancels both dialogs.
 */
package picture.editor.pretty.king.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;

import com.hhhegnn.nsjezgi.zuio.R;
import com.hjq.permissions.XXPermissions;
import com.qmuiteam.qmui.arch.QMUIActivity;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import app.ui.theme.StatusBarHelper;

public abstract class BaseActivity extends QMUIActivity {

    /**
     * All four of these fields point at this instance once onCreate has run, and are null before
     * it.
     */
    public BaseActivity currentActivity;
    public Context context;
    public BaseActivity mActivity;
    public Context mContext;

    public void onSystemPermissionBack() {
    }

    public void turnSystemPermissionBack() {
        System.out.println("BaseActivity-turnSystemPermissionBack");
    }

    /**
     * Hook for every request code other than XXPermissions.REQUEST_CODE; it does nothing unless a
     * subclass overrides it.
     */
    public void handleActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == XXPermissions.REQUEST_CODE) {
            turnSystemPermissionBack();
        } else {
            handleActivityResult(requestCode, resultCode, data);
        }
    }

    public abstract void init();

    public abstract int getLayoutId();

    public void initBeforeSetContent() {
    }

    /**
     * tipDialog holds only the latest short tip, and loadingDialog only the latest loading or
     * persistent dialog; each new dialog replaces the reference.
     */
    public QMUITipDialog tipDialog;
    public QMUITipDialog loadingDialog;

    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public void showSuccessTip(View target, String msg) {
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this);
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS);
        builder.setTipWord(msg);
        tipDialog = builder.create();
        tipDialog.show();
        // target only supplies the message queue for the delayed dismissal, which runs
        // dismissTipDialog after 1000 ms and closes whatever tipDialog holds at that moment.
        target.postDelayed(this::dismissTipDialog, 1000);
    }

    public void showErrorTip(View target, String msg) {
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this);
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL);
        builder.setTipWord(msg);
        tipDialog = builder.create();
        tipDialog.show();
        target.postDelayed(this::dismissTipDialog, 1000);
    }

    public boolean isStatusBarTranslucent() {
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses choose the status bar style by overriding isStatusBarTranslucent, which
        // returns false here.
        if (isStatusBarTranslucent()) {
            StatusBarHelper.applyTranslucentStatusBar(this);
        } else {
            StatusBarHelper.applyDefaultStatusBar(this);
        }
        context = this;
        currentActivity = this;
        mContext = this;
        mActivity = this;
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        // initBeforeSetContent runs before the layout exists. ButterKnife.bind must follow
        // setContentView so the annotated views can be found, and init comes last so it sees bound
        // views.
        initBeforeSetContent();
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        init();
    }

    @Override
    public void finish() {
        super.finish();
        // The back animation is set after super.finish so that it applies to this exit.
        overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
    }

    public final void dismissTipDialog() {
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        // The isRegistered check lets subclasses that never registered with EventBus pass through
        // without calling unregister.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
        // Both dialogs are cancelled and their references cleared, so the destroyed activity keeps
        // no dialog.
        if (tipDialog != null) {
            tipDialog.cancel();
            tipDialog = null;
        }
        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
    }

    public void showInfoTip(View target, String msg) {
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this);
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_INFO);
        builder.setTipWord(msg);
        tipDialog = builder.create();
        tipDialog.show();
        target.postDelayed(this::dismissTipDialog, 1000);
    }

    public void showLoadingDialog(String msg) {
        // A dialog still showing is dismissed first, as nothing could reach it once replaced.
        dismissLoadingDialog();
        loadingDialog = null;
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this);
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING);
        builder.setTipWord(msg);
        // Unlike showPersistentTip, this dialog is built with create(false); otherwise the two
        // methods match.
        loadingDialog = builder.create(false);
        loadingDialog.show();
    }

    public void showPersistentTip(String msg) {
        dismissLoadingDialog();
        loadingDialog = null;
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this);
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING);
        builder.setTipWord(msg);
        loadingDialog = builder.create();
        loadingDialog.show();
    }

}
