// Stand-in for the Doodle library's IDoodleItem (cn.hzw.doodle, com.github.1993hzw:Doodle), which no registry here serves.
package cn.hzw.doodle.core;

import android.graphics.Canvas;

/** One thing drawn on the board, in the bitmap's coordinates. */
public interface IDoodleItem {
    void draw(Canvas canvas);
}
