/*
 * Returns a callback; each call launches a main-thread coroutine that sets hasRegist to true
 * before calling the repository's tryRegist.
 */
package cn.eldalio.timetable

import androidx.compose.runtime.MutableState
import cn.eldalio.timetable.hilt.repo.BaseRepository
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

fun registrationAction(baseRepository: BaseRepository, hasRegist: MutableState<Boolean>): () -> Unit {
    return {
        MainScope().launch {
            hasRegist.value = true
            baseRepository.tryRegist()
        }
    }
}
