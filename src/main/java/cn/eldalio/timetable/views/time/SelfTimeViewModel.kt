/*
 * Edits the per-lesson times of one course and saves that course back into the stored course list.
 * initByOne parses the course from JSON and fills timeList. makeChange recomputes begin and end
 * times from a chosen row onward, using the schedule config's period and gap. doSave writes
 * timeList into the course and replaces the stored copy. The schedule config loads asynchronously
 * in init, so makeChange works with the default config until that load finishes.
 */
package cn.eldalio.timetable.views.time

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController
import cn.eldalio.timetable.hilt.repo.BaseRepository
import cn.eldalio.timetable.hilt.repo.mlog
import cn.eldalio.timetable.lib.MyTimeTool
import cn.eldalio.timetable.lib.klib.goBack
import cn.eldalio.timetable.store.ktmodel.CourseModel
import cn.eldalio.timetable.store.ktmodel.ScheduleConfigModel
import cn.eldalio.timetable.store.ktmodel.TimeConfigModel
import com.alibaba.fastjson2.JSON
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class SelfTimeViewModel @Inject constructor(private val baseRepository: BaseRepository): ViewModel() {
    var scheduleConfigModel by mutableStateOf(ScheduleConfigModel().init())
    var editModel = CourseModel()
    /**
     * This is a snapshot list, so replacing any row triggers recomposition of readers.
     */
    var timeList: SnapshotStateList<TimeConfigModel> = mutableStateListOf<TimeConfigModel>()

    init {
        viewModelScope.launch {
            scheduleConfigModel = baseRepository.getScheduleConfig()
        }
    }

    fun initByOne(model: String) {
        // If parsing yields null, an empty CourseModel is used.
        editModel = JSON.parseObject(model, CourseModel::class.java)?: CourseModel()
        // The list is filled only when empty, so a later call keeps the rows already edited.
        if (timeList.isEmpty()) {
            timeList.addAll(editModel.tempTimes)
            // Pads with default rows so there is one row per lesson in the range; e.g. begin 3,
            // end 5 with one stored time adds 2 rows.
            if (timeList.size < editModel.endCourseNumber-editModel.beginCourseNumber+1) {
                for (i in 0..<(editModel.endCourseNumber-editModel.beginCourseNumber+1-timeList.size)) {
                    timeList.add(TimeConfigModel())
                }
            }
        }
    }

    fun makeChange(start: Int, beginTime: String) {
        var bt = beginTime
        // Rows from start to the end are chained: begin plus period gives end, and end plus gap
        // gives the next row's begin.
        repeat(timeList.size-start) {
            this.timeList[start+it] = this.timeList[start+it].copy(beginTime = bt)
            bt = MyTimeTool.gapTime(bt, this.scheduleConfigModel.fetchTimeCoursePeriod())
            this.timeList[start+it] = this.timeList[start+it].copy(endTime = bt)
            bt = MyTimeTool.gapTime(bt, this.scheduleConfigModel.fetchCourseGap())
        }
        mlog("timelist", timeList)
    }

    fun doSave(navHostController: NavHostController, context: Context) {
        viewModelScope.launch {
            val model = baseRepository.getCourseData(true)
            editModel.tempTimes = timeList
            // Removes any stored course with the same uuid and then appends the edited one, so
            // saving replaces an existing course or adds a new one.
            val courses = model.courses.filter { it.uuid != editModel.uuid }.toMutableList()
            courses.add(editModel)
            model.courses = courses
            baseRepository.updateCourseModel(model)
            baseRepository.reloadWidget()
            goBack(navHostController)
        }
    }
}
