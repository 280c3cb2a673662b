/*
 * Wraps a payment response and judges success; a default-built instance never passes.
 */
package cn.eldalio.timetable.views.vip

data class AliPayResult(
    var alipay_trade_app_pay_response: AliPayResultInfo = AliPayResultInfo()
) {
    /**
     * True only when msg is exactly "Success" and code is exactly "10000"; both checks are
     * case-sensitive.
     */
    fun isSuccess(): Boolean =
        alipay_trade_app_pay_response.msg == "Success" && alipay_trade_app_pay_response.code == "10000"
}
