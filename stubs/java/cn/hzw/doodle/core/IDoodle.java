// Stand-in for the Doodle library's IDoodle (cn.hzw.doodle, com.github.1993hzw:Doodle), which no registry here serves.
package cn.hzw.doodle.core;

import android.graphics.Bitmap;

/** A doodle board over a bitmap. */
public interface IDoodle {
    /** The picture being doodled on, without the doodle. */
    Bitmap getBitmap();
}
