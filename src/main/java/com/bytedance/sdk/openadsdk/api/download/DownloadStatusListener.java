/*
 * Relays download status changes to the inherited event listener, each callback under its own code
 * from 223600 to 223606. Callbacks with arguments wrap them in bridge objects so the receiver
 * reads them through the Bridge protocol. When shouldSkipResult is true, no wrapping happens and a
 * null result is sent under the same code. onIdle carries nothing and uses sendEvent instead.
 */
package com.bytedance.sdk.openadsdk.api.download;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bykv.vk.openvk.api.proto.EventListener;
import com.bykv.vk.openvk.api.proto.Result;
import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.download.DownloadStatusChangeListener;
import com.ss.android.download.api.model.DownloadShortInfo;

import com.bytedance.sdk.openadsdk.api.BaseEventListener;

import bridge.values.builder.builder.builder.builder.ApiObserver;
import bridge.values.builder.builder.builder.builder.ClickListener;

public class DownloadStatusListener extends BaseEventListener implements DownloadStatusChangeListener {

    public DownloadStatusListener(EventListener eventInterceptor) {
        this.listener = eventInterceptor;
    }

    @Override
    public void onIdle() {
        sendEvent(223600);
    }

    @Override
    public void onDownloadStart(@NonNull DownloadModel downloadModel, @Nullable DownloadController downloadController) {
        Result result = null;
        if (!shouldSkipResult()) {
            ApiObserver observer = ApiObserver.create();
            ClickListener click = ClickListener.create();
            click.putObject(223201, new DownloadModelBridge(downloadModel));
            click.putObject(223203, new DownloadControllerBridge(downloadController));
            observer.setValues(click.build());
            result = observer.build();
        }
        sendResult(223601, result);
    }

    @Override
    public void onDownloadActive(DownloadShortInfo downloadShortInfo, int i) {
        Result result = null;
        if (!shouldSkipResult()) {
            ApiObserver observer = ApiObserver.create();
            ClickListener click = ClickListener.create();
            // A new bridge is made per event, but it keeps a reference to the info object, so
            // fields are read when the receiver calls values(), not when the event fires.
            click.putObject(223607, new DownloadShortInfoBridge(downloadShortInfo));
            click.putInt(223608, i);
            observer.setValues(click.build());
            result = observer.build();
        }
        sendResult(223602, result);
    }

    @Override
    public void onDownloadPaused(DownloadShortInfo downloadShortInfo, int i) {
        Result result = null;
        if (!shouldSkipResult()) {
            ApiObserver observer = ApiObserver.create();
            ClickListener click = ClickListener.create();
            click.putObject(223607, new DownloadShortInfoBridge(downloadShortInfo));
            click.putInt(223608, i);
            observer.setValues(click.build());
            result = observer.build();
        }
        sendResult(223603, result);
    }

    @Override
    public void onDownloadFailed(DownloadShortInfo downloadShortInfo) {
        Result result = null;
        if (!shouldSkipResult()) {
            ApiObserver observer = ApiObserver.create();
            ClickListener click = ClickListener.create();
            click.putObject(223607, new DownloadShortInfoBridge(downloadShortInfo));
            observer.setValues(click.build());
            result = observer.build();
        }
        sendResult(223604, result);
    }

    @Override
    public void onInstalled(DownloadShortInfo downloadShortInfo) {
        Result result = null;
        if (!shouldSkipResult()) {
            ApiObserver observer = ApiObserver.create();
            ClickListener click = ClickListener.create();
            click.putObject(223607, new DownloadShortInfoBridge(downloadShortInfo));
            observer.setValues(click.build());
            result = observer.build();
        }
        sendResult(223605, result);
    }

    @Override
    public void onDownloadFinished(DownloadShortInfo downloadShortInfo) {
        Result result = null;
        if (!shouldSkipResult()) {
            ApiObserver observer = ApiObserver.create();
            ClickListener click = ClickListener.create();
            click.putObject(223607, new DownloadShortInfoBridge(downloadShortInfo));
            observer.setValues(click.build());
            result = observer.build();
        }
        sendResult(223606, result);
    }
}
