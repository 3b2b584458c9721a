/*
 * Returns a new list of 20-float ColorMatrix arrays on every call, so callers may change them
 * freely; the position of an array in the list is its filter number.
 */
package app.storage.core.util.image;

import java.util.ArrayList;
import java.util.List;

/** The colour effects of an overlay layer, each a 4x5 ColorMatrix; the first is the original. */
public class ColorFilters {

    /**
     * In each row, new R = a*R + b*G + c*B + d*A + e on the 0-255 scale, and the colour filter
     * clamps the result. With grey, pure red (255,0,0) becomes about 84 on all three channels.
     * Negative gives 255 - R. High contrast gives 1.6*R - 77, so 128 stays near 128, 200 becomes
     * 243 and 50 becomes 3.
     */
    public static List<float[]> filterValues() {
        // The order of the add calls sets the filter numbers, so inserting one shifts every number
        // after it, including values stored elsewhere.
        List<float[]> values = new ArrayList<>();
        // 原图
        values.add(new float[]{1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0});
        // grey
        values.add(new float[]{0.33f, 0.59f, 0.11f, 0, 0, 0.33f, 0.59f, 0.11f, 0, 0, 0.33f, 0.59f, 0.11f, 0, 0, 0, 0, 0, 1, 0});
        // sepia
        values.add(new float[]{0.393f, 0.769f, 0.189f, 0, 0, 0.349f, 0.686f, 0.168f, 0, 0, 0.272f, 0.534f, 0.131f, 0, 0, 0, 0, 0, 1, 0});
        // negative
        values.add(new float[]{-1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255, 0, 0, 0, 1, 0});
        // warm
        values.add(new float[]{1.2f, 0, 0, 0, 10, 0, 1, 0, 0, 0, 0, 0, 0.8f, 0, 0, 0, 0, 0, 1, 0});
        // cool
        values.add(new float[]{0.8f, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1.2f, 0, 10, 0, 0, 0, 1, 0});
        // bright
        values.add(new float[]{1.2f, 0, 0, 0, 30, 0, 1.2f, 0, 0, 30, 0, 0, 1.2f, 0, 30, 0, 0, 0, 1, 0});
        // high contrast
        values.add(new float[]{1.6f, 0, 0, 0, -77, 0, 1.6f, 0, 0, -77, 0, 0, 1.6f, 0, -77, 0, 0, 0, 1, 0});
        // red and blue swapped
        values.add(new float[]{0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 1, 0});
        return values;
    }
}
