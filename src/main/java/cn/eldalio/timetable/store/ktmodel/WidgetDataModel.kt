/*
 * Holds the data a schedule widget shows and flattens it into a Parcel by hand. writeToParcel
 * writes each field in a fixed order, and Creator.createFromParcel must read them back in exactly
 * that order, since the Parcel carries no field names. Each list goes out as its size followed by
 * its elements. The map goes out as its entry count, then each key, list size and elements.
 */
package cn.eldalio.timetable.store.ktmodel

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import kotlin.jvm.JvmField

data class WidgetDataModel (
    var date: String = "",
    var weekName: String = "",
    var config: ScheduleConfigModel = ScheduleConfigModel().init(),
    var courseInfo: ScheduleCourseModel = ScheduleCourseModel().init(),
    var showTomorrow: Boolean = false,
    var courseList: List<CourseModel> = listOf(),
    var showWeek: Int = 0,
    var weekdates: List<WeekDateModel> = listOf(),
    var timeList: List<TimeConfigModel> = listOf(),
    var courseMap: Map<String, List<CourseModel>> = emptyMap()
) : Parcelable {

    companion object {
        // 定义了 CREATOR 对象
        @JvmField val CREATOR: Parcelable.Creator<WidgetDataModel> = Creator()
    }

    /**
     * Puts the "tomorrow" (明天) or "today" (今天) prefix before weekName, depending on showTomorrow.
     */
    val weekInfo: String
        get() {
            return if (showTomorrow) {
                "明天" + weekName
            } else {
                "今天" + weekName
            }
        }

    /**
     * Returns 0 because no special contents such as file descriptors are declared.
     */
    override fun describeContents(): Int {
        return 0
    }
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(date)
        parcel.writeString(weekName)
        config.writeToParcel(parcel, flags)
        courseInfo.writeToParcel(parcel, flags)
        // A Boolean is stored as 1 or 0, and the reader treats any nonzero value as true.
        parcel.writeInt(if (showTomorrow) 1 else 0)
        // The size prefix tells the reader how many records follow. For example, three courses
        // write 3 and then three course records.
        parcel.writeInt(courseList.size)
        courseList.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeInt(showWeek)
        parcel.writeInt(weekdates.size)
        weekdates.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeInt(timeList.size)
        timeList.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeInt(courseMap.size)
        // Each entry writes its key, its list size and then its courses, so one map with two keys
        // holding 1 and 2 courses writes 2, then key, 1, course, then key, 2, course, course.
        for ((key, value) in courseMap) {
            parcel.writeString(key)
            parcel.writeInt(value.size)
            value.forEach { it.writeToParcel(parcel, flags) }
        }
    }
    class Creator : Parcelable.Creator<WidgetDataModel> {
        override fun createFromParcel(parcel: Parcel): WidgetDataModel {
            // These non-null assertions hold because the writer only stores non-null String fields
            // here.
            val date = parcel.readString()!!
            val weekName = parcel.readString()!!
            // The reads must keep the same order as writeToParcel, or every later field is read
            // from the wrong bytes.
            val config = parcelableCreator<ScheduleConfigModel>().createFromParcel(parcel)
            val courseInfo = ScheduleCourseModel.CREATOR.createFromParcel(parcel)
            val showTomorrow = parcel.readInt() != 0
            val courseList = mutableListOf<CourseModel>()
            val courseListSize = parcel.readInt()
            repeat(courseListSize) {
                courseList.add(parcelableCreator<CourseModel>().createFromParcel(parcel))
            }
            val showWeek = parcel.readInt()
            val weekdates = mutableListOf<WeekDateModel>()
            repeat(parcel.readInt()) {
                weekdates.add(parcelableCreator<WeekDateModel>().createFromParcel(parcel))
            }
            val timeList = mutableListOf<TimeConfigModel>()
            repeat(parcel.readInt()) {
                timeList.add(TimeConfigModel.CREATOR.createFromParcel(parcel))
            }
            // LinkedHashMap keeps entries in the order they were written.
            val courseMap = LinkedHashMap<String, List<CourseModel>>()
            repeat(parcel.readInt()) {
                // A null key is read back as an empty string.
                val key = parcel.readString() ?: ""
                val value = mutableListOf<CourseModel>()
                repeat(parcel.readInt()) {
                    value.add(parcelableCreator<CourseModel>().createFromParcel(parcel))
                }
                courseMap[key] = value
            }
            return WidgetDataModel(
                date, weekName, config, courseInfo, showTomorrow, courseList,
                showWeek, weekdates, timeList, courseMap
            )
        }

        /**
         * Returns an array of the requested size with every slot null.
         */
        override fun newArray(size: Int): Array<WidgetDataModel?> {
            return arrayOfNulls(size)
        }
        // 定义了 createFromParcel 和 newArray 方法
    }
}
