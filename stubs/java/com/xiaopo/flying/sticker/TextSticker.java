// Stand-in for StickerView's TextSticker (com.xiaopo.flying:sticker), which no registry here serves.
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

/** One line of text in a colour and typeface. */
public class TextSticker extends Sticker {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect bounds = new Rect();
    private String text = "";

    public TextSticker(Context context) {
        paint.setColor(Color.BLACK);
        paint.setTextSize(48 * context.getResources().getDisplayMetrics().density);
    }

    public TextSticker setText(String text) {
        this.text = text;
        return this;
    }

    public String getText() {
        return text;
    }

    public TextSticker setTextColor(int color) {
        paint.setColor(color);
        return this;
    }

    public TextSticker setTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
        return this;
    }

    /** Measures the text again after it or its typeface changed. */
    public TextSticker resizeText() {
        // Here resizeText only measures one line at the current size, while the library's
        // TextSticker shrinks the text size to fit its bounds and wraps lines.
        bounds.set(0, 0, Math.max(1, Math.round(paint.measureText(text))),
                Math.max(1, Math.round(paint.getFontSpacing())));
        return this;
    }

    @Override
    public int getWidth() {
        return bounds.width();
    }

    @Override
    public int getHeight() {
        return bounds.height();
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(getMatrix());
        canvas.drawText(text, 0, -paint.ascent(), paint);
        canvas.restore();
    }
}
