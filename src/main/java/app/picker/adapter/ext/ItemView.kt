/*
 * Inflates a layout resource with this group's context and layout params, leaving the view
 * unattached for the caller to add.
 */
package app.picker.adapter.ext

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

fun ViewGroup.getItemView(@LayoutRes layoutResId: Int): View {
    return LayoutInflater.from(context).inflate(layoutResId, this, false)
}
