package cn.eldalio.timetable.api

import cn.eldalio.timetable.api.model.ApiResult
import cn.eldalio.timetable.api.model.TraceInfo

import retrofit2.http.Body
import retrofit2.http.POST

/**
 * One TraceInfo per call; BaseRepository sends type "page" or "event".
 */
interface TraceApi {
    // 页面访问与事件统计
    @POST("trace/post")
    suspend fun post(@Body traceInfo: TraceInfo): ApiResult<String>
}
