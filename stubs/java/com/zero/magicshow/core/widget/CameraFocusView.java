// Stand-in for the focus view of a private MagicShow fork (com.zero.magicshow), which no registry here serves.
package com.zero.magicshow.core.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** Draws a focus ring where the preview was tapped until the camera reports the focus done. */
public class CameraFocusView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float focusX;
    private float focusY;
    private boolean focusing;

    public CameraFocusView(Context context) {
        this(context, null);
    }

    public CameraFocusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.WHITE);
    }

    /** Shows the ring at the tap. */
    public void startFocus(float x, float y) {
        focusX = x;
        focusY = y;
        focusing = true;
        invalidate();
    }

    /** Hides the ring; may be called from the camera's thread, so it runs on the UI thread. */
    public void focusFinish() {
        post(() -> {
            focusing = false;
            invalidate();
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (focusing) {
            canvas.drawCircle(focusX, focusY, 30 * getResources().getDisplayMetrics().density, paint);
        }
    }
}
