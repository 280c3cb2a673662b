/*
 * Fills a lazy grid with one labeled color bar per preset entry, and tapping a bar stores that
 * preset's color string into the shared selected option through PresetColorSelect.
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
import cn.eldalio.timetable.ui.component.model.kt.ColorModel

internal class ColorPickerGridContent(
	private val colorList: List<ColorModel>,
	private val selectedOption: MutableState<String>,
) : (LazyGridScope) -> Unit {
	override fun invoke(grid: LazyGridScope) {
		val colorKey = ColorPickerIndexKey()
		// Each item's key is its position, so the key stays the same when the list contents change
		// at that position.
		grid.items(
			count = colorList.size,
			key = colorKey::invoke,
		) { index ->
			Box(modifier = Modifier.fillMaxWidth().padding(6.dp)) {
				// Clickable is the outermost modifier, so taps register anywhere on the full-width
				// 32dp bar, and the trailing wrapContentSize centers the label text within that
				// bar.
				Text(
					colorList[index].name,
					modifier = Modifier
						.clickable(onClick = PresetColorSelect(colorList, index, selectedOption))
						.radius(6.dp)
						.background(color(colorList[index].color))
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
