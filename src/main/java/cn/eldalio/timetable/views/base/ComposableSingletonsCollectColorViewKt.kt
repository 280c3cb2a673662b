package cn.eldalio.timetable.views.base

import androidx.compose.runtime.Composable

/**
 * CollectColorView.kt 中不捕获外部状态的 Composable lambda 单例。
 */
internal object ComposableSingletonsCollectColorViewKt {
    // 空内容的 Composable lambda
    internal var lambda_1: @Composable () -> Unit = {}
}
