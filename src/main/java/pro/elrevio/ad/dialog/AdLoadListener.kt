package pro.elrevio.ad.dialog

/**
 * AdLoadListener (广告加载监听器)
 *
 * 用于广告加载阶段的回调接口：
 * - [onLoaded]: 广告加载成功，可开始渲染
 * - [onError]: 广告加载失败或超时，带错误码和消息
 */
interface AdLoadListener {

    /**
     * 广告加载成功回调
     *
     * @param price 出价
     */
    fun onLoaded(price: Double)

    /**
     * 广告加载失败回调
     *
     * 触发时机: 广告加载过程中发生错误或加载超时
     *
     * @param code 错误码，用于错误分类
     * @param msg 错误描述信息
     */
    fun onError(code: Int, msg: String)
}
