/*
 * Adds each pointer drag delta to two shared float states, so the offsets accumulate across drag
 * events until other code reads or clears them.
 */
package cn.eldalio.timetable.views.shown

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange

internal class CourseDragChange(
    private val dragOffsetX: MutableState<Float>,
    private val dragOffsetY: MutableState<Float>,
) : (PointerInputChange, Offset) -> Unit {

    override fun invoke(change: PointerInputChange, dragAmount: Offset) {
        // Consuming marks the event as handled so other pointer handlers skip it.
        change.consume()
        dragOffsetX.writeDragOffsetX(dragOffsetX.readDragOffsetX() + dragAmount.x)
        dragOffsetY.writeDragOffsetY(dragOffsetY.readDragOffsetY() + dragAmount.y)
    }
}
