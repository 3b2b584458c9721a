/*
 * Blends two ARGB colors channel by channel, moving alpha, red, green and blue in a straight line
 * from colorFrom toward colorTo by a ratio that is first limited to 0..1.
 */
package app.ui.theme;

import android.graphics.Color;

/**
 * Color 工具类
 */

public class ColorUtils
{

    /**
     * 混合颜色 ratio 范围0～1 0就是colorFrom， 1就是colorTo
     */
    public static int blendColor(int colorFrom, int colorTo, float ratio)
    {
        // A ratio outside the range is clamped, so 1.5 returns exactly colorTo and -0.2 returns
        // exactly colorFrom.
        if (ratio < 0) {
            ratio = 0f;
        }
        if (ratio > 1) {
            ratio = 1f;
        }
        int a = colorFrom,
                R1 = Color.red(a),
                G1 = Color.green(a),
                B1 = Color.blue(a),
                A1 = Color.alpha(a),
                b = colorTo,
                R2 = Color.red(b),
                G2 = Color.green(b),
                B2 = Color.blue(b),
                A2 = Color.alpha(b),
                dR =(R2 -R1),
                dG=(G2 -G1),
                dB=(B2 -B1),
                dA=(A2 -A1);

        // 计算RGBA值
        int outR = Math.round(R1 + dR *ratio);
        int outG = Math.round(G1 + dG * ratio);
        int outB = Math.round(B1 + dB * ratio);
        int outA = Math.round(A1 + dA * ratio);

        // Each channel is rounded to the nearest integer: blending opaque black with opaque white
        // at 0.5 gives 0 + 255 * 0.5 = 127.5, which rounds to 128 for red, green and blue, while
        // alpha stays 255.
        return Color.argb(outA, outR, outG, outB);
    }

}
