package cn.eldalio.timetable.ui.component.form

/**
 * Empty callback object, for parameters that need a () -> Unit.
 */
internal object TipDialogNoOp : () -> Unit {
    override fun invoke() {}
}
