/*
 * Holds a list of courses and turns it into timetable views. One view is the courses of a single
 * date; the other maps weekday keys "1" to "7" to that day's entries. For those entries,
 * rebuildDayCourses expands every course into one copy per period, drops duplicates within a
 * period, and groups adjacent periods into wrapper courses made by buildMulti. Parcel support
 * writes the course count and then each course, and the Parcel constructor reads them back in the
 * same order.
 */
package cn.eldalio.timetable.store.ktmodel

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import cn.eldalio.timetable.hilt.repo.mlog
import cn.eldalio.timetable.lib.MyDateTool
import cn.eldalio.timetable.lib.MyRandomTool
import cn.eldalio.timetable.lib.WeekTool
import com.alibaba.fastjson2.annotation.JSONCreator
import java.util.Date

data class ScheduleCourseModel @JSONCreator constructor(var courses: List<CourseModel> = mutableListOf()): Parcelable {
    /**
     * Reads the count written first by writeToParcel, then that many CourseModel entries; the two
     * must stay in the same order.
     */
    constructor(source: Parcel) : this(
        source.readInt().let { len ->
            val courses = mutableListOf<CourseModel>()
            repeat(len) {
                courses.add(parcelableCreator<CourseModel>().createFromParcel(source))
            }
            courses
        }
    )

    /**
     * Replaces the list with an empty one and returns this so calls can be chained.
     */
    fun init():ScheduleCourseModel {
        courses = mutableListOf()
        return this
    }
    /**
     * Returns copies of the courses running on the weekday of date in week showWeek, with start
     * and end times filled in. When split is set, times come from the first period only. When
     * filterTime is set, only courses ending after the current clock time are kept.
     */
    fun fetchDayCourses(date:Date, showWeek: Int, split:Boolean, timelist: List<TimeConfigModel>, filterTime:Boolean): List<CourseModel>{
        val weekday = MyDateTool.getWeekday(date)
        // Weekday is stored as a string, so the number from getWeekday is converted before
        // comparing.
        val dayCourses = this.courses.filter { it.weekday == weekday.toString() &&  it.fixWeeks.contains(showWeek) }
            .sortedWith { o1: CourseModel, o2: CourseModel -> o1.beginCourseNumber -  o2.beginCourseNumber}
            .map { it.copy(
                startTime= it.fetchBeginTime(timelist),
                endTime = it.fetchEndTime(timelist),
                )}

        var courses = dayCourses.toMutableList()

        // 拆分模式下，每个课程使用开始节次对应的时间
        if(split){
            val newCourses = mutableListOf<CourseModel>()
            dayCourses.forEach{
                val beginCourseNumber = it.beginCourseNumber
                // 自定义了课程时间，就使用自定义时间
                if(it.hasSelfTime()){
                    newCourses.add(it.copy(
                        uuid = MyRandomTool.uuid(),
                        startTime = it.selfStartTime,
                        endTime = it.selfEndTime,
                    ))
                }
                else{
                    // A begin number with no matching time slot gets empty times rather than an
                    // index error.
                    if(timelist.size <= beginCourseNumber){
                        newCourses.add(it.copy(
                            uuid = MyRandomTool.uuid(),
                            startTime = "",
                            endTime = "",
                        ))
                    }
                    else{
                        newCourses.add(it.copy(
                            uuid = MyRandomTool.uuid(),
                            startTime = timelist[beginCourseNumber].beginTime,
                            endTime = timelist[beginCourseNumber].endTime,
                        ))
                    }

                }
            }
            courses = newCourses.sortedWith{ o1: CourseModel, o2: CourseModel -> o1.beginCourseNumber -  o2.beginCourseNumber}.toMutableList()
        }

        // 筛选上课时间
        if(filterTime){
            // 当前时间，只保留还未结束的课程
            val ntime = MyDateTool.format(Date(), "HH:mm")
            // Plain string comparison works because both sides are zero-padded "HH:mm"; an empty
            // endTime is never greater, so courses without a time are dropped here.
            courses = courses.filter { it.endTime.compareTo(ntime) > 0 }.toMutableList()
        }

        // 根据上课时间重新排序
        val ncourses = courses.sortedWith() { o1: CourseModel, o2:CourseModel -> o1.startTime.compareTo(o2.startTime)}
            .filter{ it.beginCourseNumber <= it.endCourseNumber}

        return ncourses



    }

