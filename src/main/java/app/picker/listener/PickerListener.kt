/*
 * Callbacks for a media picker: cancellation, or a click on a media item with its view.
 */
package app.picker.listener

import android.view.View
import com.doris.media.picker.model.MediaModel

interface PickerListener {
    fun onCancel()
    fun onItemClick(view: View, model: MediaModel)
}
