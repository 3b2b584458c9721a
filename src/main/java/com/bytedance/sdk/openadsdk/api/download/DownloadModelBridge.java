/*
 * Wraps a download model so that its settings can be read as a keyed ValueSet and a few of its
 * mutators can be invoked by integer code. values() calls every getter below and stores each
 * result under its own key from 223400 to 223442. call() routes four codes to forceWifi,
 * setFilePath, forceHideToast and forceHideNotification. Every getter and mutator reads the single
 * model field and falls back to null, 0, false or no action when it is null, so a bridge over a
 * null model still answers every query.
 */
package com.bytedance.sdk.openadsdk.api.download;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.model.DeepLink;
import com.ss.android.socialbase.downloader.depend.IDownloadFileUriProvider;

import bridge.values.builder.builder.builder.builder.ClickListener;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

// Exposes a DownloadModel through the Bridge protocol.
public class DownloadModelBridge implements Bridge {
    /**
     * Set once by the constructor and never reassigned here; it may be null, and every method
     * below checks for that before use.
     */
    private DownloadModel model;

    /**
     * No null check is made here; a null model makes every getter return its default.
     */
    public DownloadModelBridge(DownloadModel model) {
        this.model = model;
    }

    @Override
    public ValueSet values() {
        ClickListener click = ClickListener.create();
        click.putString(223400, getDownloadUrl());
        click.putObject(223401, getBackupUrls());
        click.putString(223402, getNotificationJumpUrl());
        click.putLong(223403, getId());
        click.putString(223404, getMd5());
        click.putLong(223405, getExpectFileLength());
        click.putLong(223406, getExtraValue());

        click.putString(223407, getName());
        click.putString(223408, getMimeType());
        click.putObject(223409, getHeaders());
        click.putBoolean(223410, isShowToast());
        click.putBoolean(223411, isShowNotification());
        click.putBoolean(223412, isNeedWifi());
        click.putBoolean(223413, isInExternalPublicDir());
        click.putBoolean(223414, isVisibleInDownloadsUi());
        click.putString(223415, getFilePath());
        click.putString(223416, getFileName());

        // Key 223417 is skipped here because it is the forceWifi code in call().
        click.putObject(223418, getDownloadSettings());
        // Keys 223419 and 223420 are skipped because they name forceHideToast and
        // forceHideNotification in call().
        click.putBoolean(223421, needIndependentProcess());
        click.putInt(223422, getVersionCode());
        click.putString(223423, getVersionName());
        click.putBoolean(223424, isAd());
        click.putString(223425, getLogExtra());
        click.putString(223426, getPackageName());
        click.putString(223427, getAppIcon());
        click.putObject(223428, getDeepLink());
        click.putObject(223429, getClickTrackUrl());

        click.putObject(223430, getExtra());
        click.putInt(223431, getModelType());
        click.putObject(223432, getQuickAppModel());
        click.putBoolean(223433, autoInstallWithoutNotification());
        click.putObject(223434, getDownloadFileUriProvider());
        click.putBoolean(223435, shouldDownloadWithPatchApply());
        click.putInt(223436, getExecutorGroup());
        click.putInt(223437, getFunnelType());
        click.putString(223438, getStartToast());
        click.putString(223439, getSdkMonitorScene());

        click.putBoolean(223440, isAutoInstall());
        click.putBoolean(223441, distinctDir());
        click.putBoolean(223442, enablePause());
        // build() runs once per values() call, so each caller receives its own ValueSet.
        return click.build();
    }

    @Override
    public <T> T call(int type, ValueSet valueSet, Class<T> returnType) {
        switch (type) {
            case 223417:
                forceWifi();
                return null;
            // Reads the new path from key 223431 of the argument set and returns whatever the
            // model's setFilePath returns, cast to the caller's type. A null argument set skips
            // the call entirely: for example, call(223430, null, DownloadModel.class) leaves the
            // model untouched and yields null.
            case 223430:
                if (valueSet != null) {
                    String path = valueSet.objectValue(223431, String.class);
                    return (T) this.setFilePath(path);
                }
                return null;
            case 223419:
                forceHideToast();
                return null;
            case 223420:
                forceHideNotification();
                return null;
        }
        return null;
    }


    /**
     * Like every object getter below, it forwards to the model and returns null when there is
     * none, so values() stores a null URL rather than failing.
     */
    public String getDownloadUrl() {
        if (model != null) {
            return model.getDownloadUrl();
        }
        return null;
    }

    public List<String> getBackupUrls() {
        if (model != null) {
            return model.getBackupUrls();
        }
        return null;
    }

    public String getNotificationJumpUrl() {
        if (model != null) {
            return model.getNotificationJumpUrl();
        }
        return null;
    }

    /**
     * Returns 0 when the model is null, which callers cannot tell apart from a model whose id is
     * 0.
     */
    public long getId() {
        if (model != null) {
            return model.getId();
        }
        return 0;
    }

    public String getMd5() {
        if (model != null) {
            return model.getMd5();
        }
        return null;
    }

    public long getExpectFileLength() {
        if (model != null) {
            return model.getExpectFileLength();
        }
        return 0;
    }

