/*
 * Adapts a TTAppDownloadListener to the Bridge interface. call receives a numeric event code with
 * a ValueSet of positional arguments, unpacks them and invokes the matching listener callback.
 * Unrecognized codes are ignored, and with a non-null listener every call then passes through the
 * afterCall hook. call returns null on every path, and values() exposes the empty ValueSet set at
 * construction.
 */
package com.bytedance.sdk.openadsdk.bridge.listener;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;

import app2.value.proto.builder.core.impl.ClickListener;

public class DownloadBridge implements Bridge {

    private final TTAppDownloadListener downloadListener;
    /**
     * Set to ClickListener.EMPTY in the constructor and never reassigned here; inside call, the
     * parameter of the same name shadows it.
     */
    private ValueSet valueSet;

    public DownloadBridge(TTAppDownloadListener downloadListener) {
        this.downloadListener = downloadListener;
        this.valueSet = ClickListener.EMPTY;
    }

    @Override
    public <T> T call(int i, ValueSet valueSet, Class<T> cls) {
        // With no listener the call returns at once and afterCall is skipped.
        if (downloadListener == null) {
            return null;
        }
        switch (i) {
            case 221101:
                downloadListener.onIdle();
                break;
            // Active, paused and failed events share one layout: total bytes at index 0, current
            // bytes at 1, file name at 2 and app name at 3.
            case 221102: {
                long totalBytes = valueSet.longValue(0);
                long currBytes = valueSet.longValue(1);
                String fileName = valueSet.objectValue(2, String.class);
                String appName = valueSet.objectValue(3, String.class);
                downloadListener.onDownloadActive(totalBytes, currBytes, fileName, appName);
                break;
            }
            case 221103: {
                long totalBytes = valueSet.longValue(0);
                long currBytes = valueSet.longValue(1);
                String fileName = valueSet.objectValue(2, String.class);
                String appName = valueSet.objectValue(3, String.class);
                downloadListener.onDownloadPaused(totalBytes, currBytes, fileName, appName);
                break;
            }
            case 221104: {
                long totalBytes = valueSet.longValue(0);
                long currBytes = valueSet.longValue(1);
                String fileName = valueSet.objectValue(2, String.class);
                String appName = valueSet.objectValue(3, String.class);
                downloadListener.onDownloadFailed(totalBytes, currBytes, fileName, appName);
                break;
            }
            // The finished event carries no current-bytes value, so the file and app names move
            // down to indices 1 and 2.
            case 221105: {
                long totalBytes = valueSet.longValue(0);
                String fileName = valueSet.objectValue(1, String.class);
                String appName = valueSet.objectValue(2, String.class);
                downloadListener.onDownloadFinished(totalBytes, fileName, appName);
                break;
            }
            case 221106: {
                String fileName = valueSet.objectValue(0, String.class);
                String appName = valueSet.objectValue(1, String.class);
                downloadListener.onInstalled(fileName, appName);
                break;
            }
            default:
                break;
        }
        // Runs for all codes, including unknown ones that fell through to default.
        afterCall(i, valueSet, cls);
        return null;
    }

    @Override
    public ValueSet values() {
        return valueSet;
    }

    // Hook for subclasses, invoked after every call.
    public void afterCall(int type, ValueSet valueSet, Class clz) {

    }

}
