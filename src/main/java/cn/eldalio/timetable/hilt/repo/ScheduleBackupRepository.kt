/*
 * Keeps schedule backups as JSON files, one per backup, in a folder under the app's private files
 * directory. Every path goes through backupRootDir, which creates the folder when it is missing,
 * so no setup call is needed first. saveBackup returns the generated file name. That name is the
 * key later passed to readBackup and deleteBackup, and listBackups puts it into each summary item.
 */
package cn.eldalio.timetable.hilt.repo

import android.content.Context

import cn.eldalio.timetable.store.ktmodel.ScheduleBackupFileModel
import cn.eldalio.timetable.store.ktmodel.ScheduleBackupItemModel

import com.alibaba.fastjson2.JSON

import dagger.hilt.android.qualifiers.ApplicationContext

import java.io.File

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ScheduleBackupRepository @Inject constructor(
    @ApplicationContext private val context: Context
) {

    private fun backupRootDir(): File {
        val dir = File(context.filesDir, "schedule_backups")
        if (!dir.exists()) {
            dir.mkdirs()
        }
        return dir
    }

    private fun makeBackupFile(fileName: String): File {
        return File(backupRootDir(), fileName)
    }

    /**
     * Results are sorted newest first by comparing backupTime as strings, so the order follows
     * time only if that text sorts lexically.
     */
    fun listBackups(): List<ScheduleBackupItemModel> {
        return backupRootDir()
            .listFiles()
            .orEmpty()
            .filter { it.isFile && it.extension == "json" }
            .mapNotNull { file ->
                try {
                    // A file that cannot be read or parsed is dropped through the null from the
                    // catch, so one corrupt backup does not hide the others.
                    val model = JSON.parseObject(file.readText(), ScheduleBackupFileModel::class.java)
                    model?.let {
                        ScheduleBackupItemModel(
                            id = it.id,
                            scheduleUuid = it.scheduleUuid,
                            scheduleName = it.scheduleName,
                            reason = it.reason,
                            backupTime = it.backupTime,
                            appVersion = it.appVersion,
                            fileName = file.name,
                            courseCount = it.courseCount
                        )
                    }
                } catch (_: Exception) {
                    null
                }
            }
            .sortedByDescending { it.backupTime }
    }

    fun saveBackup(data: ScheduleBackupFileModel): String {
        // Make the backup time safe for use in a file name
        val baseName = data.backupTime.replace(":", "-").replace(" ", "_")
        // For example, time "10:30 AM" with id 7 gives "10-30_AM_7.json". The id keeps names
        // distinct when two backups share a time.
        val fileName = "${baseName}_${data.id}.json"
        val file = makeBackupFile(fileName)
        // writeText overwrites any existing file with the same name.
        file.writeText(JSON.toJSONString(data))
        return fileName
    }

    fun readBackup(fileName: String): ScheduleBackupFileModel? {
        val file = makeBackupFile(fileName)
        // A missing file and a parse failure both return null, so callers cannot tell them apart.
        if (!file.exists()) {
            return null
        }
        return try {
            JSON.parseObject(file.readText(), ScheduleBackupFileModel::class.java)
        } catch (_: Exception) {
            null
        }
    }

    fun deleteBackup(fileName: String): Boolean {
        val file = makeBackupFile(fileName)
        if (!file.exists()) return false
        return file.delete()
    }
}
