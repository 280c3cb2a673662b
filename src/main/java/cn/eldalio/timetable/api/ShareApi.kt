package cn.eldalio.timetable.api

import cn.eldalio.timetable.api.model.ApiResult
import cn.eldalio.timetable.api.model.ShareData
import cn.eldalio.timetable.store.ktmodel.SchoolInfoModel

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 分享、导入、学校列表与远程配置
 */
interface ShareApi {
    // 上传课表，分享码为 data.shareId
    @POST("share/post")
    suspend fun post(@Body data: ShareData): ApiResult<String>

    // 按分享码取回课表
    @GET("share/fetch")
    suspend fun fetch(@Query("shareId") shareId: String): ApiResult<ShareData>

    // 样例分享码（调试用）
    @GET("share/sample")
    suspend fun sample(@Query("uid") uid: String): ApiResult<List<String>>

    // 按关键字搜索已适配的学校
    @GET("school/online")
    suspend fun online(@Query("keyword") keyword: String): ApiResult<List<SchoolInfoModel>>

    // 按名称取一项远程配置
    @GET("config/fetch")
    suspend fun fetchConfig(@Query("key") key: String): ApiResult<String>

    /**
     * getLatestVersion accepts the result only if it contains a dot; otherwise the installed
     * version is kept.
     */
    @GET("version/latest")
    suspend fun latestVersion(): ApiResult<String>
}
