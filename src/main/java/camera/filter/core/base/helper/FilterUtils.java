/*
 * Maps each filter type to the label and thumbnail shown in the filter pickers. Both switches
 * cover every type in FilterTypes explicitly. NONE and any type not listed fall to default, which
 * gives the label and thumbnail of the unfiltered original. getPreviewResId delegates to
 * getIconRes, so the preview and the thumbnail are always the same resource.
 */
package camera.filter.core.base.helper;

import com.hhhegnn.nsjezgi.zuio.R;
import com.zero.magicshow.core.filter.utils.MagicFilterType;

/** Name and thumbnail of each filter in FilterTypes. */
public class FilterUtils {

    /**
     * type must not be null, because a switch on a null enum throws NullPointerException.
     */
    public static String getFilterName(MagicFilterType type) {
        switch (type) {
            case WARM:
                return "暖阳";
            case COOL:
                return "清凉";
            case SUNRISE:
                return "日出";
            case SUNSET:
                return "日落";
            case ROMANCE:
                return "浪漫";
            case SAKURA:
                return "樱花";
            case ANTIQUE:
                return "复古";
            case NOSTALGIA:
                return "怀旧";
            case LATTE:
                return "拿铁";
            case EMERALD:
                return "翡翠";
            case WHITECAT:
                return "白猫";
            case BLACKCAT:
                return "黑猫";
            case INKWELL:
                return "黑白";
            // Reached by NONE and by any type not named above.
            default:
                return "原图";
        }
    }

    /** Thumbnail drawable of the filter. */
    public static int getIconRes(MagicFilterType type) {
        switch (type) {
            case WARM:
                return R.mipmap.filter_thumb_warm;
            case COOL:
                return R.mipmap.filter_thumb_cool;
            case SUNRISE:
                return R.mipmap.filter_thumb_sunrise;
            case SUNSET:
                return R.mipmap.filter_thumb_sunset;
            case ROMANCE:
                return R.mipmap.filter_thumb_romance;
            case SAKURA:
                return R.mipmap.filter_thumb_sakura;
            case ANTIQUE:
                return R.mipmap.filter_thumb_antique;
            case NOSTALGIA:
                return R.mipmap.filter_thumb_nostalgia;
            case LATTE:
                return R.mipmap.filter_thumb_latte;
            case EMERALD:
                return R.mipmap.filter_thumb_emerald;
            case WHITECAT:
                return R.mipmap.filter_thumb_whitecat;
            case BLACKCAT:
                return R.mipmap.filter_thumb_blackcat;
            case INKWELL:
                return R.mipmap.filter_thumb_inkwell;
            // Reached by NONE and by any type not named above.
            default:
                return R.mipmap.filter_thumb_none;
        }
    }

    /** Preview picture of the filter (the thumbnail). */
    public static int getPreviewResId(MagicFilterType type) {
        return getIconRes(type);
    }
}
