/*
 * Hilt view model that reads the repository's schedule model once at construction and exposes it,
 * plus its courses sorted by ordinal, as Compose state for the data screen.
 */
package cn.eldalio.timetable.views.data

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel

import cn.eldalio.timetable.hilt.repo.BaseRepository
import cn.eldalio.timetable.store.ktmodel.CourseModel
import cn.eldalio.timetable.store.ktmodel.ScheduleCourseModel

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

@HiltViewModel
class TestDataViewViewModel @Inject constructor(val baseRepository: BaseRepository) : ViewModel() {
    var originData by mutableStateOf<ScheduleCourseModel>(ScheduleCourseModel())
    var originCourses by mutableStateOf<List<CourseModel>>(listOf())

    init {
        originData = baseRepository.scheduleCourseModel
        // Sorts ascending by fetchOrdinal, so ordinals 3, 1, 2 become 1, 2, 3, and the stable sort
        // keeps ties in their original order.
        originCourses = originData.courses.sortedWith { a, b -> a.fetchOrdinal() - b.fetchOrdinal() }
    }
}
