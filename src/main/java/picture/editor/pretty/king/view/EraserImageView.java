/*
 * Shows a bitmap fitted into the view and lets a finger erase it. setEraserBitmap copies the
 * bitmap into a mutable ARGB_8888 bitmap and wraps it in a Canvas. drawMatrix fits that bitmap
 * into the view, centred, and touchMatrix is its inverse. Touches are mapped through touchMatrix
 * into bitmap pixels. The path is stroked with a CLEAR paint on the bitmap's own canvas, so the
 * erase changes the pixels that getEraserBitmap returns, not just the screen. Both matrices are
 * rebuilt whenever the bitmap or the view size changes.
 */
package picture.editor.pretty.king.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a bitmap fitted into the view; a finger drawn over it erases to transparent, eraserWidth
 * wide (in view pixels). eraserBitmap gives back the erased bitmap.
 */
public class EraserImageView extends View {

    private Bitmap eraserBitmap;
    /**
     * Draws into eraserBitmap itself; null while there is no bitmap, and then touches are refused.
     */
    private Canvas bitmapCanvas;
    private float eraserWidth = 25f;
    private final Matrix drawMatrix = new Matrix();
    /**
     * Inverse of drawMatrix: maps view coordinates to bitmap coordinates.
     */
    private final Matrix touchMatrix = new Matrix();
    /**
     * Holds the whole stroke since ACTION_DOWN. Redrawing it on every move is harmless because
     * clearing twice changes nothing.
     */
    private final Path erasePath = new Path();
    private final float[] point = new float[2];
    private final Paint erasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public EraserImageView(Context context) {
        this(context, null);
    }

    public EraserImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        erasePaint.setStyle(Paint.Style.STROKE);
        erasePaint.setStrokeCap(Paint.Cap.ROUND);
        erasePaint.setStrokeJoin(Paint.Join.ROUND);
        // CLEAR sets the stroked pixels to fully transparent instead of painting a colour.
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    public Bitmap getEraserBitmap() {
        return eraserBitmap;
    }

    /**
     * Shows a mutable ARGB copy of bitmap; the bitmap given is left as it is.
     */
    public void setEraserBitmap(Bitmap bitmap) {
        eraserBitmap = bitmap == null ? null : bitmap.copy(Bitmap.Config.ARGB_8888, true);
        bitmapCanvas = eraserBitmap == null ? null : new Canvas(eraserBitmap);
        // The matrices depend on the bitmap size, so they must be redone for a new bitmap.
        updateMatrix();
        invalidate();
    }

    public float getEraserWidth() {
        return eraserWidth;
    }

    public void setEraserWidth(float eraserWidth) {
        this.eraserWidth = eraserWidth;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateMatrix();
    }

    private void updateMatrix() {
        drawMatrix.reset();
        // With no bitmap or no size yet, both matrices stay identity.
        if (eraserBitmap != null && getWidth() > 0 && getHeight() > 0) {
            drawMatrix.setRectToRect(new RectF(0, 0, eraserBitmap.getWidth(), eraserBitmap.getHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        drawMatrix.invert(touchMatrix);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (eraserBitmap != null) {
            canvas.drawBitmap(eraserBitmap, drawMatrix, null);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmapCanvas == null) {
            // Returning false means this view does not take the gesture.
            return false;
        }
        point[0] = event.getX();
        point[1] = event.getY();
        // Turns the view touch into bitmap pixels in place.
        touchMatrix.mapPoints(point);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                erasePath.reset();
                erasePath.moveTo(point[0], point[1]);
                // A tap erases a dot: a path of one point draws nothing.
                erasePath.lineTo(point[0] + 0.1f, point[1]);
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                erasePath.lineTo(point[0], point[1]);
                break;
            default:
                // Other actions, such as a second finger or a cancel, are consumed without
                // drawing.
                return true;
        }
        // The width is in view pixels, so it is turned into bitmap pixels.
        erasePaint.setStrokeWidth(touchMatrix.mapRadius(eraserWidth));
        bitmapCanvas.drawPath(erasePath, erasePaint);
        invalidate();
        return true;
    }
}
