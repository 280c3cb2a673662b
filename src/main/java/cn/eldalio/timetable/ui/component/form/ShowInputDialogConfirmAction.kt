package cn.eldalio.timetable.ui.component.form

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue

/**
 * Holds everything showInputDialogMakeOk needs so confirming validates against the keyboard type and min and max
 * bounds, and can set msg or close the dialog.
 */
internal class ShowInputDialogConfirmAction(
    private val keyboardType: KeyboardType,
    private val minValue: Int,
    private val maxValue: Int,
    private val onValueChange: (String) -> Boolean,
    private val textFieldValueState: MutableState<TextFieldValue>,
    private val msg: MutableState<String>,
    private val openDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showInputDialogMakeOk(
            keyboardType,
            minValue,
            maxValue,
            onValueChange,
            textFieldValueState,
            msg,
            openDialog,
        )
    }
}
