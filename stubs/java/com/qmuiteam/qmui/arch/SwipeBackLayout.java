// Stand-in for QMUI's arch module (com.qmuiteam.qmui.arch), which no registry here serves: only what the app uses.
package com.qmuiteam.qmui.arch;

import android.content.Context;
import android.widget.FrameLayout;

/** Container that may wrap a screen's content; here it only keeps the swipe-back switch. */
public class SwipeBackLayout extends FrameLayout {

    private boolean enableSwipeBack = true;

    public SwipeBackLayout(Context context) {
        super(context);
    }

    public void setEnableSwipeBack(boolean enable) {
        enableSwipeBack = enable;
    }

    public boolean isEnableSwipeBack() {
        return enableSwipeBack;
    }
}
