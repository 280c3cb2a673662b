/*
 * When invoked, this action empties the shared text field state and puts the caret at position
 * zero.
 */
package cn.eldalio.timetable.ui.component.form

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue

internal class ShowInputDialogClearAction(
    private val textFieldValueState: MutableState<TextFieldValue>,
) : () -> Unit {
    override fun invoke() {
        // The explicit 0..0 range matches the empty text.
        setTextFieldValue(textFieldValueState, TextFieldValue("", TextRange(start = 0, end = 0)))
    }
}
