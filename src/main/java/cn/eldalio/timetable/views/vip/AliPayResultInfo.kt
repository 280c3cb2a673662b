/*
 * Holds code, msg and out_trade_no; their empty defaults make isSuccess return false.
 */
package cn.eldalio.timetable.views.vip

data class AliPayResultInfo(
    var code: String = "",
    var msg: String = "",
    var out_trade_no: String = ""
)
