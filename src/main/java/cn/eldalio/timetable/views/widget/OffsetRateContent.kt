/*
 * Shows a hint about overlapping whole-week widgets, then a float stepper that writes offsetRate
 * back through the view model held in the ref.
 */
package cn.eldalio.timetable.views.widget

import androidx.compose.runtime.Composable

import cn.eldalio.timetable.lib.klib.BlockView
import cn.eldalio.timetable.ui.component.form.FloatAdderView

import kotlin.jvm.internal.Ref

@Composable
internal fun OffsetRateContent(viewModel: Ref.ObjectRef<WidgetViewModel>) {
    BlockView(
        title = "如果整周类型小组件出现重叠，请尝试调整此参数到0.85-0.92之间，大部分机型设置为1即可",
        onClick = {}
    )
    // The stepper moves in steps of 0.01 between 0.4 and 2.0. For example, one step up from 1.00
    // gives 1.01, and the view model then receives the current config copied with only offsetRate
    // replaced.
    FloatAdderView(
        title = "间距比例",
        value = viewModel.element.widgetConfigModel.offsetRate,
        step = 0.01f,
        min = 0.4f,
        max = 2.0f,
        onChange = { value -> viewModel.element.update(viewModel.element.widgetConfigModel.copy(offsetRate = value)) }
    )
}
