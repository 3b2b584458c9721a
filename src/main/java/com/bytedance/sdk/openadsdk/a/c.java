/*
 * Lazily created process-wide singleton that answers integer-coded bridge calls: it returns itself
 * or the application context, relays codes 4 to 8 to a Caller taken from a delegate set through
 * a(b), looks up Callers by code, and subscribes EventListeners to the lifecycle callbacks object
 * held in c.
 */
package com.bytedance.sdk.openadsdk.a;

import android.app.Application;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.Caller;
import com.bykv.vk.openvk.api.proto.EventListener;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTAppContextHolder;

import app2.ClickListener.ApiObserver.ApiObserver.ApiObserver.ApiObserver.ClickListener;

public final class c implements Bridge {

    /**
     * Volatile so that the double-checked locking in a() never hands another thread a partly built
     * instance.
     */
    private static volatile c a;

    /**
     * Stays null until a(b) is called, and until then codes 4 to 8 and 10 yield null.
     */
    private b b;

    private a c = new a();

    private c() {
    }

    public static c a() {
        if (a == null) {
            synchronized (c.class) {
                // double check
                if (a == null) {
                    a = new c();
                }
            }
        }

        return a;
    }

    public Application.ActivityLifecycleCallbacks b() {
        return c;
    }

    @Override
    public <T> T call(int i, final ValueSet valueSet, Class<T> cls) {
        // Codes without a case, and cases that reach their break, return null.
        switch (i) {
            case 2:
                return (T) a();
            case 3:
                return (T) TTAppContextHolder.getContext();

            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
                // all of these are forwarded to the caller registered under type 4
                if (b != null) {
                    Caller caller = b.a(4);
                    if (caller != null) {
                        return caller.call(i, valueSet, cls);
                    }
                }
                break;
            case 9:
                // Slot 0 must hold the listener; a value that is not an EventListener is ignored.
                Object object = valueSet.objectValue(0, Object.class);
                if (object instanceof EventListener) {
                    EventListener listener = (EventListener) object;
                    a(listener);
                }
                break;
            case 10:
                if (b != null) {
                    return (T) b.a(valueSet.intValue(0));
                }
                break;
        }

        return null;
    }

    @Override
    public ValueSet values() {
        ClickListener builder = ClickListener.create();
        builder.putInt(10000, 5);
        return builder.build();
    }

    public void a(b delegate) {
        this.b = delegate;
    }

    private void a(EventListener listener) {
        // Here c is the field, which shadows the class name, so the adapter is registered on the
        // lifecycle callbacks object; its two callbacks become events 0 and 1 with no payload.
        c.a(new a.a_2() {
            @Override
            public void a() {
                listener.onEvent(0, null);
            }

            @Override
            public void b() {
                listener.onEvent(1, null);
            }
        });
    }
}
