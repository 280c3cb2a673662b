/*
 * Holds one Compose-observable selected string, starting empty; writing it recomposes readers.
 */
package cn.eldalio.timetable.ui.component.form

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

class PickerState {
    var selectedItem: String by mutableStateOf("")
}
