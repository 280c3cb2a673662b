/*
 * Calls welcomeDialogLambda3 with the form-type state and a freshly constructed FormType using
 * only its default values.
 */
package cn.eldalio.timetable.ui.component.form

import androidx.compose.runtime.MutableState
import cn.eldalio.timetable.store.ktmodel.FormType

class WelcomeResetFormTypeAction(
    private val formTypeState: MutableState<FormType>
) : () -> Unit {
    override fun invoke() {
        welcomeDialogLambda3(formTypeState, FormType())
    }
}
