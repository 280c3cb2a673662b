/*
 * Holds calendar export settings: the target calendar id, the main and second display fields, and
 * an optional filter made of field, comparator and value. Parceling is written by hand:
 * writeToParcel writes the eight fields in a fixed order, and the Creator exposed as CREATOR reads
 * them back in that same order, so both must change together.
 */
package cn.eldalio.timetable.views.calendar

import android.os.Parcel
import android.os.Parcelable

data class CalendarConfig(
    var autoExport: Boolean = true,
    var calendarId: String = "",
    var mainFields: String = "shortName",
    var secondFields: String = "classRoom^teacher",
    var filterData: Boolean = false,
    var filterField: String = "",
    var filterComparator: String = "",
    var filterValue: String = ""
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Booleans are written as 1 or 0 because the reader treats any nonzero int as true; strings
     * can't be null here, which the reader's !! relies on.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (autoExport) 1 else 0)
        parcel.writeString(calendarId)
        parcel.writeString(mainFields)
        parcel.writeString(secondFields)
        parcel.writeInt(if (filterData) 1 else 0)
        parcel.writeString(filterField)
        parcel.writeString(filterComparator)
        parcel.writeString(filterValue)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CalendarConfig> = Creator()
    }

    class Creator : Parcelable.Creator<CalendarConfig> {
        /**
         * Reads must follow the write order exactly; swapping two writeString calls would silently
         * swap mainFields and secondFields.
         */
        override fun createFromParcel(parcel: Parcel): CalendarConfig {
            // 字段顺序与 writeToParcel 一致
            return CalendarConfig(
                parcel.readInt() != 0,       // autoExport
                parcel.readString()!!,       // calendarId
                parcel.readString()!!,       // mainFields
                parcel.readString()!!,       // secondFields
                parcel.readInt() != 0,       // filterData
                parcel.readString()!!,       // filterField
                parcel.readString()!!,       // filterComparator
                parcel.readString()!!        // filterValue
            )
        }

        override fun newArray(size: Int): Array<out CalendarConfig?> {
            return arrayOfNulls(size)
        }
    }
}
