package cn.eldalio.timetable.api

import cn.eldalio.timetable.api.model.ApiResult
import cn.eldalio.timetable.api.model.User

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 账号与会员
 */
interface BaseApi {
    /**
     * Suspend calls: network errors and non-2xx responses throw at the caller, while a refused
     * request comes back inside ApiResult.
     */
    @POST("user/login")
    suspend fun login(@Body user: User): ApiResult<User>

    @POST("user/regist")
    suspend fun regist(@Body user: User): ApiResult<User>

    // 退出登录
    @POST("user/exit")
    suspend fun exit(@Body user: User): ApiResult<String>

    // 注销账号，服务端校验密码
    @POST("user/logoff")
    suspend fun logoff(@Body user: User): ApiResult<String>

    /**
     * Returns only a message text, not the updated account.
     */
    @POST("user/updateInfo")
    suspend fun updateInfo(@Body user: User): ApiResult<String>

    /**
     * Sends the whole User as the body, not just an identifier.
     */
    @POST("user/info")
    suspend fun fetchUserInfo(@Body user: User): ApiResult<User>

    // 下单，返回支付宝订单串
    @POST("pay/sdkRequest")
    suspend fun sdkRequest(
        @Query("application") application: String,
        @Query("platform") platform: String,
        @Query("uuid") uuid: String,
        @Query("mode") mode: String,
        @Query("sandbox") sandbox: Boolean
    ): ApiResult<String>
}
