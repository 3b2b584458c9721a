/*
 * Lets the user pan and pinch-zoom the picture of an ImageView. One Matrix is shared by the scale
 * gesture, the one-finger drag and setScale, and every change is pushed to the view again with
 * setImageMatrix. The constructor installs the touch listener, so building the object is all that
 * is needed to start the gestures. setScale resets the matrix to a centred fit and then zooms it,
 * which discards any earlier pan or zoom.
 */
package app2.widget.touch.listener;

import android.annotation.SuppressLint;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Moves an image view's picture with one finger and scales it with two, through the view's
 * image matrix.
 */
public class ApiObserver {
    private final ImageView view;
    /**
     * Starts as identity and only changes through gestures or setScale.
     */
    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private float lastX, lastY;

    @SuppressLint("ClickableViewAccessibility")
    public ApiObserver(ImageView view) {
        this.view = view;
        // Without MATRIX the ImageView ignores the image matrix set below.
        view.setScaleType(ImageView.ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(view.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Zooms about the fingers' focus point, so the spot under the fingers stays put;
                // factors multiply onto the current matrix.
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                view.setImageMatrix(matrix);
                return true;
            }
        });
        view.setOnTouchListener((v, event) -> {
            // The detector sees every event first, so pinches are tracked even when the move
            // branch below is skipped.
            scaleDetector.onTouchEvent(event);
            // Only one-finger moves pan, so a pinch does not also drag the picture.
            if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1) {
                matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                view.setImageMatrix(matrix);
            }
            // Updated on every event, including ACTION_DOWN, so each new drag measures from where
            // the finger landed.
            lastX = event.getX();
            lastY = event.getY();
            return true;
        });
    }

    /** Fits the picture into the view, centred, at the given part of the fitted size. */
    public void setScale(float scale) {
        Drawable d = view.getDrawable();
        if (view.getWidth() == 0 || d == null) {
            // Not laid out yet or no picture: tries again on the next frame, and keeps retrying
            // until both are present.
            view.post(() -> setScale(scale));
            return;
        }
        // For example, a 1000x500 picture in a 500x500 view fits at 0.5 as 500x250, offset 125
        // down; setScale(0.8) then makes it 400x200, still centred.
        matrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                new RectF(0, 0, view.getWidth(), view.getHeight()), Matrix.ScaleToFit.CENTER);
        matrix.postScale(scale, scale, view.getWidth() / 2f, view.getHeight() / 2f);
        view.setImageMatrix(matrix);
    }
}
