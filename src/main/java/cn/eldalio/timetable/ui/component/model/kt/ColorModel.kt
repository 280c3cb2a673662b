/*
 * Holds a named color string and makes it Parcelable by hand. writeToParcel writes name then
 * color, and Creator reads them back in that same order.
 */
package cn.eldalio.timetable.ui.component.model.kt

import android.os.Parcel
import android.os.Parcelable

data class ColorModel (var name:String = "", val color:String = "") : Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(color)
    }
    class Creator: Parcelable.Creator<ColorModel> {
        override fun createFromParcel(parcel: Parcel): ColorModel {
            // Both reads expect non-null strings, so a missing value throws here.
            return ColorModel(parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<ColorModel?> {
            return  arrayOfNulls<ColorModel>(size)
        }

    }
    companion object {
        /**
         * Android looks up this static CREATOR field to rebuild instances from a parcel.
         */
        @JvmField final val CREATOR: Parcelable.Creator<ColorModel> = Creator()
    }
}
