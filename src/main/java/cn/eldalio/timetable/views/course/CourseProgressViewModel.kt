/*
 * Hilt-injected view model that, during construction, copies the schedule configuration and course
 * model from the shared repository and flattens the configured time slots into one list.
 */
package cn.eldalio.timetable.views.course

import androidx.lifecycle.ViewModel
import cn.eldalio.timetable.hilt.repo.BaseRepository
import cn.eldalio.timetable.store.ktmodel.ScheduleConfigModel
import cn.eldalio.timetable.store.ktmodel.ScheduleCourseModel
import cn.eldalio.timetable.store.ktmodel.TimeConfigModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class CourseProgressViewModel @Inject constructor(
    private val baseRepository: BaseRepository
) : ViewModel() {
    /**
     * The init() placeholders are replaced in the init block below, so these fields hold
     * repository values once construction ends.
     */
    var scheduleConfigModel = ScheduleConfigModel().init()
    var courseModel = ScheduleCourseModel().init()
    var timeList = listOf<TimeConfigModel>()

    init {
        scheduleConfigModel = baseRepository.scheduleConfigModel
        courseModel = baseRepository.scheduleCourseModel
        // Computed once from the repository config, so reassigning scheduleConfigModel later
        // leaves timeList stale.
        timeList = scheduleConfigModel.fetchFlatTimeList(false)
    }
}
