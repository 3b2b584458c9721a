/*
 * Describes one ID photo size preset, with a title, pixel size, print size and a type code. It can
 * be stored through LitePal and passed between components as a Parcelable. The parcel constructor
 * rebuilds an instance by reading back the fields that writeToParcel wrote.
 */
package picture.editor.pretty.king.entity

import android.os.Parcel
import android.os.Parcelable

import org.litepal.crud.LitePalSupport

class IdPhotoModel() : LitePalSupport(), Parcelable {

    var id = 0L
    var title = ""
    var electronicWidth = 0
    var electronicHeight = 0
    var printingWidth = 0
    var printingHeight = 0
    var type = 0

    /**
     * Writes the fields in a fixed order; the parcel constructor must read them in exactly this
     * order, or values shift into the wrong fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeLong(id)
            writeString(title)
            writeInt(electronicWidth)
            writeInt(electronicHeight)
            writeInt(printingWidth)
            writeInt(printingHeight)
            writeInt(type)
        }
    }


    constructor(parcel: Parcel) : this() {
        id = parcel.readLong()
        // A null title read from the parcel becomes an empty string, so title is never null.
        title = parcel.readString() ?: ""
        electronicWidth = parcel.readInt()
        electronicHeight = parcel.readInt()
        printingWidth = parcel.readInt()
        printingHeight = parcel.readInt()
        type = parcel.readInt()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this companion by the name CREATOR to unparcel IdPhotoModel instances.
     */
    companion object CREATOR : Parcelable.Creator<IdPhotoModel> {
        override fun createFromParcel(parcel: Parcel): IdPhotoModel {
            return IdPhotoModel(parcel)
        }

        override fun newArray(size: Int): Array<IdPhotoModel?> {
            return arrayOfNulls(size)
        }
    }


}
