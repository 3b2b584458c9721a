// Stand-in for MagicShow's GL image view (com.zero.magicshow), which no registry here serves: shows the bitmap filtered in software.
package com.zero.magicshow.core.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zero.magicshow.core.filter.SoftwareFilter;
import com.zero.magicshow.core.filter.utils.MagicFilterType;

import java.util.EnumMap;
import java.util.Map;

/**
 * Shows a bitmap with a filter or with the IMAGE_ADJUST values; commit() renders the full-size
 * result that getBitmap() gives back.
 */
public class MagicImageView extends ImageView {
    private static final int PREVIEW_SIZE = 1024;
    private Bitmap source;
    private Bitmap preview;
    private Bitmap result;
    private MagicFilterType filterType = MagicFilterType.NONE;
    private final Map<MagicFilterType, Float> adjustValues = new EnumMap<>(MagicFilterType.class);

    public MagicImageView(Context context) {
        super(context);
    }

    public MagicImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        source = bm;
        float scale = Math.min(1f, (float) PREVIEW_SIZE / Math.max(bm.getWidth(), bm.getHeight()));
        preview = scale < 1 ? Bitmap.createScaledBitmap(bm, Math.round(bm.getWidth() * scale),
                Math.round(bm.getHeight() * scale), true) : bm;
        refresh();
    }

    public void setFilter(MagicFilterType type) {
        filterType = type;
        refresh();
    }

    public MagicFilterType getFilterType() {
        return filterType;
    }

    /** Sets one adjustment of the IMAGE_ADJUST filter (ranges in SoftwareFilter.adjust). */
    public void adjustFilter(float value, MagicFilterType type) {
        adjustValues.put(type, value);
        refresh();
    }

    /** Back to the plain image: no filter, neutral adjustments. */
    public void restore() {
        adjustValues.clear();
        filterType = MagicFilterType.NONE;
        refresh();
    }

    /** Renders the shown filter on the full-size image. */
    public void commit() {
        result = filter(source);
    }

    public Bitmap getBitmap() {
        return result != null ? result : filter(source);
    }

    private Bitmap filter(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        return filterType == MagicFilterType.IMAGE_ADJUST ? SoftwareFilter.adjust(bitmap, adjustValues)
                : SoftwareFilter.apply(bitmap, filterType);
    }

    private void refresh() {
        result = null;
        if (preview != null) {
            super.setImageBitmap(filterType == MagicFilterType.NONE ? preview : filter(preview));
        }
    }
}
