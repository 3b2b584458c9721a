// Stand-in for StickerView (com.xiaopo.flying:sticker), which no registry here serves.
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws its stickers over its children; one finger moves the sticker under it, two fingers scale
 * it. createBitmap() gives the view as drawn.
 */
public class StickerView extends FrameLayout {
    private final List<Sticker> stickers = new ArrayList<>();
    private Sticker current;
    private boolean locked;
    private float lastX, lastY, lastSpan;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    /** Adds the sticker in the middle, at most half the view wide. */
    public StickerView addSticker(Sticker sticker) {
        float scale = Math.min(1f, getWidth() / 2f / sticker.getWidth());
        sticker.getMatrix().setScale(scale, scale);
        sticker.getMatrix().postTranslate((getWidth() - sticker.getWidth() * scale) / 2,
                (getHeight() - sticker.getHeight() * scale) / 2);
        stickers.add(sticker);
        current = sticker;
        invalidate();
        return this;
    }

    public boolean isNoneSticker() {
        return stickers.isEmpty();
    }

    /** A locked view takes no touches. */
    public StickerView setLocked(boolean locked) {
        this.locked = locked;
        return this;
    }

    public Bitmap createBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        return bitmap;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Stickers are drawn with no border or corner icons, unlike the library's StickerView,
        // which draws them around the selected sticker.
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
    }

    private float span(MotionEvent e) {
        return e.getPointerCount() < 2 ? 0 : (float) Math.hypot(e.getX(0) - e.getX(1), e.getY(0) - e.getY(1));
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (locked) {
            return false;
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                current = null;
                for (int i = stickers.size() - 1; i >= 0 && current == null; i--) {
                    if (stickers.get(i).contains(e.getX(), e.getY())) {
                        current = stickers.get(i);
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                lastSpan = span(e);
                break;
            case MotionEvent.ACTION_MOVE:
                // Two fingers only scale here, while the library's StickerView also rotates the
                // sticker with the same gesture.
                if (current != null && e.getPointerCount() >= 2 && lastSpan > 0) {
                    float s = span(e) / lastSpan;
                    current.getMatrix().postScale(s, s, (e.getX(0) + e.getX(1)) / 2, (e.getY(0) + e.getY(1)) / 2);
                    lastSpan = span(e);
                } else if (current != null && e.getPointerCount() == 1) {
                    current.getMatrix().postTranslate(e.getX() - lastX, e.getY() - lastY);
                }
                invalidate();
                break;
            default:
                break;
        }
        lastX = e.getX();
        lastY = e.getY();
        return current != null || e.getActionMasked() != MotionEvent.ACTION_DOWN;
    }
}
