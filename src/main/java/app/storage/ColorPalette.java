/*
 * Supplies two lazily filled lists of colour ints: a short palette and a fuller one adding white
 * and extra shades. Each getter fills its static list only while that list is empty and returns
 * the same list after that, so every caller shares one mutable instance.
 */
package app.storage;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class ColorPalette {

    /**
     * Public and mutable, so reading the field directly before getColors has run gives an empty
     * list.
     */
    public static final List<Integer> colors = new ArrayList<>();
    public static final List<Integer> fullColors = new ArrayList<>();

    public static List<Integer> getColors() {
        // Emptiness is the only guard, so a caller that clears the list gets it refilled on the
        // next call; index 0 is transparent, followed by eleven opaque colours running from red to
        // pink.
        if (colors.isEmpty()) {
            colors.add(Color.TRANSPARENT);
            colors.add(Color.parseColor("#E02020"));
            colors.add(Color.parseColor("#FA6400"));
            colors.add(Color.parseColor("#F7B500"));
            colors.add(Color.parseColor("#6DD400"));
            colors.add(Color.parseColor("#44D7B6"));
            colors.add(Color.parseColor("#32C5FF"));
            colors.add(Color.parseColor("#0091FF"));
            colors.add(Color.parseColor("#2024E0"));
            colors.add(Color.parseColor("#6236FF"));
            colors.add(Color.parseColor("#B620E0"));
            colors.add(Color.parseColor("#FF32AA"));
        }
        return colors;
    }

    public static List<Integer> getFullColors() {
        // Eighteen entries: transparent, white, then the short palette's colours with five extra
        // shades mixed in, so indices differ between the lists; for example red is index 1 in
        // getColors but index 2 here.
        if (fullColors.isEmpty()) {
            fullColors.add(Color.TRANSPARENT);
            fullColors.add(Color.WHITE);
            fullColors.add(Color.parseColor("#E02020"));
            fullColors.add(Color.parseColor("#A00202"));
            fullColors.add(Color.parseColor("#712E02"));
            fullColors.add(Color.parseColor("#FA6400"));
            fullColors.add(Color.parseColor("#D3702E"));
            fullColors.add(Color.parseColor("#F7B500"));
            fullColors.add(Color.parseColor("#4CAF50"));
            fullColors.add(Color.parseColor("#6DD400"));
            fullColors.add(Color.parseColor("#44D7B6"));
            fullColors.add(Color.parseColor("#32C5FF"));
            fullColors.add(Color.parseColor("#0091FF"));
            fullColors.add(Color.parseColor("#2024E0"));
            fullColors.add(Color.parseColor("#6236FF"));
            fullColors.add(Color.parseColor("#B620E0"));
            fullColors.add(Color.parseColor("#FF32AA"));
            fullColors.add(Color.parseColor("#FA6DBF"));
        }
        return fullColors;
    }

}
