/*
 * Describes one timetable time slot: five strings, three ints and a flag, made Parcelable by hand.
 * writeToParcel and createFromParcel must keep the same field order. The Boolean travels as an
 * int. TimeConfigDetailModel calls both methods directly for each slot in its lists.
 */
package cn.eldalio.timetable.store.ktmodel

import android.os.Parcel
import android.os.Parcelable

/**
 * 课表格式
 */
data class TimeConfigModel (
        var beginTime: String = "",
        var endTime: String = "",
        var aliasName: String = "",
        var group: String = "",
        var showName: String = "",
        var num: Int = 0,
        var bnum: Int = 0,
        var lnum: Int = 0,
        var end:Boolean = false
):Parcelable{
    companion object CREATOR:Parcelable.Creator<TimeConfigModel>{
        override fun createFromParcel(parcel: Parcel): TimeConfigModel {
            // Each readString()!! throws if the parcel holds a null string at that position. The
            // final int becomes true for any nonzero value.
            return TimeConfigModel(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<TimeConfigModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Layout: five strings, then num, bnum and lnum, then end written as 1 or 0. This must mirror
     * the reads in createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(beginTime)
        parcel.writeString(endTime)
        parcel.writeString(aliasName)
        parcel.writeString(group)
        parcel.writeString(showName)
        parcel.writeInt(num)
        parcel.writeInt(bnum)
        parcel.writeInt(lnum)
        parcel.writeInt(if (end) 1 else 0)
    }
}
