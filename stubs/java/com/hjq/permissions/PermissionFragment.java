// Stand-in for XXPermissions' PermissionFragment (com.github.getActivity:XXPermissions), which no registry here serves.
package com.hjq.permissions;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * A headless fragment that makes one request through the activity: the settings page for missing special
 * permissions, then the system dialog for the others; the outcome goes to the interceptor, then it removes itself.
 */
public final class PermissionFragment extends Fragment {

    private List<String> permissions;
    private IPermissionInterceptor interceptor;
    private OnPermissionCallback callback;

    private final ActivityResultLauncher<Intent> pageLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> requestNormal());
    private final ActivityResultLauncher<String[]> requestLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), result -> finishRequest());

    public static void launch(Activity activity, List<String> permissions, IPermissionInterceptor interceptor,
                              OnPermissionCallback callback) {
        PermissionFragment fragment = new PermissionFragment();
        fragment.permissions = new ArrayList<>(permissions);
        fragment.interceptor = interceptor;
        fragment.callback = callback;
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction().add(fragment, null)
                .commitNowAllowingStateLoss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> special = new ArrayList<>();
        for (String permission : XXPermissions.getDenied(requireContext(), permissions)) {
            if (XXPermissions.isSpecial(permission)) special.add(permission);
        }
        if (special.isEmpty()) requestNormal();
        else pageLauncher.launch(XXPermissions.getPermissionPageIntent(requireContext(), special));
    }

    private void requestNormal() {
        List<String> normal = new ArrayList<>();
        for (String permission : XXPermissions.getDenied(requireContext(), permissions)) {
            if (!XXPermissions.isSpecial(permission)) normal.add(permission);
        }
        if (normal.isEmpty()) finishRequest();
        else requestLauncher.launch(normal.toArray(new String[0]));
    }

    /** Granted ones (allGranted false on a partial grant), then denied ones, then the end of the request. */
    private void finishRequest() {
        Activity activity = requireActivity();
        List<String> denied = XXPermissions.getDenied(activity, permissions);
        List<String> granted = new ArrayList<>(permissions);
        granted.removeAll(denied);
        if (!granted.isEmpty()) {
            interceptor.grantedPermissionRequest(activity, permissions, granted, denied.isEmpty(), callback);
        }
        if (!denied.isEmpty()) {
            // The system asks no more for a permission denied without a rationale to show, nor for a special one.
            boolean doNotAskAgain = false;
            for (String permission : denied) {
                if (XXPermissions.isSpecial(permission) || !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    doNotAskAgain = true;
                }
            }
            interceptor.deniedPermissionRequest(activity, permissions, denied, doNotAskAgain, callback);
        }
        interceptor.finishPermissionRequest(activity, permissions, false, callback);
        getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }
}
