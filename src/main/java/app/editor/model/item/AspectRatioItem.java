/*
 * Holds a drawable resource id for each aspect-ratio option and builds a fixed preset list. The
 * two-argument constructor delegates to the four-argument one with zero for both ratio values, and
 * createPresets returns a new list of nine items on each call.
 */
package app.editor.model.item;

import com.zero.magicshow.R;

import java.util.ArrayList;
import java.util.List;

public class AspectRatioItem {
    public AspectRatioItem(int iconRes, boolean locked) {
        this(iconRes, locked, 0, 0);
    }

    public AspectRatioItem(int iconRes, boolean locked, int widthRatio, int heightRatio) {
        this.iconRes = iconRes;
    }

    /**
     * Set once in the constructor; getIconRes returns this same value.
     */
    public final int iconRes;

    public int getIconRes() {
        return iconRes;
    }

    /**
     * The first preset is unlocked with a 0,0 pair; the other eight are locked and carry
     * width,height pairs such as 9,16 and its swap 16,9.
     */
    public static List<AspectRatioItem> createPresets() {
        List<AspectRatioItem> items = new ArrayList<>();
        items.add(new AspectRatioItem(R.drawable.g7l2FCąg7l2FCౡą, false, 0, 0));

        items.add(new AspectRatioItem(R.drawable.o9nihhćo9nihhǾć, true, 9, 16));
        items.add(new AspectRatioItem(R.drawable.io56feĆio56fe߫Ć, true, 16, 9));

        items.add(new AspectRatioItem(R.drawable.As5yrĉAs5yr͎ĉ, true, 10, 10));
        items.add(new AspectRatioItem(R.drawable.ZgIeGsĀZgIeGs֖Ā, true, 3, 2));
        items.add(new AspectRatioItem(R.drawable.ubrLRRāubrLRRళā, true, 2, 3));
        items.add(new AspectRatioItem(R.drawable.ztba25Ăztba25̲Ă, true, 4, 3));

        items.add(new AspectRatioItem(R.drawable.VIa7găVIa7gఠă, true, 5, 3));
        items.add(new AspectRatioItem(R.drawable.JPUbDEĄJPUbDEୖĄ, true, 5, 4));
        return items;
    }
}
