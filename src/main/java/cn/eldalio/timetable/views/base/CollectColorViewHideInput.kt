/*
 * Closes the color input by setting the shared state flag to false.
 */
package cn.eldalio.timetable.views.base

import androidx.compose.runtime.MutableState

internal class CollectColorViewHideInput(private val showInputColor: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        showInputColor.value = false
    }
}
