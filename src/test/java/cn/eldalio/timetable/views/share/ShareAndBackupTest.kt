package cn.eldalio.timetable.views.share

import cn.eldalio.timetable.hilt.WorkModule
import cn.eldalio.timetable.hilt.repo.BaseRepository
import cn.eldalio.timetable.store.ktmodel.CourseModel
import cn.eldalio.timetable.store.ktmodel.ScheduleCourseModel
import cn.eldalio.timetable.startStandIn
import cn.eldalio.timetable.stopStandIn
import cn.eldalio.timetable.views.idleUntil
import cn.eldalio.timetable.views.withInternet
import cn.eldalio.timetable.views.testRepository
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ShareAndBackupTest {

    @get:Rule
    val tempDir = TemporaryFolder()

    /**
     * JUnit makes a new instance for each test, so each test gets its own server, stopped in
     * stop().
     */
    private val server = startStandIn()

    private val context = RuntimeEnvironment.getApplication()

    init {
        // share and import check for a network
        withInternet()
    }

    @After
    fun stop() = server.stopStandIn()

    /**
     * One client serves both phones and the share API.
     */
    private val http = WorkModule.provideOkHttpClient()
    private val shareApi = WorkModule.provideApiService(http)

    // One phone: its DataStores in their own folder, its APIs at the stand-in server.
    private fun repository(phone: String) = testRepository(File(tempDir.root, phone), http)

    private val courses = listOf(
        CourseModel(uuid = "c1", name = "高等数学", weekday = "1", beginCourseNumber = 1, endCourseNumber = 3, fixWeeks = listOf(1, 2)),
        CourseModel(uuid = "c2", name = "大学英语", weekday = "3", beginCourseNumber = 5, endCourseNumber = 6, fixWeeks = listOf(1, 3)),
    )

    private fun BaseRepository.shownCourses() = runBlocking { getCourseData() }.courses.map { listOf(it.name, it.weekday, it.beginCourseNumber, it.endCourseNumber, it.fixWeeks) }

    @Test
    fun aSharedScheduleIsImportedByItsKeyAsANewSchedule() {
        val sharer = repository("a")
        runBlocking { sharer.updateCourseModel(ScheduleCourseModel(courses)) }
        val share = ShareViewModel(sharer, shareApi, context)
        // Counts periods, not courses: c1 has 1-3 (3) and c2 has 5-6 (2), giving 5.
        assertEquals(5, share.courseNum)
        share.doShare()
        // The key is set only when the server's reply arrives.
        idleUntil { share.secret != "" }

        val importer = repository("b")
        // The importer's own default schedule.
        val before = runBlocking { importer.getScheduleConfig() }
        val import = ShareViewModel(importer, shareApi, context)
        import.secret = share.secret
        assertEquals("ok", runBlocking { import.doImport() })

        val now = runBlocking { importer.getScheduleConfig() }
        // The import becomes a new current schedule under the sharer's name, next to the old one.
        assertNotEquals(before.uuid, now.uuid)
        assertEquals(runBlocking { sharer.getScheduleConfig() }.name, now.name)
        assertEquals(2, runBlocking { importer.scheduleRepository.listAll() }.size)
        assertEquals(sharer.shownCourses(), importer.shownCourses())
    }

    @Test
    fun anUnknownKeyIsReportedAndNothingImported() {
        val importer = repository("b")
        val import = ShareViewModel(importer, shareApi, context)
        import.secret = "nokey"
        // An unknown key returns this message.
        assertEquals("导入失败，请检查网络、或更新到最新版本、或找客服处理", runBlocking { import.doImport() })
        // Only the default schedule remains.
        assertEquals(1, runBlocking { importer.scheduleRepository.listAll() }.size)
    }

    @Test
    fun aBackupIsListedRestoredAfterAChangeAndDeleted() {
        val repository = repository("a")
        runBlocking { repository.updateCourseModel(ScheduleCourseModel(courses)) }
        val viewModel = BackupRestoreViewModel(repository, repository.scheduleBackupRepository)
        viewModel.backupReason = "调课前"
        viewModel.createBackup()
        // createBackup runs in the background, so the list fills in later.
        idleUntil { viewModel.backups.isNotEmpty() }
        val backup = viewModel.backups.single()
        assertEquals("调课前", backup.reason)
        assertEquals(2, backup.courseCount)

        // The change drops one course, so the restore has something to undo.
        runBlocking { repository.updateCourseModel(ScheduleCourseModel(courses.take(1))) }
        viewModel.restore(backup)
        // Waits for loading to end and for both courses to be back.
        idleUntil { !viewModel.loading && repository.shownCourses().size == 2 }
        assertEquals(courses.map { it.name }.toSet(), repository.shownCourses().map { it[0] }.toSet())

        viewModel.delete(backup)
        // Deletion updates the list right away, without waiting.
        assertTrue(viewModel.backups.isEmpty())
        assertTrue(repository.scheduleBackupRepository.listBackups().isEmpty())
    }
}
