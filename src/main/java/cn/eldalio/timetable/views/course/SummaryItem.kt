/*
 * Data holder for one summary entry: a label with its minutes, percentage and display colour.
 */
package cn.eldalio.timetable.views.course

import androidx.compose.ui.graphics.Color

internal data class SummaryItem(
    val label: String,
    val minutes: Int,
    val percent: Double,
    val color: Color
)
