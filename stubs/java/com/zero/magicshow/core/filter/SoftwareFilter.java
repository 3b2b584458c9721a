// Stand-in for MagicShow's GL filters (com.zero.magicshow), which no registry here serves: the filters computed in software.
package com.zero.magicshow.core.filter;

import android.graphics.Bitmap;
import android.graphics.ColorMatrix;

import com.zero.magicshow.core.filter.utils.MagicFilterType;

import java.util.Map;

/** Filters a bitmap pixel by pixel with a colour matrix; the source is left as it is. */
public final class SoftwareFilter {

    private SoftwareFilter() {
    }

    /** A new bitmap with the type's colour filter; NONE and the adjustments give a plain copy. */
    public static Bitmap apply(Bitmap src, MagicFilterType type) {
        return transform(src, matrix(type), 0);
    }

    /**
     * A new bitmap with the IMAGE_ADJUST values: BRIGHTNESS -0.5..0.5 (0 neutral), CONTRAST 0..4
     * (1), EXPOSURE -2..2 (0), SATURATION 0..2 (1), HUE 0..360 degrees (0), SHARPEN -4..4 (0).
     */
    public static Bitmap adjust(Bitmap src, Map<MagicFilterType, Float> values) {
        ColorMatrix cm = new ColorMatrix();
        float c = value(values, MagicFilterType.CONTRAST, 1f);
        cm.postConcat(new ColorMatrix(new float[]{c, 0, 0, 0, 128 * (1 - c), 0, c, 0, 0, 128 * (1 - c),
                0, 0, c, 0, 128 * (1 - c), 0, 0, 0, 1, 0}));
        float b = value(values, MagicFilterType.BRIGHTNESS, 0f) * 255;
        cm.postConcat(new ColorMatrix(new float[]{1, 0, 0, 0, b, 0, 1, 0, 0, b, 0, 0, 1, 0, b, 0, 0, 0, 1, 0}));
        float e = (float) Math.pow(2, value(values, MagicFilterType.EXPOSURE, 0f));
        cm.postConcat(scale(e, e, e));
        ColorMatrix saturation = new ColorMatrix();
        saturation.setSaturation(value(values, MagicFilterType.SATURATION, 1f));
        cm.postConcat(saturation);
        cm.postConcat(hue(value(values, MagicFilterType.HUE, 0f)));
        return transform(src, cm, value(values, MagicFilterType.SHARPEN, 0f));
    }

    private static float value(Map<MagicFilterType, Float> values, MagicFilterType type, float neutral) {
        Float v = values.get(type);
        return v == null ? neutral : v;
    }

    private static ColorMatrix scale(float r, float g, float b) {
        ColorMatrix cm = new ColorMatrix();
        cm.setScale(r, g, b, 1);
        return cm;
    }

    private static ColorMatrix offset(ColorMatrix cm, float r, float g, float b) {
        float[] m = cm.getArray();
        m[4] += r;
        m[9] += g;
        m[14] += b;
        return cm;
    }

    private static ColorMatrix gray(float contrast) {
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(0);
        cm.postConcat(new ColorMatrix(new float[]{contrast, 0, 0, 0, 128 * (1 - contrast), 0, contrast, 0, 0,
                128 * (1 - contrast), 0, 0, contrast, 0, 128 * (1 - contrast), 0, 0, 0, 1, 0}));
        return cm;
    }

    private static ColorMatrix sepia(float amount) {
        float k = 1 - amount;
        return new ColorMatrix(new float[]{
                k + 0.393f * amount, 0.769f * amount, 0.189f * amount, 0, 0,
                0.349f * amount, k + 0.686f * amount, 0.168f * amount, 0, 0,
                0.272f * amount, 0.534f * amount, k + 0.131f * amount, 0, 0,
                0, 0, 0, 1, 0});
    }

