// Stand-in for MagicShow's two-line seek bar (com.zero.magicshow), which no registry here serves.
package com.zero.magicshow.core.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** A seek bar over start..end whose second line runs from the default value to the current one. */
public class TwoLineSeekBar extends View {

    public interface OnSeekChangeListener {
        void onSeekChanged(float value, float step);

        void onSeekStopped(float value, float step);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float start = 0, end = 100, defaultValue = 0, step = 1, value = 0;
    private OnSeekChangeListener listener;

    public TwoLineSeekBar(Context context) {
        super(context);
    }

    public TwoLineSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void reset() {
        start = 0;
        end = 100;
        defaultValue = 0;
        step = 1;
        value = 0;
        invalidate();
    }

    public void setSeekLength(int start, int end, int defaultValue, float step) {
        this.start = start;
        this.end = end;
        this.defaultValue = defaultValue;
        this.step = step;
        value = defaultValue;
        invalidate();
    }

    public void setValue(float value) {
        this.value = Math.max(start, Math.min(end, value));
        invalidate();
    }

    public float getValue() {
        return value;
    }

    public void setOnSeekChangeListener(OnSeekChangeListener listener) {
        this.listener = listener;
    }

    private float pad() {
        return getHeight() / 2f;
    }

    private float xOf(float v) {
        return pad() + (getWidth() - 2 * pad()) * (v - start) / (end - start);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float v = start + (event.getX() - pad()) / (getWidth() - 2 * pad()) * (end - start);
        setValue(Math.round(v / step) * step);
        if (listener != null) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                listener.onSeekStopped(value, step);
            } else {
                listener.onSeekChanged(value, step);
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        paint.setStrokeWidth(4);
        paint.setColor(Color.GRAY);
        canvas.drawLine(pad(), y, getWidth() - pad(), y, paint);
        paint.setColor(Color.WHITE);
        canvas.drawLine(xOf(defaultValue), y, xOf(value), y, paint);
        canvas.drawCircle(xOf(value), y, getHeight() / 4f, paint);
    }
}
