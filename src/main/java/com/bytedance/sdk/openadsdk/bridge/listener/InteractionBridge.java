/*
 * Forwards ad events from the Bridge interface to a TTAdInteractionListener. Code 100101 carries
 * an int event type at index 0 and an extra map at index 1, and both are passed to onAdEvent.
 * Other codes only reach the afterCall hook. call returns null, and values() returns an empty set.
 */
package com.bytedance.sdk.openadsdk.bridge.listener;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTAdInteractionListener;

import app2.value.proto.builder.core.impl.ClickListener;

import java.util.Map;

public class InteractionBridge implements Bridge {

    private final TTAdInteractionListener listener;
    private ValueSet valueSet;

    public InteractionBridge(TTAdInteractionListener listener) {
        this.listener = listener;
        this.valueSet = ClickListener.EMPTY;
    }

    @Override
    public <T> T call(int i, ValueSet valueSet, Class<T> cls) {
        // A null listener skips both the dispatch and afterCall.
        if (listener == null) {
            return null;
        }
        if (i == 100101) {
            int type = valueSet.intValue(0);
            Map<String, Object> extra = valueSet.objectValue(1, Map.class);
            listener.onAdEvent(type, extra);
        }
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
