/*
 * Backs a course add/edit screen. init loads the schedule config and courses from BaseRepository
 * and collects distinct names, class names, teachers and rooms as suggestions. Then initByOne,
 * initByIdx, initByIdxWithEdit or initEmpty fills listCourse, and each returns early once the list
 * is non-empty, so only the first call takes effect. The UI changes baseCourse and listCourse
 * through update, updateOne and copy. save writes everything back, stamping each entry with
 * baseCourse's name, short name and colours, and it replaces the oldEditIds slots when edit was
 * set by initByIdxWithEdit.
 */
package cn.eldalio.timetable.views.course

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.eldalio.timetable.hilt.repo.BaseRepository
import cn.eldalio.timetable.hilt.repo.CourseRepository
import cn.eldalio.timetable.hilt.repo.mlog
import cn.eldalio.timetable.lib.MyRandomTool
import cn.eldalio.timetable.store.ktmodel.CourseModel
import cn.eldalio.timetable.store.ktmodel.ScheduleConfigModel
import cn.eldalio.timetable.store.ktmodel.ScheduleCourseModel
import com.alibaba.fastjson2.JSON
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class AddCourseViewModel @Inject constructor(
    private val courseRepository: CourseRepository,
    private val baseRepository: BaseRepository,
    @ApplicationContext val context: Context,
) :
    ViewModel() {

    var scheduleConfigModel by mutableStateOf(ScheduleConfigModel().init())
    var scheduleCourseModel by mutableStateOf(ScheduleCourseModel().init())
    var baseCourse by mutableStateOf(CourseModel())
    /**
     * A state list rather than a delegated property, so updateOne and copy change it in place and
     * Compose sees each element change.
     */
    var listCourse = mutableStateListOf<CourseModel>()

    var edit by mutableStateOf(false)

    /**
     * Sorted slot indexes chosen for editing; save drops the existing single-period courses at
     * these slots before adding listCourse back.
     */
    var oldEditIds by mutableStateOf(listOf<Int>())
    var fullMode by mutableStateOf(false)

    var commonCourseNames by mutableStateOf(listOf<String>())
    var commonClassNames by mutableStateOf(listOf<String>())
    var commonTeachers by mutableStateOf(listOf<String>())
    var commonClassRooms by mutableStateOf(listOf<String>())

    init {
        scheduleConfigModel = baseRepository.getScheduleConfigModel()
        scheduleCourseModel = baseRepository.getScheduleCourseModel()
        // 常用课程名
        val commonCourseNameSet: MutableSet<String> = mutableSetOf()
        val commonClassNameSet: MutableSet<String> = mutableSetOf()
        val commonTeacherSet: MutableSet<String> = mutableSetOf()
        val commonClassRoomSet: MutableSet<String> = mutableSetOf()
        // mutableSetOf keeps first-seen order, so each suggestion list has no duplicates and
        // follows the order the courses appear in.
        scheduleCourseModel.courses.forEach { course ->
            commonCourseNameSet.add(course.name)
            commonClassNameSet.add(course.className)
            commonTeacherSet.add(course.teacher)
            commonClassRoomSet.add(course.classRoom)
        }

        commonCourseNames = commonCourseNameSet.toList()
        commonClassNames = commonClassNameSet.toList()
        commonTeachers = commonTeacherSet.toList()
        commonClassRooms = commonClassRoomSet.toList()
    }

    fun initByOne(model: String) {
        // A null parse result falls back to an empty CourseModel, and that same object becomes
        // both baseCourse and the only list entry.
        if (listCourse.isNotEmpty()) return
        baseCourse = JSON.parseObject(model, CourseModel::class.java) ?: CourseModel()
        mlog("base course", baseCourse)
        listCourse.add(baseCourse)
    }

    /**
     * Returns 1..totalWeek, e.g. 3 gives [1, 2, 3]; zero or a negative count gives an empty list.
     */
    fun makeAllWeeks(totalWeek: Int): List<Int> {
        val list = mutableListOf<Int>()
        for (i in 1..totalWeek) {
            list.add(i)
        }
        return list.toList()
    }

    /**
     * Splits each multi-period course into one copy per period, e.g. periods 3..5 become copies
     * 3..3, 4..4 and 5..5; a course whose begin is after its end adds nothing.
     */
    fun getSingleCourses(): List<CourseModel> {
        val list = mutableListOf<CourseModel>()
        scheduleCourseModel.courses.forEach {
            for (i in it.beginCourseNumber..it.endCourseNumber) {
                list.add(it.copy(beginCourseNumber = i, endCourseNumber = i))
            }
        }
        return list
    }

    fun initByIdxWithEdit(idxs: String, fixWeek: Int, full: Boolean) {
        if (listCourse.isNotEmpty()) return

        fullMode = full
        edit = true
        // Sorting lets the merge loop treat adjacent numbers as consecutive periods. An empty
        // string splits into one empty token, and toInt throws NumberFormatException on it or on
        // any other non-number.
        var idxList = idxs.split(",").map { it.toInt() }.sorted()

        mlog("idxList", idxList)

        oldEditIds = idxList

        var d: Int
        var lastRes = CourseModel()
        var lastNumber = 0
        var luuid = ""
        val singleCourses = getSingleCourses()
        val nocourse = CourseModel()
        val coursemap = mutableMapOf<Int, CourseModel>()

        // coursemap gets every single course, not only the filtered ones, but outside full mode
        // only those in fixWeek, and there the matches must also fall in fixWeek. The first match
        // becomes the base, or an empty CourseModel if none matches.
        val res = singleCourses.filter {
            val b = idxList.contains(it.fetchOrdinal())
            if (full) {
                coursemap[it.fetchOrdinal()] = it
                b
            } else {
                val w = it.fixWeeks.contains(fixWeek)
                if (w) coursemap[it.fetchOrdinal()] = it
                b && w
            }
        }.let {
            if (it.isNotEmpty()) {
                it[0]
            } else {
                nocourse
            }
        }

        // A fresh six-character uuid keeps the base apart from the course it was copied from; with
        // no match it is an empty CourseModel.
        baseCourse = res.copy(uuid = MyRandomTool.random(6))

        // idx = weekday * 1000 + course number; consecutive idxs of the same course are merged
        idxList.forEach {
            d = it / 1000
            val n = it % 1000
            // An empty uuid marks a slot with no entry in coursemap; outside full mode, this
            // includes slots whose course is not in fixWeek.
            val uuid = coursemap?.get(it)?.uuid ?: ""

            // lastNumber 0 means no entry has started yet. If the slot has a course, its
            // single-period copy is reused and changed in place; otherwise the initial empty
            // CourseModel is used.
            if (lastNumber == 0) {
                if (uuid != "") lastRes = coursemap[it]!!
                lastRes.weekday = d.toString()
                lastRes.beginCourseNumber = n
                lastRes.endCourseNumber = n
                luuid = uuid
                lastNumber = it
                return@forEach
            }

            // Extends the open entry only when the index follows the previous one and has the same
            // uuid, e.g. 3004 and 3005 of one course become weekday 3, periods 4..5. Runs of empty
            // slots also merge, because both uuids are empty.
            if (lastNumber + 1 == it && uuid == luuid) {
                lastRes.endCourseNumber = n
                lastNumber++
                return@forEach
            }

            // A gap or a different course closes the open entry, and a new one starts at this
            // index.
            listCourse.add(lastRes)

            lastRes = if (uuid != "") coursemap[it]!! else CourseModel()
            lastRes.weekday = d.toString()
            lastRes.beginCourseNumber = n
            lastRes.endCourseNumber = n
            luuid = uuid
            lastNumber = it
        }

        // Inside the loop an entry is added only when the next one begins, so the last open entry
        // is added here.
        listCourse.add(lastRes)
    }

    fun initByIdx(idxs: String, fixWeek: Int) {
        if (listCourse.isNotEmpty()) return

        val idxList = idxs.split(",").map { it.toInt() }.sorted()
        var d: Int
        var lastNumber = 0
        var res = CourseModel()

        mlog("idxList", idxList)

        val idxList1 = idxList.sorted()
        val weeks: List<Int>
        // fixWeek 0 means every week of the term, otherwise only that week; all entries share this
        // one list.
        if (fixWeek == 0) {
            weeks = makeAllWeeks(scheduleConfigModel.totalWeeks.toInt())
        } else {
            weeks = listOf(fixWeek)
        }
        // idx = weekday * 1000 + course number
        idxList1.forEach {
            d = it / 1000
            val n = it % 1000

            if (lastNumber == 0) {
                res.weekday = d.toString()
                res.fixWeeks = weeks
                res.beginCourseNumber = n
                res.endCourseNumber = n
                lastNumber = it
                return@forEach
            }

            // Adjacent indexes merge unless the schedule is in split mode, e.g. 2001, 2002, 2004
            // give weekday 2 periods 1..2 and 4..4, while split mode gives three one-period
            // entries.
            if (lastNumber + 1 == it && !scheduleConfigModel.split) {
                res.endCourseNumber = n
                lastNumber++
                return@forEach
            }

            listCourse.add(res)
            res = CourseModel()
            res.fixWeeks = weeks
            res.weekday = d.toString()
            res.beginCourseNumber = n
            res.endCourseNumber = n
            lastNumber = it
        }

        listCourse.add(res)
    }

    fun initEmpty() {
        if (listCourse.isNotEmpty()) return
        // Default entry for adding from scratch: weekday 2, periods 0 through 1.
        listCourse.add(CourseModel(weekday = "2", beginCourseNumber = 0, endCourseNumber = 1))
    }

    fun update(it: CourseModel) {
        baseCourse = it
    }

    fun updateOne(idx: Int, it: CourseModel) {
        listCourse[idx] = it
    }

    fun copy(idx: Int, it: CourseModel) {
        // Inserts at idx and shifts later entries right; idx must lie in 0..size or the list
        // throws.
        listCourse.add(idx, it)
    }

    fun toast(msg: String) {
        baseRepository.toast(msg)
    }


    fun save() {
        if (edit) {

            val singleCourses = getSingleCourses()

            // Kept as is: in full mode each slot that is not being edited; otherwise also edited
            // slots whose course lies outside showWeek, so only that week's copies are replaced.
            val notEditCours = singleCourses.filter {
                if (fullMode) {
                    !oldEditIds.contains(it.fetchOrdinal())
                } else {
                    !oldEditIds.contains(it.fetchOrdinal()) || !it.fixWeeks.contains(scheduleConfigModel.showWeek)
                }
            }.toMutableList()

            // Each edited entry gets a new uuid plus the base course's name, short name and
            // colours.
            notEditCours.addAll(listCourse.map {
                val r = MyRandomTool.random(6)
                it.copy(
                    uuid = r,
                    name = baseCourse.name,
                    shortName = baseCourse.shortName,
                    backgroundColor = baseCourse.backgroundColor,
                    color = baseCourse.color
                )
            })

            viewModelScope.launch {
                // Saving the schedule comes before both reloads in this coroutine, so they read
                // the updated data.
                val schedule = scheduleCourseModel.copy(baseRepository.rebuildCourses(notEditCours))
                baseRepository.updateCourseModel(schedule)
                baseRepository.reload()
                baseRepository.reloadWidget()
            }

        } else {
            viewModelScope.launch {

                // New courses use twelve-character uuids, and listCourse is read when the
                // coroutine runs, not when save is called.
                val listCourse2 = listCourse.map {
                    val r = MyRandomTool.random(12)
                    it.copy(
                        uuid = r,
                        name = baseCourse.name,
                        shortName = baseCourse.shortName,
                        backgroundColor = baseCourse.backgroundColor,
                        color = baseCourse.color
                    )
                }
                mlog("refresh2")
                courseRepository.batchAddCourse(
                    scheduleConfigModel.uuid,
                    scheduleConfigModel.split,
                    baseCourse.uuid,
                    listCourse2
                )
                mlog("ok")
                baseRepository.reload()
                baseRepository.reloadWidget()
            }
        }
        // Runs right after launch and does not wait for the launched save to finish.
        baseRepository.showWeek = scheduleConfigModel.showWeek
    }
}
