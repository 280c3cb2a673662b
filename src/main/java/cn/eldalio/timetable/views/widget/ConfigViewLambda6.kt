/*
 * Takes an int from a config control and sends the view model a copy of the widget config with
 * only verticalGap changed.
 */
package cn.eldalio.timetable.views.widget

import cn.eldalio.timetable.store.ktmodel.WidgetConfigModel
import kotlin.jvm.internal.Ref

internal class ConfigViewLambda6(
    @JvmField val viewModel: WidgetViewModel,
    @JvmField val widgetConfigModel: Ref.ObjectRef<WidgetConfigModel>
) : Function1<Int, Unit> {
    override fun invoke(value: Int) {
        // The ref's element is read on every call, so the copy is based on whatever config the ref
        // currently holds.
        viewModel.update(widgetConfigModel.element.copy(verticalGap = value))
    }
}
