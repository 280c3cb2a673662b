/*
 * Pastes the clipboard text into the shared text field state, replacing all existing content and
 * placing the caret after the pasted text.
 */
package cn.eldalio.timetable.ui.component.form

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import cn.eldalio.timetable.lib.klib.ClipboardUtil

internal class ShowInputDialogPasteAction(
    private val context: Context,
    private val textFieldValueState: MutableState<TextFieldValue>,
) : () -> Unit {
    override fun invoke() {
        val txt = ClipboardUtil.getText(context)
        // An empty clipboard leaves the field unchanged and shows a short toast instead.
        if (txt == "") {
            Toast.makeText(context, "粘贴板内容为空", Toast.LENGTH_SHORT).show()
        } else {
            // The selection collapses at txt.length, so pasting "abc" puts the caret at 3, after
            // its last character.
            setTextFieldValue(
                textFieldValueState,
                TextFieldValue(
                    txt,
                    selection = TextRange(start = txt.length, end = txt.length),
                ),
            )
        }
    }
}
