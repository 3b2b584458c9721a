/*
 * Builds a text sticker from the sticker view's context with the given text, colour and typeface,
 * resizes its text and adds it to that view. The two-argument-colour variant passes
 * Typeface.DEFAULT.
 */
package app2.app.ui.sticker;

import android.graphics.Typeface;

import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;

/** Adds text stickers to a sticker view. */
public class StickerUtils {

    public static void addTextSticker(StickerView stickerView, String text, int color) {
        addTextStickerWithTypeface(stickerView, text, color, Typeface.DEFAULT);
    }

    public static void addTextStickerWithTypeface(StickerView stickerView, String text, int color, Typeface typeface) {
        // resizeText comes last in the chain, after the text and typeface it depends on are set.
        TextSticker sticker = new TextSticker(stickerView.getContext())
                .setText(text)
                .setTextColor(color)
                .setTypeface(typeface)
                .resizeText();
        stickerView.addSticker(sticker);
    }
}
