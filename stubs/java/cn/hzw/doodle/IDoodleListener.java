// Stand-in for the Doodle library's IDoodleListener (cn.hzw.doodle, com.github.1993hzw:Doodle), which no registry here serves.
package cn.hzw.doodle;

import android.graphics.Bitmap;

import cn.hzw.doodle.core.IDoodle;

public interface IDoodleListener {
    /** The picture with the doodle, from DoodleView.save(); called on the main thread. */
    void onSaved(IDoodle doodle, Bitmap doodleBitmap, Runnable callback);

    /** The board has its size and takes pen settings. */
    void onReady(IDoodle doodle);
}
