// Stand-in for Anko's internals (org.jetbrains.anko.internals), which no registry here serves: only the members the app calls.
package org.jetbrains.anko.internals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;

import kotlin.Pair;

/** Builds and starts intents whose extras come from (key, value) pairs. */
public final class AnkoInternals {

    public static final AnkoInternals INSTANCE = new AnkoInternals();

    private AnkoInternals() {
    }

    /** Starts activity with the extras; adds FLAG_ACTIVITY_NEW_TASK when ctx is not an Activity. */
    public static void startActivity(Context ctx, Class<? extends Activity> activity,
                                     Pair<String, ?>[] params) {
        Intent intent = createIntent(ctx, activity, params);
        // Anko's own version starts the intent without adding this flag.
        if (!(ctx instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(intent);
    }

    public static Intent createIntent(Context ctx, Class<?> clazz, Pair<String, ?>[] params) {
        Intent intent = new Intent(ctx, clazz);
        if (params != null) {
            for (Pair<String, ?> p : params) putExtra(intent, p.getFirst(), p.getSecond());
        }
        return intent;
    }

    /** Puts value by its runtime type; null goes in as a null Serializable. */
    private static void putExtra(Intent intent, String key, Object value) {
        // For an unsupported type Anko throws AnkoException, not IllegalArgumentException.
        if (value == null) intent.putExtra(key, (Serializable) null);
        else if (value instanceof String) intent.putExtra(key, (String) value);
        else if (value instanceof CharSequence) intent.putExtra(key, (CharSequence) value);
        else if (value instanceof Integer) intent.putExtra(key, (int) (Integer) value);
        else if (value instanceof Long) intent.putExtra(key, (long) (Long) value);
        else if (value instanceof Boolean) intent.putExtra(key, (boolean) (Boolean) value);
        else if (value instanceof Float) intent.putExtra(key, (float) (Float) value);
        else if (value instanceof Double) intent.putExtra(key, (double) (Double) value);
        else if (value instanceof Short) intent.putExtra(key, (short) (Short) value);
        else if (value instanceof Byte) intent.putExtra(key, (byte) (Byte) value);
        else if (value instanceof Character) intent.putExtra(key, (char) (Character) value);
        else if (value instanceof Bundle) intent.putExtra(key, (Bundle) value);
        else if (value instanceof Parcelable) intent.putExtra(key, (Parcelable) value);
        else if (value instanceof int[]) intent.putExtra(key, (int[]) value);
        else if (value instanceof long[]) intent.putExtra(key, (long[]) value);
        else if (value instanceof boolean[]) intent.putExtra(key, (boolean[]) value);
        else if (value instanceof float[]) intent.putExtra(key, (float[]) value);
        else if (value instanceof double[]) intent.putExtra(key, (double[]) value);
        else if (value instanceof byte[]) intent.putExtra(key, (byte[]) value);
        else if (value instanceof String[]) intent.putExtra(key, (String[]) value);
        else if (value instanceof Parcelable[]) intent.putExtra(key, (Parcelable[]) value);
        else if (value instanceof Serializable) intent.putExtra(key, (Serializable) value);
        else throw new IllegalArgumentException(
                    "Intent extra " + key + " has wrong type " + value.getClass().getName());
    }
}
