/*
 * Posts the TraceInfo given at construction through the repository's traceApi. Each invoke sends
 * it again and returns the ApiResult.
 */
package cn.eldalio.timetable.hilt.repo

import cn.eldalio.timetable.api.model.ApiResult
import cn.eldalio.timetable.api.model.TraceInfo

class PostEventDdFetcher(private val repository: BaseRepository, private val traceInfo: TraceInfo) {
    suspend operator fun invoke(): ApiResult<String> {
        return repository.traceApi.post(traceInfo)
    }
}