    public long getExtraValue() {
        if (model != null) {
            return model.getExtraValue();
        }
        return 0;
    }

    public String getName() {
        if (model != null) {
            return model.getName();
        }
        return null;
    }

    public String getMimeType() {
        if (model != null) {
            return model.getMimeType();
        }
        return null;
    }

    public Map<String, String> getHeaders() {
        if (model != null) {
            return model.getHeaders();
        }
        return null;
    }

    /**
     * Boolean getters default to false without a model, so a bridged null model reports no toast,
     * no notification and no Wi-Fi requirement.
     */
    public boolean isShowToast() {
        if (model != null) {
            return model.isShowToast();
        }
        return false;
    }

    public boolean isShowNotification() {
        if (model != null) {
            return model.isShowNotification();
        }
        return false;
    }

    public boolean isNeedWifi() {
        if (model != null) {
            return model.isNeedWifi();
        }
        return false;
    }

    public boolean isInExternalPublicDir() {
        if (model != null) {
            return model.isInExternalPublicDir();
        }
        return false;
    }

    public boolean isVisibleInDownloadsUi() {
        if (model != null) {
            return model.isVisibleInDownloadsUi();
        }
        return false;
    }

    public String getFilePath() {
        if (model != null) {
            return model.getFilePath();
        }
        return null;
    }

    public String getFileName() {
        if (model != null) {
            return model.getFileName();
        }
        return null;
    }

    /**
     * Mutators do nothing when the model is null, and the caller gets no signal that the request
     * was dropped.
     */
    public void forceWifi() {
        if (model != null) {
            model.forceWifi();
        }
    }

    public JSONObject getDownloadSettings() {
        if (model != null) {
            return model.getDownloadSettings();
        }
        return null;
    }

    public void forceHideToast() {
        if (model != null) {
            model.forceHideToast();
        }
    }

    public void forceHideNotification() {
        if (model != null) {
            model.forceHideNotification();
        }
    }

    public boolean needIndependentProcess() {
        if (model != null) {
            return model.needIndependentProcess();
        }
        return false;
    }

    /**
     * Integer getters such as this one default to 0 without a model.
     */
    public int getVersionCode() {
        if (model != null) {
            return model.getVersionCode();
        }
        return 0;
    }

    public String getVersionName() {
        if (model != null) {
            return model.getVersionName();
        }
        return null;
    }

    public boolean isAd() {
        if (model != null) {
            return model.isAd();
        }
        return false;
    }

    public String getLogExtra() {
        if (model != null) {
            return model.getLogExtra();
        }
        return null;
    }

    public String getPackageName() {
        if (model != null) {
            return model.getPackageName();
        }
        return null;
    }

    public String getAppIcon() {
        if (model != null) {
            return model.getAppIcon();
        }
        return null;
    }

    public DeepLink getDeepLink() {
        if (model != null) {
            return model.getDeepLink();
        }
        return null;
    }

    public List<String> getClickTrackUrl() {
        if (model != null) {
            return model.getClickTrackUrl();
        }
        return null;
    }

    public JSONObject getExtra() {
        if (model != null) {
            return model.getExtra();
        }
        return null;
    }

    public int getModelType() {
        if (model != null) {
            return model.getModelType();
        }
        return 0;
    }

    /**
     * Passes the model's object through unchanged; values() stores it as an opaque object under
     * key 223432.
     */
    public com.ss.android.download.api.model.d getQuickAppModel() {
        if (model != null) {
            return model.getQuickAppModel();
        }
        return null;
    }

    public boolean autoInstallWithoutNotification() {
        if (model != null) {
            return model.autoInstallWithoutNotification();
        }
        return false;
    }

    public IDownloadFileUriProvider getDownloadFileUriProvider() {
        if (model != null) {
            return model.getDownloadFileUriProvider();
        }
        return null;
    }

    public boolean shouldDownloadWithPatchApply() {
        if (model != null) {
            return model.shouldDownloadWithPatchApply();
        }
        return false;
    }

    public int getExecutorGroup() {
        if (model != null) {
            return model.getExecutorGroup();
        }
        return 0;
    }

    public int getFunnelType() {
        if (model != null) {
            return model.getFunnelType();
        }
        return 0;
    }

    public String getStartToast() {
        if (model != null) {
            return model.getStartToast();
        }
        return null;
    }

    public String getSdkMonitorScene() {
        if (model != null) {
            return model.getSdkMonitorScene();
        }
        return null;
    }

    public boolean isAutoInstall() {
        if (model != null) {
            return model.isAutoInstall();
        }
        return false;
    }

    public boolean distinctDir() {
        if (model != null) {
            return model.distinctDir();
        }
        return false;
    }

    public boolean enablePause() {
        if (model != null) {
            return model.enablePause();
        }
        return false;
    }

    /**
     * Returns the model's setFilePath result, which call() passes back for code 223430. With no
     * model it returns null and changes nothing.
     */
    public DownloadModel setFilePath(String path) {
        if (model != null) {
            return model.setFilePath(path);
        }
        return null;
    }
}
