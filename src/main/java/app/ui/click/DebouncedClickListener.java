package app.ui.click;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Extend this if you need onClick only be triggered once, and ignore all subsequent clicks until the
 * reset posted to the main looper has run.
 */
public abstract class DebouncedClickListener implements View.OnClickListener {

    public static final Runnable resetRunnable = () -> enabled = true;
    public static final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Static, so one click blocks every DebouncedClickListener until the reset runs, not only this
     * one.
     */
    public static boolean enabled = true;

    public abstract void doClick(View v);

    @Override
    public final void onClick(View v) {
        if (!enabled) {
            return;
        }
        enabled = false;
        // The reset runs after the current main-thread message, so clicks already queued behind it
        // are dropped.
        handler.post(resetRunnable);
        doClick(v);
    }

}