    /**
     * 将课程按星期重新构造为课程表
     * {"1": [Course, Course, Course]....}
     */
    fun rebuildCourseData(showWeek: Int, fullCourse:Boolean, split: Boolean, timelist: List<TimeConfigModel>): Map<String, List<CourseModel>>{
        mlog("rebuild courses")
        val rebuildData = mutableMapOf<String, List<CourseModel>>()
        // Keys are always "1" to "7", even for days without courses.
        for(i in 1..7){
            // showWeek > 0 && !fullCourse 时过滤周次
            var dayCourses = this.courses.filter { it.weekday == i.toString() }
            // A showWeek of 0 or below, or fullCourse, keeps every week of the course.
            if(showWeek > 0 && !fullCourse){
                dayCourses = dayCourses.filter { it.fixWeeks.contains(showWeek) }
            }

            rebuildData[i.toString()] = rebuildDayCourses(dayCourses, timelist, split)
        }

        return rebuildData.toMap()

    }

    // 将多个课程包装成一个课程
    fun buildMulti(courses: List<CourseModel>): CourseModel{
        val course = CourseModel()
        course.multi = courses
        // A fresh random id per wrapper, since one course can appear in several wrappers.
        course.uuid = MyRandomTool.random(6)
        return course
    }

    /**
     * 将改天的课程转换成每个时间段所占用的课程列表
     */
    fun rebuildDayCourses(courses: List<CourseModel>, timelist: List<TimeConfigModel>, split: Boolean): List<CourseModel>{

        // 将每个课程重构成每节课形式，相同的课程会出现多次。在转成二维数组的时候注意除重
        val nd  = mutableMapOf<Int, MutableList<CourseModel>>()
        val cl = ArrayList<CourseModel>()
        for(i in 0 until courses.size){
            // Courses whose begin number is after their end number are skipped entirely.
            if(courses[i].beginCourseNumber > courses[i].endCourseNumber){
                continue
            }
            for(j in courses[i].beginCourseNumber..courses[i].endCourseNumber){
                // nd maps a period number to the per-period copies occupying it; an existing list
                // is extended in place.
                val cs = nd[j] ?: mutableListOf()
                // TODO 每个课程都是重新构造的，很多属性不适用了，比如结束节数，所有有的无法正确判断
                // 但是如果不重构，课程开始课程节数又无法正确识别
                // 解决：有没有办法重构课程的同时，保留原始课程，或者原始课程对应的索引
                val ncourse = courses[i].copy(
                    beginCourseNumber = j,
                    endCourseNumber = j,
                    weekInfo = WeekTool.getWeekInfo(courses[i].fixWeeks, "无")
                )
                // 同一节次中，同一个课程只添加一次
                if(cs.indexOfFirst { it.makeCourseId() == ncourse.makeCourseId() } < 0){
                    cs.add(ncourse)
                    nd[j] = cs
                }

            }
        }
        // 相同课程，相邻时间只出现1个同样的课程，相同课程重新构造

        var ncs = mutableListOf<CourseModel>()
        var preIndex = 0
        // Only period numbers from 0 to timelist.size - 1 are scanned, so copies stored under
        // higher numbers never reach the result.
        for(i in 0 until timelist.size){
            val cs = nd[i] ?: continue
            if(ncs.size == 0){
                preIndex = i
                ncs = cs
                continue
            }
            // 与上一节课不相邻，就把之前的课程打包
            if(i != ++preIndex){

                // The adjacency check has already incremented preIndex, so a gap such as periods 2
                // then 5 flushes the group held so far and starts a new one at 5.
                cl.add(buildMulti(ncs))
                preIndex = i
                ncs = cs
                continue
            }

            // 如果需要对相同课程构造，那么就不新建课程，结束时间加1
            if(!split){
                // Ids are sorted before joining, so two periods with the same courses in a
                // different order still match.
                val sm1 = cs.map { it.makeCourseId() }.sorted().joinToString()
                val sm2 = ncs.map { it.makeCourseId() }.sorted().joinToString()

                // 相同课程，处理为一个上课时间内
                if(sm1 == sm2){
                    // 结束节数加一
                    for(j in 0 until ncs.size){
                        // Example: a course covering periods 2 to 4 without split gives one copy
                        // at period 2, and its end number grows to 3 and then 4 as periods 3 and 4
                        // match, yielding one wrapper instead of three.
                        ncs[j].endCourseNumber = ncs[j].endCourseNumber + 1
                    }
                    preIndex = i
                    continue
                }

            }
                //将课程添加到课程表
                cl.add(buildMulti(ncs))
                preIndex = i
                ncs = cs

        }

        // 如果还有没有上完的课，那么就添加
        if(ncs.isNotEmpty()){
            // Flushes the last group, which the loop never adds itself.
            cl.add(buildMulti(ncs))
        }

        return cl
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the size first so the Parcel constructor knows how many courses to read.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(courses.size)
        courses.forEach {
            it.writeToParcel(this, flags)
        }
    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ScheduleCourseModel> = object : Parcelable.Creator<ScheduleCourseModel> {
            override fun createFromParcel(source: Parcel): ScheduleCourseModel = ScheduleCourseModel(source)
            override fun newArray(size: Int): Array<ScheduleCourseModel?> = arrayOfNulls(size)
        }
    }

}
