package cn.eldalio.timetable.ui.component.form

/**
 * Click callback that runs the given sheet model's action when invoked.
 */
internal class SheetActionClick(private val sheet: SheetModel) : () -> Unit {
    override fun invoke() {
        sheet.action()
    }
}
