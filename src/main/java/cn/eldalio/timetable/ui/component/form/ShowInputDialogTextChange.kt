/*
 * Turns a plain string into a new value for the shared text field state, replacing the text and
 * moving the caret to its end.
 */
package cn.eldalio.timetable.ui.component.form

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue

internal class ShowInputDialogTextChange(
    private val textFieldValueState: MutableState<TextFieldValue>,
) : (String) -> Unit {
    override fun invoke(text: String) {
        // Any earlier selection is dropped; "12" yields a collapsed range at 2.
        setTextFieldValue(
            textFieldValueState,
            TextFieldValue(
                text,
                selection = TextRange(start = text.length, end = text.length),
            ),
        )
    }
}
