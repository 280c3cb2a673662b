/*
 * Keeps a theme's palettes as comma-separated strings and parses them into Compose colors on
 * request.
 */
package cn.eldalio.timetable.store.ktmodel

import androidx.compose.ui.graphics.Color
import cn.eldalio.timetable.lib.klib.color

data class ThemeModel(
    var id: String = "",
    var name: String = "",
    var colors: String = "",
    var bgColors:String = "",
) {
    /**
     * Each call splits afresh; an empty string still gives one empty piece to color.
     */
    fun getColors(): List<Color> {
        return this.colors.split(",").map {
            color(it)
        }
    }

    fun getBgColors(): List<Color> {
        return this.bgColors.split(",").map {
            color(it)
        }
    }
}
