package cn.eldalio.timetable.api

import cn.eldalio.timetable.api.model.ApiResult

import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Sends one UploadData as the JSON body; unset fields go as empty text.
 */
interface UploadApi {
    // 上传解析异常的课表页面
    @POST("upload/post")
    suspend fun post(@Body data: UploadData): ApiResult<String>
}
