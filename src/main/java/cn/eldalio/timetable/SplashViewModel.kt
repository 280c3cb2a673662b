/*
 * Holds a read-only loading flag that starts true and turns false after a short coroutine delay.
 */
package cn.eldalio.timetable

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class SplashViewModel : ViewModel() {
    private val _isLoading = MutableStateFlow(value = true) // 明确设置初始值
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    init {
        viewModelScope.launch {
            // Cancelled with the scope if the view model is cleared first, leaving the flag true.
            delay(10)
            _isLoading.value = false
        }
    }
}
