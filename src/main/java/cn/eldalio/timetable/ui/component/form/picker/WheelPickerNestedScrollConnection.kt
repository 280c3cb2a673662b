/*
 * Turns fling gestures on a wheel picker into snapping animations. Each scroll keeps the state's
 * current index in sync, and each fling is turned into an item count that moves the target index.
 */
package cn.eldalio.timetable.ui.component.form.picker

import androidx.compose.animation.core.exponentialDecay
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Velocity
import kotlin.math.abs

internal class WheelPickerNestedScrollConnection(
    private val state: FWheelPickerState,
) : NestedScrollConnection {
    /**
     * These three layout fields start as null. They must be set before any fling with a valid
     * index, because onPreFling unwraps them with !!.
     */
    var isVertical: Boolean? = null
    var itemSizePx: Int? = null
    var reverseLayout: Boolean? = null

    override fun onPostScroll(
        consumed: Offset,
        available: Offset,
        source: NestedScrollSource,
    ): Offset {
        state.synchronizeCurrentIndexSnapshot()
        return super.onPostScroll(consumed, available, source)
    }

    override suspend fun onPreFling(available: Velocity): Velocity {
        val currentIndex = state.synchronizeCurrentIndexSnapshot()
        // A negative index falls back to the default fling handling, with no animation.
        if (currentIndex < 0) return super.onPreFling(available)
        val shouldCloseGap = flingItemCount(
            velocity = available,
            isVertical = isVertical!!,
            itemSizePx = itemSizePx!!,
            decay = exponentialDecay(frictionMultiplier = 2f),
            reverseLayout = reverseLayout!!,
        )

        // The count is subtracted from the current index. For example, index 5 with a count of 2
        // animates to index 3.
        if (abs(shouldCloseGap) > 0) state.animateScrollToIndex(currentIndex - shouldCloseGap)
        else state.animateScrollToIndex(currentIndex)
        // Returning all of the available velocity marks the whole fling as consumed here.
        return available
    }
}
