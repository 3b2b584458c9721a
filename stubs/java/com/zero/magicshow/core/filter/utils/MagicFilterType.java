// Stand-in for MagicShow's filter type enum (com.zero.magicshow), which no registry here serves: the types the app uses.
package com.zero.magicshow.core.filter.utils;

/** Colour filters (NONE first) and the adjustments of the IMAGE_ADJUST filter. */
public enum MagicFilterType {
    /**
     * MagicShow's enum holds many more filters than these.
     */
    NONE,
    WARM,
    COOL,
    SUNRISE,
    SUNSET,
    ROMANCE,
    SAKURA,
    ANTIQUE,
    NOSTALGIA,
    LATTE,
    EMERALD,
    WHITECAT,
    BLACKCAT,
    INKWELL,

    CONTRAST,
    BRIGHTNESS,
    EXPOSURE,
    HUE,
    SATURATION,
    SHARPEN,
    IMAGE_ADJUST
}
