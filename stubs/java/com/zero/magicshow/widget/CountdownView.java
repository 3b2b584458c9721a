// Stand-in for the countdown view of a private MagicShow fork (com.zero.magicshow), which no registry here serves.
package com.zero.magicshow.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** Shows the countdown's seconds; start(n) counts down once a second, then clears and calls the listener. */
public class CountdownView extends TextView {

    private Runnable listener;
    private int remaining;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            remaining--;
            if (remaining > 0) {
                setText(String.valueOf(remaining));
                postDelayed(this, 1000);
            } else {
                setText("");
                if (listener != null) listener.run();
            }
        }
    };

    public CountdownView(Context context) {
        super(context);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The seconds shown while waiting; "" shows none. */
    public void setSecond(String second) {
        setText(second);
    }

    /** Called when a countdown reaches zero. */
    public void setListener(Runnable listener) {
        this.listener = listener;
    }

    public void start(int seconds) {
        removeCallbacks(tick);
        remaining = seconds;
        setText(String.valueOf(seconds));
        postDelayed(tick, 1000);
    }
}