    private static ColorMatrix hue(float degrees) {
        double a = Math.toRadians(degrees);
        float cos = (float) Math.cos(a);
        float sin = (float) Math.sin(a);
        float lr = 0.213f, lg = 0.715f, lb = 0.072f;
        return new ColorMatrix(new float[]{
                lr + cos * (1 - lr) - sin * lr, lg - cos * lg - sin * lg, lb - cos * lb + sin * (1 - lb), 0, 0,
                lr - cos * lr + sin * 0.143f, lg + cos * (1 - lg) + sin * 0.140f, lb - cos * lb - sin * 0.283f, 0, 0,
                lr - cos * lr - sin * (1 - lr), lg - cos * lg + sin * lg, lb + cos * (1 - lb) + sin * lb, 0, 0,
                0, 0, 0, 1, 0});
    }

    private static ColorMatrix matrix(MagicFilterType type) {
        switch (type) {
            case WARM:
                return offset(scale(1.1f, 1f, 0.85f), 10, 0, 0);
            case COOL:
                return scale(0.85f, 1f, 1.15f);
            case SUNRISE:
                return offset(scale(1.15f, 1.05f, 0.9f), 15, 5, 0);
            case SUNSET:
                return offset(scale(1.2f, 0.95f, 0.8f), 20, 0, 0);
            case ROMANCE:
                return offset(scale(1.1f, 0.9f, 1.05f), 15, 0, 10);
            case SAKURA:
                return offset(scale(1.05f, 0.95f, 1f), 25, 10, 20);
            case ANTIQUE:
                return sepia(1f);
            case NOSTALGIA:
                return sepia(0.5f);
            case LATTE: {
                ColorMatrix cm = new ColorMatrix();
                cm.setSaturation(0.6f);
                return offset(cm, 20, 10, 0);
            }
            case EMERALD:
                return scale(0.9f, 1.15f, 0.95f);
            case WHITECAT:
                return offset(scale(1.1f, 1.1f, 1.1f), 20, 20, 20);
            case BLACKCAT:
                return gray(1.3f);
            case INKWELL:
                return gray(1f);
            default:
                return new ColorMatrix();
        }
    }

    private static int clamp(float v) {
        return v < 0 ? 0 : v > 255 ? 255 : Math.round(v);
    }

    /** Applies the matrix to every pixel, then sharpens (amount > 0) or softens (< 0). */
    private static Bitmap transform(Bitmap src, ColorMatrix cm, float sharpen) {
        int w = src.getWidth();
        int h = src.getHeight();
        int[] px = new int[w * h];
        src.getPixels(px, 0, w, 0, 0, w, h);
        float[] m = cm.getArray();
        for (int i = 0; i < px.length; i++) {
            int c = px[i];
            int a = c >>> 24, r = (c >> 16) & 255, g = (c >> 8) & 255, b = c & 255;
            px[i] = (clamp(m[15] * r + m[16] * g + m[17] * b + m[18] * a + m[19]) << 24)
                    | (clamp(m[0] * r + m[1] * g + m[2] * b + m[3] * a + m[4]) << 16)
                    | (clamp(m[5] * r + m[6] * g + m[7] * b + m[8] * a + m[9]) << 8)
                    | clamp(m[10] * r + m[11] * g + m[12] * b + m[13] * a + m[14]);
        }
        if (sharpen != 0) {
            px = sharpen(px, w, h, sharpen * 0.5f);
        }
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(px, 0, w, 0, 0, w, h);
        return out;
    }

    private static int[] sharpen(int[] px, int w, int h, float k) {
        int[] out = px.clone();
        for (int y = 1; y < h - 1; y++) {
            for (int x = 1; x < w - 1; x++) {
                int i = y * w + x;
                int c = px[i];
                int result = c & 0xFF000000;
                for (int shift = 0; shift <= 16; shift += 8) {
                    int v = (c >> shift) & 255;
                    int around = ((px[i - 1] >> shift) & 255) + ((px[i + 1] >> shift) & 255)
                            + ((px[i - w] >> shift) & 255) + ((px[i + w] >> shift) & 255);
                    result |= clamp(v + k * (v - around / 4f)) << shift;
                }
                out[i] = result;
            }
        }
        return out;
    }
}
