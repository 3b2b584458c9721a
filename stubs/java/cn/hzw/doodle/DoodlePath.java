// Stand-in for the Doodle library's DoodlePath (cn.hzw.doodle, com.github.1993hzw:Doodle), which no registry here serves.
package cn.hzw.doodle;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import cn.hzw.doodle.core.IDoodle;
import cn.hzw.doodle.core.IDoodleItem;

/** A hand-drawn stroke with the pen, colour and width it was started with. */
public class DoodlePath implements IDoodleItem {
    private final Path path = new Path();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DoodlePath(IDoodle doodle, DoodlePen pen, DoodleColor color, float width) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(width);
        (pen == DoodlePen.ERASER ? new DoodleColor(doodle.getBitmap()) : color).config(paint);
    }

    /** The mosaic of the picture in blocks of level pixels, as a colour for the MOSAIC pen. */
    public static DoodleColor getMosaicColor(IDoodle doodle, int level) {
        Bitmap bitmap = doodle.getBitmap();
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        Bitmap small = Bitmap.createScaledBitmap(bitmap, Math.max(1, w / level), Math.max(1, h / level), false);
        return new DoodleColor(Bitmap.createScaledBitmap(small, w, h, false));
    }

    public void moveTo(float x, float y) {
        path.moveTo(x, y);
        path.lineTo(x, y);
    }

    public void lineTo(float x, float y) {
        path.lineTo(x, y);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawPath(path, paint);
    }
}
