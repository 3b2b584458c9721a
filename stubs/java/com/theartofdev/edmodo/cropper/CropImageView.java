// Stand-in for Android-Image-Cropper's CropImageView (com.theartofdev.edmodo:android-image-cropper), which no registry here serves.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Shows the picture fitted with a crop window over it (in the picture's pixels): free, or held to
 * an aspect ratio. A finger inside the window moves it; at a corner it resizes it.
 */
public class CropImageView extends ImageView {
    private final RectF window = new RectF();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean fixedAspectRatio;
    private int aspectX = 1, aspectY = 1;
    private boolean resizing;
    private float lastX, lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }

    private Bitmap bitmap() {
        return getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) getDrawable()).getBitmap() : null;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        resetWindow();
    }

    public void setFixedAspectRatio(boolean fixedAspectRatio) {
        this.fixedAspectRatio = fixedAspectRatio;
        resetWindow();
    }

    /**
     * Setting a ratio here leaves fixedAspectRatio as it was, unlike the library's setAspectRatio,
     * which also turns the fixed ratio on.
     */
    public void setAspectRatio(int aspectRatioX, int aspectRatioY) {
        aspectX = aspectRatioX;
        aspectY = aspectRatioY;
        resetWindow();
    }

    /** The whole picture, or the largest centred window of the ratio. */
    private void resetWindow() {
        Bitmap b = bitmap();
        if (b == null) {
            return;
        }
        float w = b.getWidth(), h = b.getHeight();
        if (fixedAspectRatio) {
            float ratio = (float) aspectX / aspectY;
            if (w / h > ratio) {
                w = h * ratio;
            } else {
                h = w / ratio;
            }
        }
        window.set((b.getWidth() - w) / 2, (b.getHeight() - h) / 2, (b.getWidth() + w) / 2, (b.getHeight() + h) / 2);
        invalidate();
    }

    public Bitmap getCroppedImage() {
        Bitmap b = bitmap();
        if (b == null) {
            return null;
        }
        int left = Math.round(window.left), top = Math.round(window.top);
        return Bitmap.createBitmap(b, left, top, Math.max(1, Math.min(b.getWidth() - left, Math.round(window.width()))),
                Math.max(1, Math.min(b.getHeight() - top, Math.round(window.height()))));
    }

    private float viewScale() {
        float[] v = new float[9];
        getImageMatrix().getValues(v);
        return v[Matrix.MSCALE_X];
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Bitmap b = bitmap();
        if (b == null) {
            return false;
        }
        float[] p = {event.getX() - getPaddingLeft(), event.getY() - getPaddingTop()};
        Matrix inverse = new Matrix();
        getImageMatrix().invert(inverse);
        inverse.mapPoints(p);
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Only the bottom-right corner resizes here, within 32 screen pixels of it, while the
            // library's window resizes from any corner or edge.
            resizing = Math.hypot(p[0] - window.right, p[1] - window.bottom) < 32 / viewScale();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            if (resizing) {
                float w = Math.max(10, Math.min(b.getWidth(), p[0]) - window.left);
                float h = fixedAspectRatio ? w * aspectY / aspectX : Math.max(10, Math.min(b.getHeight(), p[1]) - window.top);
                if (window.top + h <= b.getHeight()) {
                    window.right = window.left + w;
                    window.bottom = window.top + h;
                }
            } else {
                float dx = Math.max(-window.left, Math.min(b.getWidth() - window.right, p[0] - lastX));
                float dy = Math.max(-window.top, Math.min(b.getHeight() - window.bottom, p[1] - lastY));
                window.offset(dx, dy);
            }
            invalidate();
        }
        lastX = p[0];
        lastY = p[1];
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap() == null) {
            return;
        }
        RectF shown = new RectF(window);
        getImageMatrix().mapRect(shown);
        shown.offset(getPaddingLeft(), getPaddingTop());
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x88000000);
        canvas.drawRect(0, 0, getWidth(), shown.top, paint);
        canvas.drawRect(0, shown.bottom, getWidth(), getHeight(), paint);
        canvas.drawRect(0, shown.top, shown.left, shown.bottom, paint);
        canvas.drawRect(shown.right, shown.top, getWidth(), shown.bottom, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
        paint.setColor(Color.WHITE);
        canvas.drawRect(shown, paint);
    }
}
