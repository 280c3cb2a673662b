package cn.eldalio.timetable.ui.component.form

/**
 * Do-nothing callback object, passed where a () -> Unit is required.
 */
internal object LoadingDialogNoOp : () -> Unit {
    override fun invoke() {}
}
