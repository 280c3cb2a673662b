/*
 * Keeps the backup list and form state for the backup and restore screen. The list is loaded from
 * ScheduleBackupRepository at construction and refilled by reload after each successful create,
 * restore or delete. Creating and restoring go through BaseRepository inside viewModelScope, with
 * loading raised around the call. formType decides which form is open, and restore and delete both
 * close it with reset whatever the outcome.
 */
package cn.eldalio.timetable.views.share

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import cn.eldalio.timetable.hilt.repo.BaseRepository
import cn.eldalio.timetable.hilt.repo.ScheduleBackupRepository
import cn.eldalio.timetable.lib.klib.isOk
import cn.eldalio.timetable.store.ktmodel.FormType
import cn.eldalio.timetable.store.ktmodel.ScheduleBackupItemModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class BackupRestoreViewModel @Inject constructor(
    val baseRepository: BaseRepository,
    private val scheduleBackupRepository: ScheduleBackupRepository,
) : ViewModel() {
    var loading by mutableStateOf(false)

    /**
     * Cleared and refilled in place by reload, so readers keep the same list instance.
     */
    var backups: SnapshotStateList<ScheduleBackupItemModel> = mutableStateListOf()

    var backupReason by mutableStateOf("手动备份")

    // 控制表单展示的
    var formType by mutableStateOf(FormType())

    // 展示表单
    fun on(formType: FormType) {
        this.formType = formType
    }

    /**
     * True when the open form's type equals the given key; after reset it compares against a fresh
     * FormType().
     */
    fun isForm(type: String): Boolean {
        return formType.type == type
    }

    // 重置表单
    fun reset() {
        this.formType = FormType()
    }

    init {
        // The list is filled synchronously during construction, before any screen reads it.
        reload()
    }

    fun reload() {
        backups.clear()
        backups.addAll(scheduleBackupRepository.listBackups())
    }

    fun toast(msg: String) {
        baseRepository.toast(msg)
    }

    fun createBackup() {
        viewModelScope.launch {
            loading = true
            // Only an exactly empty string falls back to the default; a reason made of spaces is
            // kept as typed.
            val reason = if (backupReason == "") "手动备份" else backupReason
            baseRepository.createScheduleBackup(reason)
            loading = false
            toast("备份成功")
            reload()
        }
    }

    fun restore(item: ScheduleBackupItemModel) {
        viewModelScope.launch {
            loading = true
            // The returned message is both the success test and, on failure, the text shown to the
            // user.
            val msg = baseRepository.restoreScheduleBackup(fileName = item.fileName)
            loading = false
            if (isOk(msg)) {
                toast("恢复成功")
                reload()
            } else {
                toast(msg)
            }
            reset()

        }
    }

    fun delete(item: ScheduleBackupItemModel) {

        // Runs on the calling thread with no loading flag, unlike create and restore.
        val ok = scheduleBackupRepository.deleteBackup(fileName = item.fileName)
        if (ok) {
            toast("删除成功")
            reload()
        } else {
            toast("删除失败")
        }
        reset()

    }

}
