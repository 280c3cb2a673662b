/*
 * This layout callback requests focus for the text field on its first layout, using
 * textFieldLoaded as a one-time flag.
 */
package cn.eldalio.timetable.ui.component.form

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.layout.LayoutCoordinates

internal class ShowInputDialogFocusOnLayout(
    private val focusRequester: FocusRequester,
    private val textFieldLoaded: MutableState<Boolean>,
) : (LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: LayoutCoordinates) {
        // Later layout passes skip this branch, so focus is not requested again each time the
        // field is laid out.
        if (!isTextFieldLoaded(textFieldLoaded)) {
            focusRequester.requestFocus()
            setTextFieldLoaded(textFieldLoaded, true)
        }
    }
}
