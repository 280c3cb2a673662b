/*
 * Zeroes both shared drag offsets, dropping a drag without computing or reporting any target slot.
 */
package cn.eldalio.timetable.views.shown

import androidx.compose.runtime.MutableState

internal class CourseDragReset(
    private val dragOffsetX: MutableState<Float>,
    private val dragOffsetY: MutableState<Float>,
) : () -> Unit {

    override fun invoke() {
        dragOffsetX.writeDragOffsetX(0f)
        dragOffsetY.writeDragOffsetY(0f)
    }
}
