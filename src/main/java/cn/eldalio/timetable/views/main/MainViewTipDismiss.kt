/*
 * Dismisses the main-screen tip by hiding it in memory at once, then caching true under the tip's
 * uid in a view-model coroutine.
 */
package cn.eldalio.timetable.views.main

import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.launch

class MainViewTipDismiss(
    private val viewModel: MasterViewModel,
): () -> Unit {
    override fun invoke()
    {
        viewModel.baseRepository.appTipInfo.show = false
        viewModel.baseRepository.showTip = false
        viewModel.viewModelScope.launch { viewModel.baseRepository.cacheBoolean(viewModel.baseRepository.appTipInfo.uid(), true) }
    }
}
