package pro.elrevio.ad.bean

/**
 * 广告SDK配置
 */

class AdSdkConfig(
    /**
     * 状态码
     */
    var code: Int,
    /**
     * 提示信息
     */
    var message: String?,
    /**
     * 数据内容
     */
    var data: Data?
) {
    /**
     * @param name 名称
     * @param kaiPingYuanShengLeiXing 开屏原生类型
     * @param daxiaoKaipingYuanshengKuanG 开屏原生宽（G）
     * @param daxiaoKaipingYuanshengGaoG 开屏原生高（G）
     * @param daxiaoKaipingYuanshengKuanC 开屏原生宽（C）
     * @param daxiaoKaipingYuanshengGaoC 开屏原生高（C）
     * @param daxiaoTanchuangX 弹窗 X
     * @param version 版本号
     */
    data class Data(
        var name: String?,
        var kaiPingYuanShengLeiXing: Long?,
        var daxiaoKaipingYuanshengKuanG: Long?,
        var daxiaoKaipingYuanshengGaoG: Long?,
        var daxiaoKaipingYuanshengKuanC: Long?,
        var daxiaoKaipingYuanshengGaoC: Long?,
        var daxiaoTanchuangX: Long?,
        var version: Long?

    )
}
