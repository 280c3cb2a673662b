/*
 * A callback bound to one style index that, when invoked, passes that index to the view model's
 * setWidget.
 */
package cn.eldalio.timetable.views.widget

import kotlin.jvm.internal.Ref

internal class SetWidgetAction(
    @JvmField val viewModel: Ref.ObjectRef<WidgetViewModel>,
    @JvmField val widgetCount: Int
) : Function0<Unit> {
    override fun invoke() {
        viewModel.element.setWidget(widgetCount)
    }
}
