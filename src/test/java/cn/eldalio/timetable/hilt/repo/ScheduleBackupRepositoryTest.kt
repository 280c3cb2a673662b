package cn.eldalio.timetable.hilt.repo

import cn.eldalio.timetable.store.ktmodel.ScheduleBackupFileModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ScheduleBackupRepositoryTest {

    private val repository = ScheduleBackupRepository(RuntimeEnvironment.getApplication())

    @Test
    fun backupsAreListedNewestFirstReadBackAndDeleted() {
        val older = repository.saveBackup(ScheduleBackupFileModel(id = "a", scheduleName = "课表", backupTime = "2026-03-01 08:00:00", data = "[1]"))
        val newer = repository.saveBackup(ScheduleBackupFileModel(id = "b", scheduleName = "课表", backupTime = "2026-03-02 08:00:00", data = "[2]"))
        // The file name is built from backupTime and id: "2026-03-01 08:00:00" with id "a" gives
        // "2026-03-01_08-00-00_a.json".
        assertEquals("2026-03-01_08-00-00_a.json", older)

        // Newest backup first.
        assertEquals(listOf(newer, older), repository.listBackups().map { it.fileName })
        assertEquals("[2]", repository.readBackup(newer)?.data)

        assertTrue(repository.deleteBackup(older))
        // A second delete finds no file and returns false.
        assertFalse(repository.deleteBackup(older))
        assertNull(repository.readBackup(older))
        assertEquals(listOf(newer), repository.listBackups().map { it.fileName })
    }
}
