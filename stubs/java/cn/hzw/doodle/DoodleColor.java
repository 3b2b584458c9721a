// Stand-in for the Doodle library's DoodleColor (cn.hzw.doodle, com.github.1993hzw:Doodle), which no registry here serves.
package cn.hzw.doodle;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Paint;
import android.graphics.Shader;

/** A plain colour, or a bitmap laid under the stroke in the picture's coordinates. */
public class DoodleColor {
    private final int color;
    private final Bitmap bitmap;

    public DoodleColor(int color) {
        this.color = color;
        this.bitmap = null;
    }

    public DoodleColor(Bitmap bitmap) {
        this.color = 0xFF000000;
        this.bitmap = bitmap;
    }

    public int getColor() {
        return color;
    }

    public void config(Paint paint) {
        paint.setColor(color);
        paint.setShader(bitmap == null ? null : new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
    }
}
