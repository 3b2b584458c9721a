// Stand-in for QMUI's arch module (com.qmuiteam.qmui.arch), which no registry here serves: only what the app uses.
package com.qmuiteam.qmui.arch;

import android.content.Context;
import android.widget.FrameLayout;

/** Container that may wrap a screen's content; the stand-in has no swipe-back to switch. */
public class SwipeBackLayout extends FrameLayout {

    public SwipeBackLayout(Context context) {
        super(context);
    }

    public void setEnableSwipeBack(boolean enable) {
    }
}
