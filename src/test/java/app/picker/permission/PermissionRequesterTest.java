/*
 * Calls PermissionRequester.INSTANCE.request on a Robolectric AppCompatActivity and answers the
 * system prompts by hand, counting how often the listener's onGranted and onDenied fire. answer
 * feeds the activity's last recorded permission request back through onRequestPermissionsResult,
 * with one result for every permission, and then drains the main looper so the requester's
 * callbacks run. The second test covers a chain: MANAGE_EXTERNAL_STORAGE, read through
 * AppOpsManager, is settled on a settings page first, and only then does the runtime CAMERA prompt
 * follow.
 */
package app.picker.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Process;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import picture.editor.pretty.king.TestSupport;

/** A request through PermissionRequester and its interceptor, as the camera and album screens make it. */
@RunWith(RobolectricTestRunner.class)
public class PermissionRequesterTest {

    /**
     * Both counters start at zero in every test, since JUnit builds a new instance for each one.
     */
    private int granted;
    private int denied;

    private final PermissionRequester.PermissionRequestListener listener = new PermissionRequester.PermissionRequestListener() {
        @Override
        public void onGranted() {
            granted++;
        }

        @Override
        public void onDenied() {
            denied++;
        }
    };

    private static void answer(Activity activity, int result) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Every requested permission gets the same answer, so this can only model all granted or
        // all denied.
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, result);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        TestSupport.waitFor(() -> true);
    }

    @Test
    public void allDeniedReachesOnDenied() {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        PermissionRequester.INSTANCE.request(activity, "用于测试", listener, Manifest.permission.CAMERA);
        answer(activity, PackageManager.PERMISSION_DENIED);
        assertEquals(0, granted);
        assertEquals(1, denied);
    }

    @Test
    public void afterTheSpecialPermissionTheOthersAreAskedToo() {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AppOpsManager ops = activity.getSystemService(AppOpsManager.class);
        // MODE_IGNORED makes the special permission read as not held, which sends the requester to
        // its explanation dialog.
        shadowOf(ops).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), activity.getPackageName(),
                AppOpsManager.MODE_IGNORED);
        PermissionRequester.INSTANCE.request(activity, "用于测试", listener,
                Manifest.permission.MANAGE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        Dialog explain = ShadowDialog.getLatestDialog();
        TestSupport.click(explain.getWindow().getDecorView(), "前往授权");

        Intent page = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertNotNull(page);
        // Switched to allowed before the settings page returns, so the requester finds the
        // permission granted when the result comes back.
        shadowOf(ops).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), activity.getPackageName(),
                AppOpsManager.MODE_ALLOWED);
        shadowOf(activity).receiveResult(page, Activity.RESULT_OK, null);
        TestSupport.waitFor(() -> true);
        // The camera is asked for before anything counts as granted.
        assertEquals(0, granted);
        assertEquals(Manifest.permission.CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        // Granted in the shadow as well, so a later permission check agrees with the answer the
        // callback receives.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        answer(activity, PackageManager.PERMISSION_GRANTED);
        assertEquals(1, granted);
        assertEquals(0, denied);
    }
}
