package cn.eldalio.timetable.ui.component.form

/**
 * Dismiss callback that calls onDismiss only when cancelable is true; otherwise invoking it has no
 * effect.
 */
internal class SelfDialogDismiss(
    private val cancelable: Boolean,
    private val onDismiss: () -> Unit
) : () -> Unit {
    override fun invoke() {
        if (cancelable)
            onDismiss()
    }
}
