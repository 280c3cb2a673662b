package cn.eldalio.timetable.ui.component.form

/**
 * A single shared instance whose invoke has an empty body.
 */
internal object InputDialogDismiss : () -> Unit {
    override fun invoke() {
    }
}
