/*
 * Parcelable course record with names, colours, weeks, lesson numbers and optional custom times,
 * plus helpers that derive ids, sort ordinals and display times. Times come from the course's own
 * selfStartTime or tempTimes when present. Otherwise beginCourseNumber and endCourseNumber index
 * into a flattened list of the schedule's slots. makeRealId prefixes a hash of makeCourseId with
 * the ordinal, so courses equal in those fields and in weekday and start lesson share an id.
 */
package cn.eldalio.timetable.store.ktmodel

import android.os.Parcelable
import cn.eldalio.timetable.hilt.repo.mlog
import cn.eldalio.timetable.lib.MyCollectionTool
import cn.eldalio.timetable.lib.MyEncryptTool
import cn.eldalio.timetable.lib.WeekTool
import kotlinx.parcelize.Parcelize

@Parcelize
data class CourseModel(
    var uuid:String="",
    var name:String="",
    var shortName:String="",
    var teacher:String="",
    var classRoom:String="",
    var className:String="",
    var checked:Boolean=false,
    var color:String="#FFFFFF",
    var backgroundColor:String="#61649F",
    //单双周
    var weekType:String="",
    var fixWeeks:List<Int> = mutableListOf(),//周次
    //上下课时间
    var startTime:String="",
    var endTime:String="",
    var selfStartTime:String="",
    var selfEndTime:String="",
    var beginCourseNumber:Int=0,//开始节次
    var endCourseNumber:Int=0,//结束节次
    var group:String="",
    var weekday:String="",
    var weekInfo:String="",
    var old:Boolean=false,
    var tempTimes:List<TimeConfigModel> = mutableListOf(),
    var multi:List<CourseModel> = mutableListOf()
):Parcelable{

    /**
     * Fields are concatenated with no separator. Weeks are included only when fixWeeks is
     * non-empty. equalToOther compares courses by this string.
     */
    fun makeCourseId():String{
        if(fixWeeks.isNotEmpty()){
            return "${weekday}${name}${shortName}${classRoom}${className}${MyCollectionTool.join(fixWeeks)}${teacher}"
        }
        return "${weekday}${name}${shortName}${classRoom}${className}${teacher}"
    }
    fun fetchOrdinal():Int{
        if("".equals(weekday)){
            return 0
        }
        // Weekday is worth 1000, so weekday "3" with begin lesson 2 gives 3002 and sorts by day,
        // then lesson. A non-numeric weekday makes toInt throw.
        return weekday.toInt() * 1000 + beginCourseNumber
    }
    fun fetchLastOrdinal():Int {
        if ("".equals(weekday)) {
            return 0
        }
        return weekday.toInt() * 1000 + endCourseNumber
    }

    /**
     * Inclusive count: lessons 2 through 4 give 3.
     */
    fun courseSize() = endCourseNumber - beginCourseNumber + 1
    fun fetchWeekInfo(): String {
        return WeekTool.getWeekInfo(fixWeeks, "待设置")
    }

    fun fetchWeekName(): String {
        return WeekTool.getWeekName(weekday)
    }

    /**
     * Custom time applies when selfStartTime is set, or when tempTimes is non-empty with a
     * non-empty first beginTime and last endTime.
     */
    fun hasSelfTime(): Boolean {
        if(selfStartTime != "") return true
        if(tempTimes.isEmpty()) return false
        if(tempTimes[0].beginTime == "" || tempTimes.last().endTime == "") return false
        return true
    }

    fun getTimeInfo(flatTimeList: List<TimeConfigModel>): String {
        return "${fetchBeginTime(flatTimeList)}~${fetchEndTime(flatTimeList)}"
    }

    fun fetchBeginTime(flatTimeList: List<TimeConfigModel>): String {
        mlog(flatTimeList,beginCourseNumber,name,endCourseNumber)
        if (hasSelfTime()) {
            if(selfStartTime != "") {
                return selfStartTime
            }
            return tempTimes.first().beginTime
        } else {
            // beginCourseNumber is used directly as the list index. An index past the list, or a
            // blank slot, yields "00:00".
            if (flatTimeList.size > beginCourseNumber) {
                val beginTime = flatTimeList[beginCourseNumber].beginTime
                if(beginTime == ""){
                   return "00:00"
                }
                return beginTime
            } else {
                return "00:00"
            }
        }
    }

    fun fetchEndTime(flatTimeList: List<TimeConfigModel>): String {
        if (hasSelfTime()) {
            if(selfEndTime != "") {
                return selfEndTime
            }
            return tempTimes.last().endTime
        } else {
            // Uses the same indexing as fetchBeginTime, but with endCourseNumber and the slot's
            // endTime.
            return if (flatTimeList.size > endCourseNumber) {
                val endTime = flatTimeList[endCourseNumber].endTime
                if(endTime == ""){
                    "00:00"
                }else{
                    endTime
                }
            } else "00:00"
        }
    }

    fun equalToOther(other: CourseModel) = makeCourseId() == other.makeCourseId()

    //节次序号加课程id的md5前8位
    fun makeRealId(): String {
        val classOrdinal = fetchOrdinal()
        // Takes the first 8 characters of the md5 of makeCourseId. Weekday "1", begin 3 gives
        // "1003" followed by those 8 characters.
        val timePart = MyEncryptTool.md5(makeCourseId()).substring(0,8).lowercase()
        mlog("sid",classOrdinal.toString()+timePart)
        return classOrdinal.toString()+timePart
    }
    //colorFields如： shortName^teacher^classRoom
    fun fetchCourseInfo(colorFields:String): String {
        // Each "^"-separated field name maps to its value, and an unknown name maps to "".
        // Rejoining with "^" keeps the positions, so "teacher^x" becomes the teacher's name
        // followed by "^".
        return colorFields.split("^").map {
            when(it){
                "shortName"->shortName
                "fullName"->name
                "teacher"->teacher
                "classRoom"->classRoom
                "className"->className
                else->""
            }
        }.joinToString("^")
    }
}
