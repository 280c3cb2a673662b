/*
 * Data holder for one labelled progress row, with week and minute counts, a progress value and a
 * display colour; it computes nothing itself.
 */
package cn.eldalio.timetable.views.course

import androidx.compose.ui.graphics.Color

internal data class ProgressItem(
    val label: String,
    val badge: String,
    val weekCount: Int,
    val weeklyMinutes: Int,
    val studiedMinutes: Int,
    val totalMinutes: Int,
    val progress: Float,
    val color: Color
)
