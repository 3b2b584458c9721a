/*
 * Base class for the app's fragments. onCreateView inflates getLayoutId without a parent, binds
 * the fragment's ButterKnife fields to that view and runs initData before returning it.
 * onViewCreated then runs lazyLoad once per fragment instance. onDestroy unregisters from the
 * default EventBus and cancels both tip dialogs.
 */
package picture.editor.pretty.king.base;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;

import com.hjq.permissions.XXPermissions;
import com.qmuiteam.qmui.arch.QMUIFragment;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

public abstract class BaseFragment extends QMUIFragment {

    public QMUITipDialog tipDialog;
    public QMUITipDialog loadingDialog;
    public FragmentActivity activity;
    public Context context;
    public FragmentActivity mActivity;
    public Context mContext;
    /**
     * This is an instance field, so it is true again only for a new fragment object, not when the
     * same fragment's view is recreated.
     */
    public boolean isFirstLoad = true;

    public void turnSystemPermissionBack() {
        System.out.println("BaseFragment-turnSystemPermissionBack");
    }

    public void lazyLoad() {
    }

    @Override
    public View onCreateView() {
        // activity and context, and their m-prefixed copies, are refreshed each time the view is
        // created.
        activity = getActivity();
        context = getContext();
        mActivity = activity;
        mContext = context;
        View view = LayoutInflater.from(activity).inflate(getLayoutId(), null);
        ButterKnife.bind(this, view);
        // initData runs before the view is returned, and so before onViewCreated and lazyLoad.
        initData();
        return view;
    }

    public void initData() {
    }

    public abstract int getLayoutId();

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the permission request code is acted on; other results reach no hook in this class.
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
        if (tipDialog != null) {
            tipDialog.cancel();
            tipDialog = null;
        }
        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view) {
        super.onViewCreated(view);
        // lazyLoad runs only for the first created view
        if (isFirstLoad) {
            lazyLoad();
            isFirstLoad = false;
        }
    }

}
