/*
 * Stores each schedule's course list in a preferences DataStore as fastjson2 JSON and converts
 * between the stored compact form and a per-period form. On write, compressCourseData sorts
 * courses and joins neighbouring matching entries into single spans. On read,
 * fetchOriginCourseData can split those spans back into one entry per course number.
 * batchAddCourse chains both: it loads, filters, appends and compresses before saving the whole
 * schedule again.
 */
package cn.eldalio.timetable.hilt.repo

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit

import cn.eldalio.timetable.store.ktmodel.CourseModel
import cn.eldalio.timetable.store.ktmodel.ScheduleCourseModel

import com.alibaba.fastjson2.JSON
import com.alibaba.fastjson2.toJSONString

import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton

import kotlinx.coroutines.runBlocking

@Singleton
class CourseRepository @Inject constructor(
    @Named("course")
    private val datastore: DataStore<Preferences>
) {

    /**
     * An empty list is returned as is, which also keeps the final last!! from running on null.
     */
    fun compressCourseData(courses: MutableList<CourseModel>): MutableList<CourseModel> {
        if (courses.isEmpty()) return courses

        // Sorting by name, then by fetchOrdinal, puts entries that could be joined next to each
        // other, so one pass can merge them.
        val sortedCourses = courses.toList().sortedWith { o1: CourseModel, o2: CourseModel ->
            if (o1.name.compareTo(o2.name) == 0) {
                o1.fetchOrdinal().minus(o2.fetchOrdinal())
            } else {
                o1.name.compareTo(o2.name)
            }

        }.toMutableList()
        val rets: MutableList<CourseModel> = mutableListOf()

        var last: CourseModel? = null
        sortedCourses.forEach {
            if (last == null) {
                last = it
            } else {
                // Entries join only when the second starts right after the first ends: a last with
                // fetchLastOrdinal() of 4 joins a next whose fetchOrdinal() is 5, provided
                // equalToOther also holds.
                if (last!!.fetchLastOrdinal().plus(1) == it.fetchOrdinal() && last!!.equalToOther(
                        it
                    )
                ) {
                    // The widened span is the same object held in the caller's list, since toList
                    // copies only the list and not its elements.
                    last!!.endCourseNumber += it.courseSize()
                } else {
                    rets.add(last!!)
                    last = it
                }
            }

        }
        // The run still open when the loop ends has not been added yet.
        rets.add(last!!)
        rets.sortedWith { o1, o2 ->
            o1.fetchOrdinal().minus(o2.fetchOrdinal())
        }

        // Start and end times are cleared, since a merged span no longer maps to a single time
        // slot.
        return rets.map {
            it.copy(startTime = "", endTime = "")
        }.toMutableList()
    }

    /*
    if merged courseData split by multiple planned times, it need to process specially
    */
    fun fetchOriginCourseData(
        courses: MutableList<CourseModel>,
        split: Boolean = true
    ): MutableList<CourseModel> {
        // With split off, the same list object is returned with no per-period copies and no new
        // ids.
        if (!split) return courses

        val splitCourses: MutableList<CourseModel> = mutableListOf()
        courses.forEach {
            val tempTimes = it.tempTimes
            // A course spanning numbers 3 to 5 yields three copies numbered 3, 4 and 5.
            for (i in (it.beginCourseNumber..it.endCourseNumber)) {
                // Per-period times are used only when tempTimes holds exactly one entry per number
                // in the span, so index i - beginCourseNumber stays in range.
                if (it.hasSelfTime() && tempTimes.size == (it.endCourseNumber - it.beginCourseNumber + 1)) {
                    val nit = it.copy(
                        startTime = tempTimes[i - it.beginCourseNumber].beginTime,
                        endTime = tempTimes[i - it.beginCourseNumber].endTime,
                        beginCourseNumber = i,
                        endCourseNumber = i,
                    )
                    // Each copy gets a fresh uuid from makeRealId.
                    nit.uuid = nit.makeRealId()
                    splitCourses.add(nit)
                } else {
                    val nit =
                        it.copy(
                            beginCourseNumber = i,
                            endCourseNumber = i,
                        )
                    nit.uuid = nit.makeRealId()
                    splitCourses.add(nit)
                }

            }
        }
        log2(splitCourses)
        splitCourses.sortedWith(Comparator { o1, o2 ->
            o1.beginCourseNumber.minus(
                o2.beginCourseNumber
            )
        })
        return splitCourses

    }

    suspend fun getOriginCourseData(scheduleUuid: String, split: Boolean = false): ScheduleCourseModel {
        val key = makeKey("course", scheduleUuid)
        // When nothing is stored, the default is the JSON of a freshly initialised
        // ScheduleCourseModel; a null parse falls back to an empty model.
        var retObject =
            JSON.parseObject(
                getStringValue(
                    datastore, key,
                    ScheduleCourseModel().init().toJSONString()
                ), ScheduleCourseModel::class.java
            )
        if (retObject == null) {
            retObject = ScheduleCourseModel()
        }
        retObject.courses = fetchOriginCourseData(retObject.courses.toMutableList(), split)
        return retObject
    }



    suspend fun updateCourse(
        uuid: String,
        courseModel: ScheduleCourseModel,
    ) {

        runBlocking {
            datastore.edit {
                // The stored list is always the compressed form, and the caller's courseModel is
                // changed to hold it.
                courseModel.courses = compressCourseData(courseModel.courses.toMutableList())
                val key = makePKey("course", uuid)
                it[key] = courseModel.toJSONString()
            }
        }
    }

    suspend fun batchAddCourse(
        scheduleUuid: String,
        split: Boolean,
        oldUuid: String,
        courses: List<CourseModel>,
    ) {
        val oldV = getOriginCourseData(scheduleUuid, split)
        // An empty oldUuid skips the removal step.
        if (oldUuid != "") {
            oldV.courses = oldV.courses.filter { it.uuid != oldUuid }.toMutableList()
        }
        mlog("old size:" + oldV.courses.size)
        // Nothing is written when courses is empty.
        if (courses.isEmpty()) {
            return;
        }
        val total = mutableListOf<CourseModel>()
        total.addAll(oldV.courses)
        total.addAll(courses)

        oldV.courses = compressCourseData(total)

        runBlocking {
            datastore.edit { pref ->
                val ntKey = makePKey("course", scheduleUuid)
                pref[ntKey] = oldV.toJSONString()
                mlog("save courses:" + oldV.courses.size)
            }
        }
    }
}
