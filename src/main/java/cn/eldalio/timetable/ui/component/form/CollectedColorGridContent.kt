/*
 * Renders one grid cell per color string in colorList, each showing its string in white on that
 * color. It is a (LazyGridScope) -> Unit, so it can be passed directly as a lazy grid's content
 * block. Tapping a cell hands colorClick the list, index and shared selectedOption state.
 */
package cn.eldalio.timetable.ui.component.form

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.eldalio.timetable.lib.klib.color
import cn.eldalio.timetable.lib.klib.radius

internal class CollectedColorGridContent(private val colorList: List<String>, private val selectedOption: MutableState<String>) :
    (LazyGridScope) -> Unit {
    override fun invoke(scope: LazyGridScope) {
        // Emits exactly colorList.size cells, keyed through colorItemKey; an empty list produces
        // no cells.
        scope.items(colorList.size, key = colorItemKey) { index ->

            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(6.dp),
                contentAlignment = Alignment.TopStart,

                ) {
                // Modifier order matters: clickable comes first so the whole strip responds,
                // background fills the full-width 32dp strip, and the final wrapContentSize
                // centres the text inside it.
                Text(
                    colorList[index],
                    modifier = Modifier
                        .clickable(onClick = colorClick(colorList, index, selectedOption))
                        .radius(6.dp)
                        .background(color(colorList[index]))
                        .fillMaxWidth()
                        .height(32.dp)
                        .align(Alignment.Center)
                        .wrapContentSize(),
                    color = Color.White,
                    fontSize = 13.sp,
                )
            }
        }
    }
}
