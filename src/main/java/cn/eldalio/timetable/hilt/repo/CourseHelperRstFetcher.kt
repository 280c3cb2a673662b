/*
 * Requests the config named courseHelper through the repository's api and returns its ApiResult
 * unchanged.
 */
package cn.eldalio.timetable.hilt.repo

import cn.eldalio.timetable.api.model.ApiResult

class CourseHelperRstFetcher(private val repository: BaseRepository) {
    suspend operator fun invoke(): ApiResult<String> {
        return repository.api.fetchConfig("courseHelper")
    }
}
