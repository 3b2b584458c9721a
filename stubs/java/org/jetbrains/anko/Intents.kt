// Stand-in for Anko's intent helpers (org.jetbrains.anko), which no registry here serves: only the members the app calls.
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import org.jetbrains.anko.internals.AnkoInternals

/** Starts activity T with each pair as an intent extra, put by the value's runtime type. */
inline fun <reified T : Activity> Context.startActivity(vararg params: Pair<String, Any?>) =
    AnkoInternals.startActivity(this, T::class.java, params)
