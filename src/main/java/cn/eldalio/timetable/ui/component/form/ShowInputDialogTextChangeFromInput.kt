/*
 * Replaces the shared text field value with the given string and collapses the selection to its
 * end, the same steps ShowInputDialogTextChange takes.
 */
package cn.eldalio.timetable.ui.component.form

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue

internal class ShowInputDialogTextChangeFromInput(
    private val textFieldValueState: MutableState<TextFieldValue>,
) : (String) -> Unit {
    override fun invoke(text: String) {
        // The caret goes to text.length: an empty string puts it at 0, and "abc" puts it at 3.
        setTextFieldValue(
            textFieldValueState,
            TextFieldValue(
                text,
                selection = TextRange(start = text.length, end = text.length),
            ),
        )
    }
}
