/*
 * Keyboard "done" action that forwards its captured keyboard type, min and max bounds, validation
 * callback, text field state, message state and dialog flag unchanged to showInputDialogMakeOk.
 */
package cn.eldalio.timetable.ui.component.form

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue

internal class InputKeyboardDone(
    private val keyboardType: KeyboardType,
    private val minValue: Int,
    private val maxValue: Int,
    private val onValueChange: (String) -> Boolean,
    private val textFieldValueState: MutableState<TextFieldValue>,
    private val msg: MutableState<String>,
    private val openDialog: MutableState<Boolean>
) : (KeyboardActionScope) -> Unit {
    /**
     * The KeyboardActionScope is received but not passed on; only the constructor values reach the
     * helper.
     */
    override fun invoke(scope: KeyboardActionScope) {
        showInputDialogMakeOk(
            keyboardType,
            minValue,
            maxValue,
            onValueChange,
            textFieldValueState,
            msg,
            openDialog
        )
    }
}
