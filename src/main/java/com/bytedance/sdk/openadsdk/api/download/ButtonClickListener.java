/*
 * Turns the downloader's button-click callbacks into numbered events on the inherited listener.
 * handleComplianceDialog wraps its boolean flag in a Result under key 223101 and sends it as event
 * 223100. When shouldSkipResult is true, no payload is built and a null result goes out under the
 * same code.
 */
package com.bytedance.sdk.openadsdk.api.download;

import com.bykv.vk.openvk.api.proto.EventListener;
import com.bykv.vk.openvk.api.proto.Result;
import com.ss.android.download.api.config.IDownloadButtonClickListener;

import com.bytedance.sdk.openadsdk.api.BaseEventListener;

import bridge.values.builder.builder.builder.builder.ApiObserver;
import bridge.values.builder.builder.builder.builder.ClickListener;

public class ButtonClickListener extends BaseEventListener implements IDownloadButtonClickListener {
    public ButtonClickListener(EventListener eventListener) {
        listener = eventListener;
    }

    @Override
    public void handleComplianceDialog(boolean b) {
        Result result = null;
        if (!shouldSkipResult()) {
            ApiObserver observer = ApiObserver.create();
            ClickListener click = ClickListener.create();
            click.putBoolean(223101, b);
            observer.setValues(click.build());
            result = observer.build();
        }
        sendResult(223100, result);
    }

    @Override
    public void handleMarketFailedComplianceDialog() {
        // Carries no arguments, so only the event code is sent.
        sendEvent(223110);
    }
}
