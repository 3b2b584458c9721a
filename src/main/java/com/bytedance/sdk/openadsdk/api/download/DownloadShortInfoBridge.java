/*
 * Wraps a download progress summary so that its fields can be read as a keyed ValueSet and its
 * equality and hash can be queried by code. values() snapshots the id, status, byte counts, file
 * name, fail status and Wi-Fi flag under keys 223702 to 223708. call() answers code 223701 with
 * hashCode and code 223700 with equals against the object stored at key 223709.
 */
package com.bytedance.sdk.openadsdk.api.download;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.ss.android.download.api.model.DownloadShortInfo;

import bridge.values.builder.builder.builder.builder.ClickListener;

// Exposes a DownloadShortInfo through the Bridge protocol.
public class DownloadShortInfoBridge implements Bridge {
    /**
     * May be null. The getters then return -1 for the id, status and both byte counts, an empty
     * file name, 0 for the fail status and false for the Wi-Fi flag.
     */
    private DownloadShortInfo shortInfo;

    public DownloadShortInfoBridge(DownloadShortInfo shortInfo) {
        this.shortInfo = shortInfo;
    }

    @Override
    public ValueSet values() {
        ClickListener click = ClickListener.create();
        click.putLong(223702, getId());
        click.putInt(223703, getStatus());
        click.putLong(223704, getTotalBytes());
        click.putLong(223705, getCurrentBytes());
        click.putString(223706, getFileName());
        click.putInt(223707, getFailStatus());
        click.putBoolean(223708, isOnlyWifi());
        return click.build();
    }

    @Override
    public <T> T call(int type, ValueSet valueSet, Class<T> returnType) {
        switch (type) {
            case 223701:
                return (T) Integer.valueOf(hashCode());
            case 223700:
                Object object = valueSet.objectValue(223709, Object.class);
                return (T) Boolean.valueOf(equals(object));
        }
        return null;
    }

    public long getId() {
        if (shortInfo != null) {
            return shortInfo.id;
        }
        return -1L;
    }

    public int getStatus() {
        if (shortInfo != null) {
            return shortInfo.status;
        }
        return -1;
    }

    public long getTotalBytes() {
        if (shortInfo != null) {
            return shortInfo.totalBytes;
        }
        return -1L;
    }

    public long getCurrentBytes() {
        if (shortInfo != null) {
            return shortInfo.currentBytes;
        }
        return -1L;
    }

    public String getFileName() {
        if (shortInfo != null) {
            return shortInfo.fileName;
        }
        return "";
    }

    public int getFailStatus() {
        if (shortInfo != null) {
            return shortInfo.failStatus;
        }
        return 0;
    }

    public boolean isOnlyWifi() {
        if (shortInfo != null) {
            return shortInfo.onlyWifi;
        }
        return false;
    }

    @Override
    public boolean equals(Object obj) {
        if (shortInfo != null) {
            return shortInfo.equals(obj);
        }
        return false;
    }

    @Override
    public int hashCode() {
        if (shortInfo != null) {
            return shortInfo.hashCode();
        }
        return 0;
    }
}
