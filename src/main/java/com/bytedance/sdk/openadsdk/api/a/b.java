/*
 * Adapts a DownloadEventConfig to the Bridge protocol: values() copies the config's labels, tags,
 * scene, flags and extra JSON into a fresh ValueSet under keys 223500 to 223514, and call()
 * accepts two setter codes that write the download scene and the refer back into the config. A
 * null config turns every getter into null, 0 or false and every setter into a no-op.
 */
package com.bytedance.sdk.openadsdk.api.a;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.ss.android.download.api.download.DownloadEventConfig;

import app2.ClickListener.ApiObserver.ApiObserver.ApiObserver.ApiObserver.ClickListener;

import org.json.JSONObject;

public class b implements Bridge {
    /**
     * Wrapped event config; may be null.
     */
    private DownloadEventConfig a;

    public b(DownloadEventConfig config) {
        this.a = config;
    }

    /**
     * Returns null for every code; a null valueSet or an unrecognised code changes nothing.
     */
    @Override
    public <T> T call(int i, ValueSet valueSet, Class<T> cls) {
        switch (i) {

            // Code 223515 takes its int from key 223516 and sets the download scene.
            case 223515:
                if (valueSet != null) {
                    a(valueSet.objectValue(223516, Integer.class).intValue());
                }

                break;


            // Code 223517 takes its String from key 223518 and passes it to setRefer on the
            // config.
            case 223517:
                if (valueSet != null) {
                    a(valueSet.objectValue(223518, String.class));
                }

                break;
        }

        return null;
    }

    public String a() {
        if (a != null) {
            return a.getRefer();
        }

        return null;
    }

    public String b() {
        if (a != null) {
            return a.getClickButtonTag();
        }

        return null;
    }

    public String c() {
        if (a != null) {
            return a.getClickItemTag();
        }

        return null;
    }

    public String d() {
        if (a != null) {
            return a.getClickLabel();
        }

        return null;
    }

    public String e() {
        if (a != null) {
            return a.getClickStartLabel();
        }

        return null;
    }

    public String f() {
        if (a != null) {
            return a.getClickPauseLabel();
        }

        return null;
    }

    public String g() {
        if (a != null) {
            return a.getClickContinueLabel();
        }

        return null;
    }

    public String h() {
        if (a != null) {
            return a.getClickInstallLabel();
        }

        return null;
    }

    public String i() {
        if (a != null) {
            return a.getStorageDenyLabel();
        }

        return null;
    }

    public Object j() {
        if (a != null) {
            return a.getExtraEventObject();
        }

        return null;
    }

    /**
     * Defaults to 0 when there is no config, which values() then reports under key 223510.
     */
    public int k() {
        if (a != null) {
            return a.getDownloadScene();
        }

        return 0;
    }

    public boolean l() {
        if (a != null) {
            return a.isEnableClickEvent();
        }

        return false;
    }

    public boolean m() {
        if (a != null) {
            return a.isEnableV3Event();
        }

        return false;
    }

    public JSONObject n() {
        if (a != null) {
            return a.getExtraJson();
        }

        return null;
    }

    public JSONObject o() {
        if (a != null) {
            return a.getParamsJson();
        }

        return null;
    }

    /**
     * Keys run one per getter with no gaps, from a() at 223500 to o() at 223514; the setter codes
     * 223515 to 223518 sit just above that range.
     */
    @Override
    public ValueSet values() {
        ClickListener builder = ClickListener.create();
        builder.putString(223500, a());
        builder.putString(223501, b());
        builder.putString(223502, c());
        builder.putString(223503, d());
        builder.putString(223504, e());
        builder.putString(223505, f());
        builder.putString(223506, g());
        builder.putString(223507, h());
        builder.putString(223508, i());
        builder.putObject(223509, j());
        builder.putInt(223510, k());
        builder.putBoolean(223511, l());
        builder.putBoolean(223512, m());
        builder.putObject(223513, n());
        builder.putObject(223514, o());
        return builder.build();
    }

    public void a(int downloadScene) {
        if (a != null) {
            a.setDownloadScene(downloadScene);
        }

    }

    public void a(String refer) {
        if (a != null) {
            a.setRefer(refer);
        }

    }
}
