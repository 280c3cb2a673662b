/*
 * Parcelable record of a registration timestamp, where 0 means not registered.
 */
package cn.eldalio.timetable.store.ktmodel

import android.os.Parcel
import android.os.Parcelable
import cn.eldalio.timetable.lib.MyDateTool

data class RegistModel(var registTime: Long = 0L) : Parcelable {
    val isRegist: Boolean
        get() {
            return registTime > 0L
        }

    val registDay: Int
        get() {
            if (registTime == 0L) return 0
            // Counts the days between registTime and now through MyDateTool.
            return MyDateTool.getBetweenDays(this.registTime, System.currentTimeMillis())
        }
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Only registTime is written, and createFromParcel reads that single long back, so both
        // sides must change together.
        parcel.writeLong(this.registTime)
    }

    /**
     * Android finds this companion by the name CREATOR.
     */
    companion object CREATOR : Parcelable.Creator<RegistModel> {
        override fun createFromParcel(parcel: Parcel): RegistModel {
            return RegistModel(parcel.readLong())
        }

        override fun newArray(size: Int): Array<RegistModel?> {
            return arrayOfNulls(size)
        }

    }

}
