/*
 * Stores a complete TextFieldValue in the shared state exactly as given, keeping the caller's
 * selection and composition rather than moving the caret.
 */
package cn.eldalio.timetable.ui.component.form

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

internal class ShowInputDialogTextFieldValueChange(
    private val textFieldValueState: MutableState<TextFieldValue>,
) : (TextFieldValue) -> Unit {
    override fun invoke(newTextFieldValueState: TextFieldValue) {
        setTextFieldValue(textFieldValueState, newTextFieldValueState)
    }
}
