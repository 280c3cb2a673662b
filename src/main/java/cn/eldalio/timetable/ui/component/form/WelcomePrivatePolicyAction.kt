/*
 * Takes the FormType from welcomeDialogLambda2, copies it with route set to the private policy
 * destination, and hands it to welcomeDialogLambda3.
 */
package cn.eldalio.timetable.ui.component.form

import androidx.compose.runtime.MutableState
import cn.eldalio.timetable.Destinations
import cn.eldalio.timetable.store.ktmodel.FormType

class WelcomePrivatePolicyAction(
    private val formTypeState: MutableState<FormType>
) : () -> Unit {
    override fun invoke() {
        welcomeDialogLambda3(formTypeState, welcomeDialogLambda2(formTypeState).copy(route = Destinations.PrivatePolicy.route))
    }
}
