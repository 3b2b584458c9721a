/*
 * Lists the filter types in the order the filter pickers show them. Index 0 is NONE, so position 0
 * is always the unfiltered picture.
 */
package camera.filter.core.base.helper;

import com.zero.magicshow.core.filter.utils.MagicFilterType;

/** The filters offered by the editor and the camera, NONE ("no change") first. */
public class FilterTypes {

    public static final MagicFilterType[] FILTER_TYPES = {
            MagicFilterType.NONE,
            MagicFilterType.WARM,
            MagicFilterType.COOL,
            MagicFilterType.SUNRISE,
            MagicFilterType.SUNSET,
            MagicFilterType.ROMANCE,
            MagicFilterType.SAKURA,
            MagicFilterType.ANTIQUE,
            MagicFilterType.NOSTALGIA,
            MagicFilterType.LATTE,
            MagicFilterType.EMERALD,
            MagicFilterType.WHITECAT,
            MagicFilterType.BLACKCAT,
            MagicFilterType.INKWELL
    };

    /** The same array under the name the camera adapters use. */
    public static final MagicFilterType[] filterTypes = FILTER_TYPES;
}
