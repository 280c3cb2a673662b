/*
 * Wraps a payload with a success flag, code and message, built through the companion factories.
 */
package cn.eldalio.timetable.api.model

data class ApiResult<T>(
    val success: Boolean,
    val code: String,
    val message: String,
    val result: T?
) {

    fun fetchResult(): T {
        // Throws when result is null, as it is in every fail result.
        return result!!
    }

    companion object {
        fun <T> success(result: T?): ApiResult<T> {
            return ApiResult(true, "200", "", result)
        }

        fun <T> fail(message: String): ApiResult<T> {
            return ApiResult(false, "200", message, null)
        }
    }
}
