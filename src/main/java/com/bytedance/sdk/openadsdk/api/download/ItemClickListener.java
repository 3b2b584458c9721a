/*
 * Forwards a download item click to the inherited listener as event 223200. The model, event
 * config and controller are each wrapped in a bridge and put under keys 223201, 223202 and 223203.
 * When shouldSkipResult is true, none of them are built and a null result is sent instead.
 */
package com.bytedance.sdk.openadsdk.api.download;

import com.bykv.vk.openvk.api.proto.EventListener;
import com.bykv.vk.openvk.api.proto.Result;
import com.ss.android.download.api.config.OnItemClickListener;
import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;

import com.bytedance.sdk.openadsdk.api.BaseEventListener;

import bridge.values.builder.builder.builder.builder.ApiObserver;
import bridge.values.builder.builder.builder.builder.ClickListener;

public class ItemClickListener extends BaseEventListener implements OnItemClickListener {

    @Override
    public void onItemClick(DownloadModel downloadModel, DownloadEventConfig downloadEventConfig,
                            DownloadController downloadController) {
        Result result = null;
        if (!shouldSkipResult()) {
            ApiObserver observer = ApiObserver.create();
            ClickListener click = ClickListener.create();
            click.putObject(223201,
                    new DownloadModelBridge(downloadModel));
            // Key 223202 appears only here, because the status listener's start event sends the
            // model and controller without a config.
            click.putObject(223202,
                    new DownloadEventConfigBridge(downloadEventConfig));
            click.putObject(223203,
                    new DownloadControllerBridge(downloadController));
            observer.setValues(click.build());
            result = observer.build();
        }
        sendResult(223200, result);
    }

    /**
     * Assigns the inherited listener field directly, the same way the other listeners here do.
     */
    public ItemClickListener(EventListener eventInterceptor) {
        this.listener = eventInterceptor;
    }
}
