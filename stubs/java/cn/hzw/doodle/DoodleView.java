// Stand-in for the Doodle library's DoodleView (cn.hzw.doodle, com.github.1993hzw:Doodle), which no registry here serves.
package cn.hzw.doodle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import cn.hzw.doodle.core.IDoodle;
import cn.hzw.doodle.core.IDoodleItem;

/**
 * Shows the picture fitted and centred, with the items drawn over it; touches go to the touch
 * detector. save() draws the items into a copy of the picture at its full size.
 */
public class DoodleView extends FrameLayout implements IDoodle {
    private final Bitmap bitmap;
    private final IDoodleListener listener;
    private final List<IDoodleItem> items = new ArrayList<>();
    private final List<IDoodleItem> redoItems = new ArrayList<>();
    private DoodlePen pen = DoodlePen.BRUSH;
    private DoodleShape shape = DoodleShape.HAND_WRITE;
    private DoodleColor color = new DoodleColor(Color.RED);
    private float size = 20;
    private boolean editMode;
    private boolean ready;
    private float scale = 1, transX, transY;
    private DoodleTouchDetector defaultTouchDetector;

    public DoodleView(Context context, Bitmap bitmap, IDoodleListener listener) {
        super(context);
        this.bitmap = bitmap;
        this.listener = listener;
        setWillNotDraw(false);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        scale = Math.min((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight());
        transX = (w - bitmap.getWidth() * scale) / 2;
        transY = (h - bitmap.getHeight() * scale) / 2;
        if (!ready && w > 0 && h > 0) {
            ready = true;
            listener.onReady(this);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        canvas.translate(transX, transY);
        canvas.scale(scale, scale);
        canvas.drawBitmap(bitmap, 0, 0, null);
        for (IDoodleItem item : items) {
            item.draw(canvas);
        }
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return defaultTouchDetector != null ? defaultTouchDetector.onTouchEvent(event) : super.onTouchEvent(event);
    }

    /** View x to picture x. */
    public float toX(float x) {
        return (x - transX) / scale;
    }

    /** View y to picture y. */
    public float toY(float y) {
        return (y - transY) / scale;
    }

    /** Scale of the picture on screen. */
    public float getDrawableScale() {
        return scale;
    }

    @Override
    public Bitmap getBitmap() {
        return bitmap;
    }

    /** Adds a drawn item; what was undone can no longer be redone. */
    public void addItem(IDoodleItem item) {
        items.add(item);
        redoItems.clear();
        invalidate();
    }

    public boolean undo() {
        if (items.isEmpty()) {
            return false;
        }
        redoItems.add(items.remove(items.size() - 1));
        invalidate();
        return true;
    }

    public boolean redo(int step) {
        boolean done = false;
        for (int i = 0; i < step && !redoItems.isEmpty(); i++) {
            items.add(redoItems.remove(redoItems.size() - 1));
            done = true;
        }
        invalidate();
        return done;
    }

    public int getItemCount() {
        return items.size();
    }

    public int getRedoItemCount() {
        return redoItems.size();
    }

    /** Draws the doodle into a copy of the picture off the main thread, then calls onSaved on it. */
    public void save() {
        List<IDoodleItem> snapshot = new ArrayList<>(items);
        new Thread(() -> {
            Bitmap result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            Canvas canvas = new Canvas(result);
            for (IDoodleItem item : snapshot) {
                item.draw(canvas);
            }
            new Handler(Looper.getMainLooper()).post(() -> listener.onSaved(this, result, null));
        }).start();
    }

    public DoodlePen getPen() {
        return pen;
    }

    public void setPen(DoodlePen pen) {
        this.pen = pen;
    }

    public DoodleShape getShape() {
        return shape;
    }

    public void setShape(DoodleShape shape) {
        this.shape = shape;
    }

    public DoodleColor getColor() {
        return color;
    }

    public void setColor(DoodleColor color) {
        this.color = color;
    }

    /** Pen width on screen. */
    public float getSize() {
        return size;
    }

    public void setSize(float size) {
        this.size = size;
    }

    /** In edit mode touches draw nothing. */
    public boolean isEditMode() {
        return editMode;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public DoodleTouchDetector getDefaultTouchDetector() {
        return defaultTouchDetector;
    }

    public void setDefaultTouchDetector(DoodleTouchDetector detector) {
        this.defaultTouchDetector = detector;
    }
}
