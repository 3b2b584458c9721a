// Stand-in for the Doodle library's touch gesture listener (cn.hzw.doodle, com.github.1993hzw:Doodle), which no registry here serves.
package cn.hzw.doodle;

import android.view.MotionEvent;

/** Turns a finger's scroll into a stroke of the board's pen, colour and size. */
public class DoodleOnTouchGestureListener {

    /** Told when an item is selected in edit mode; the stand-in selects nothing. */
    public interface ISelectionListener {
    }

    private final DoodleView doodle;
    private DoodlePath path;

    /**
     * The selection listener is dropped; in the Doodle library it is told of items selected in
     * edit mode.
     */
    public DoodleOnTouchGestureListener(DoodleView doodle, ISelectionListener selectionListener) {
        this.doodle = doodle;
    }

    public void onScrollBegin(MotionEvent e) {
        if (doodle.isEditMode()) {
            return;
        }
        path = new DoodlePath(doodle, doodle.getPen(), doodle.getColor(), doodle.getSize() / doodle.getDrawableScale());
        path.moveTo(doodle.toX(e.getX()), doodle.toY(e.getY()));
        doodle.addItem(path);
    }

    public void onScroll(MotionEvent e) {
        if (path != null) {
            path.lineTo(doodle.toX(e.getX()), doodle.toY(e.getY()));
            doodle.invalidate();
        }
    }

    public void onScrollEnd(MotionEvent e) {
        onScroll(e);
        path = null;
    }
}
