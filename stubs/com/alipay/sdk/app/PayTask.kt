// Stand-in for Alipay's PayTask (com.alipay.sdk:alipaysdk-android), the app's only billing SDK:
// billing is not rebuilt here. Every payment answers unpaid, resultStatus "6001" (the user cancelled),
// unless a test's own call sets paid; then it answers the success result the app parses.
package com.alipay.sdk.app

import android.app.Activity

class PayTask(private val activity: Activity) {

    fun payV2(orderInfo: String, showLoading: Boolean): Map<String, String> {
        if (!paid) return mapOf("resultStatus" to "6001", "memo" to "用户取消", "result" to "")
        val tradeNo = orderInfo.split("&").firstOrNull { it.startsWith("out_trade_no=") }?.substringAfter("=") ?: ""
        return mapOf(
            "resultStatus" to "9000", "memo" to "",
            "result" to """{"alipay_trade_app_pay_response":{"code":"10000","msg":"Success","out_trade_no":"$tradeNo"}}""",
        )
    }

    companion object {
        // 只有测试自己可以设为已支付
        @JvmStatic
        var paid = false
    }
}
