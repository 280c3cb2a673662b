package cn.eldalio.timetable.api

import cn.eldalio.timetable.api.model.ApiResult
import cn.eldalio.timetable.hilt.repo.AppTipInfo

import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Remote tip settings, selected by the app query parameter.
 */
interface ConfigApi {
    // 某个应用的全部提示配置
    @GET("config/list")
    suspend fun listConfigs(@Query("app") app: String): ApiResult<List<AppTipInfo>>
}
