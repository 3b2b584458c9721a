/*
 * Adapts a DownloadController to the Bridge protocol: values() snapshots the controller's settings
 * into a ValueSet under fixed integer keys, and call() routes four setter codes to the controller,
 * each reading its argument from its own key. Each getter and setter checks the controller for
 * null, so with none the getters yield 0, false or null and the setters do nothing. The snapshot
 * is rebuilt on each values() call, so changes made through call() are read from the controller
 * again on the next one.
 */
package com.bytedance.sdk.openadsdk.api.a;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.ss.android.download.api.download.DownloadController;

import app2.ClickListener.ApiObserver.ApiObserver.ApiObserver.ApiObserver.ClickListener;

import org.json.JSONObject;

public class a implements Bridge {
    /**
     * Wrapped controller; may be null, and every member below checks for that.
     */
    private DownloadController a;

    public a(DownloadController controller) {
        this.a = controller;
    }

    /**
     * A null valueSet makes every code a no-op, unknown codes are ignored, and the result is null
     * in all cases.
     */
    @Override
    public <T> T call(int i, ValueSet valueSet, Class<T> cls) {
        switch (i) {

            // Code 223311 reads key 223320 and feeds a(int), which sets the download mode; code
            // 223312 reads key 223321 into b(int), which sets the link mode.
            case 223311:
                if (valueSet != null) {
                    a(valueSet.objectValue(223320, Integer.class).intValue());
                }

                break;
            case 223312:
                if (valueSet != null) {
                    b(valueSet.objectValue(223321, Integer.class).intValue());
                }

                break;
            // The boolean codes pair the same way: 223313 with key 223322 sets the
            // compliance-dialog flag, and 223317 with key 223323 sets the new-activity flag.
            case 223313:
                if (valueSet != null) {
                    a(valueSet.objectValue(223322, Boolean.class).booleanValue());
                }

                break;
            case 223317:
                if (valueSet != null) {
                    b(valueSet.objectValue(223323, Boolean.class).booleanValue());
                }

                break;
        }

        return null;
    }

    /**
     * Getters a() through p() each read one controller property; a() returns the link mode, while
     * a(int) writes the download mode.
     */
    public int a() {
        if (a != null) {
            return a.getLinkMode();
        }

        return 0;
    }

    public int b() {
        if (a != null) {
            return a.getDownloadMode();
        }

        return 0;
    }

    public boolean c() {
        if (a != null) {
            return a.isEnableBackDialog();
        }

        return false;
    }

    public boolean d() {
        if (a != null) {
            return a.isAddToDownloadManage();
        }

        return false;
    }

    public boolean e() {
        if (a != null) {
            return a.isEnableMultipleDownload();
        }

        return false;
    }

    public int f() {
        if (a != null) {
            return a.getDowloadChunkCount();
        }

        return 0;
    }

    public Object g() {
        if (a != null) {
            return a.getExtraClickOperation();
        }

        return null;
    }

    public boolean h() {
        if (a != null) {
            return a.shouldUseNewWebView();
        }

        return false;
    }

    public int i() {
        if (a != null) {
            return a.getInterceptFlag();
        }

        return 0;
    }

    public JSONObject j() {
        if (a != null) {
            return a.getExtraJson();
        }

        return null;
    }

    public Object k() {
        if (a != null) {
            return a.getExtraObject();
        }

        return null;
    }

    public boolean l() {
        if (a != null) {
            return a.enableShowComplianceDialog();
        }

        return false;
    }

    public boolean m() {
        if (a != null) {
            return a.isAutoDownloadOnCardShow();
        }

        return false;
    }

    public boolean n() {
        if (a != null) {
            return a.enableNewActivity();
        }

        return false;
    }

    public boolean o() {
        if (a != null) {
            return a.enableAH();
        }

        return false;
    }

    public boolean p() {
        if (a != null) {
            return a.enableAM();
        }

        return false;
    }

    /**
     * Keys 223300 to 223319 follow the getters in order, skipping the four setter codes 223311,
     * 223312, 223313 and 223317.
     */
    @Override
    public ValueSet values() {
        ClickListener builder = ClickListener.create();
        builder.putInt(223300, a());
        builder.putInt(223301, b());
        builder.putBoolean(223302, c());
        builder.putBoolean(223303, d());
        builder.putBoolean(223304, e());
        builder.putInt(223305, f());
        builder.putObject(223306, g());
        builder.putBoolean(223307, h());
        builder.putInt(223308, i());
        builder.putObject(223309, j());
        builder.putObject(223310, k());
        builder.putObject(223309, j());
        builder.putBoolean(223314, l());
        builder.putBoolean(223315, m());
        builder.putBoolean(223316, n());
        builder.putBoolean(223318, o());
        builder.putBoolean(223319, p());
        return builder.build();
    }

    public void a(int downloadMode) {
        if (a != null) {
            a.setDownloadMode(downloadMode);
        }

    }

    public void b(int linkMode) {
        if (a != null) {
            a.setLinkMode(linkMode);
        }

    }

    public void a(boolean enableShowComplianceDialog) {
        if (a != null) {
            a.setEnableShowComplianceDialog(enableShowComplianceDialog);
        }

    }

    public void b(boolean enableNewActivity) {
        if (a != null) {
            a.setEnableNewActivity(enableNewActivity);
        }

    }
}
