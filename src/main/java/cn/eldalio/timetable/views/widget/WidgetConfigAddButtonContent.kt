/*
 * Composes a small tertiary-coloured notice followed by a wide button whose click handler comes
 * from RequestPinWidgetAction.
 */
package cn.eldalio.timetable.views.widget

import android.content.Context
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import cn.eldalio.timetable.lib.klib.BlockView
import cn.eldalio.timetable.ui.component.form.LongPrivateButton
import kotlin.jvm.internal.Ref

@Composable
internal fun WidgetConfigAddButtonContent(viewModel: Ref.ObjectRef<WidgetViewModel>, context: Context) {
    // Its onClick is an empty lambda, so tapping the notice does nothing.
    BlockView(
        title = "该功能只针对部分厂商设备，如果你的设备点击后没有弹出添加桌面小组件对话框，请在手机桌面自行添加小组件",
        onClick = {},
        fontSize = 13.sp,
        color = MaterialTheme.colorScheme.tertiary
    )
    // The handler is rebuilt on every recomposition, and the ObjectRef holder is handed over
    // without being unwrapped.
    LongPrivateButton(text = "添加一个小组件到桌面", onClick = RequestPinWidgetAction(viewModel, context))
}
