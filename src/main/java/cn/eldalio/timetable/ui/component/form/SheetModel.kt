/*
 * Pairs a mutable name and color with a no-argument action.
 */
package cn.eldalio.timetable.ui.component.form

import androidx.compose.ui.graphics.Color

data class SheetModel(
    var name: String,
    var color: Color,
    var action: () -> Unit,
)
