// Stand-in for MagicShow's MagicParams (com.zero.magicshow), which no registry here serves: only the field the app uses.
package com.zero.magicshow.common.utils;

import android.content.Context;

/** Shared context of the MagicShow library. */
public class MagicParams {
    public static Context context;
}
