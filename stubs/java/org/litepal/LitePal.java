// Stand-in for LitePal (org.litepal), which no registry here serves: only the members the app calls.
package org.litepal;

import android.content.Context;

/** Entry point; initialize only keeps the context. */
public final class LitePal {

    private static Context context;

    private LitePal() {
    }

    public static void initialize(Context ctx) {
        context = ctx;
    }

    /** The context given to initialize; null before. */
    public static Context getContext() {
        return context;
    }
}
