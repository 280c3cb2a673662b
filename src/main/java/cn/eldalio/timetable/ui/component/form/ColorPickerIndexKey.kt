package cn.eldalio.timetable.ui.component.form

// Uses the item index itself as the grid item key.
internal class ColorPickerIndexKey : (Int) -> Any {
	/**
	 * Unique only because indices from 0 until count never repeat.
	 */
	override fun invoke(index: Int): Any = index
}
