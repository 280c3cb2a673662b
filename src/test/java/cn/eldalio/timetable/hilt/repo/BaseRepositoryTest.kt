package cn.eldalio.timetable.hilt.repo

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import cn.eldalio.timetable.api.BaseApi
import cn.eldalio.timetable.api.ConfigApi
import cn.eldalio.timetable.api.ShareApi
import cn.eldalio.timetable.api.TraceApi
import cn.eldalio.timetable.api.model.ShareData
import cn.eldalio.timetable.api.model.User
import cn.eldalio.timetable.store.ktmodel.CourseModel
import cn.eldalio.timetable.store.ktmodel.ScheduleConfigModel
import cn.eldalio.timetable.store.ktmodel.ScheduleCourseModel
import cn.eldalio.timetable.store.ktmodel.VipUser
import com.alibaba.fastjson2.JSON
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.io.File

@RunWith(RobolectricTestRunner::class)
class BaseRepositoryTest {

    @get:Rule
    val tempDir = TemporaryFolder()

    /**
     * One DataStore per file: a second active instance on the same file is rejected, so later
     * repository() calls must reuse these.
     */
    private val stores = mutableMapOf<String, DataStore<Preferences>>()

    private fun store(name: String) = stores.getOrPut(name) {
        PreferenceDataStoreFactory.create(produceFile = { File(tempDir.root, "$name.preferences_pb") })
    }

    // No server runs here: every API call fails, as offline.
    private val retrofit = Retrofit.Builder().baseUrl("http://localhost:1/")
        .addConverterFactory(GsonConverterFactory.create()).build()

    /**
     * Each call builds a new repository over the same stores, standing for an app restart.
     */
    private fun repository(): BaseRepository {
        val context = RuntimeEnvironment.getApplication()
        return BaseRepository(
            ScheduleRepository(store("schedule")), ScheduleBackupRepository(context), CourseRepository(store("course")),
            WidgetRepository(store("widget")), UserRepository(store("user")), retrofit.create(TraceApi::class.java),
            retrofit.create(BaseApi::class.java), retrofit.create(ShareApi::class.java), retrofit.create(ConfigApi::class.java),
            store("app"), context
        )
    }

    private val course = CourseModel(uuid = "c1", name = "高等数学", weekday = "1", beginCourseNumber = 0, endCourseNumber = 1, fixWeeks = listOf(1, 2))

    @Test
    fun coursesAreKeptPerScheduleAndFollowTheCurrentSchedule() = runBlocking {
        val repository = repository()
        val first = repository.getScheduleConfig()
        repository.updateCourseModel(ScheduleCourseModel(listOf(course)))

        val second = ScheduleConfigModel().init().copy(name = "第二课表")
        // Saving a config with a new uuid makes that schedule the current one.
        repository.updateScheduleConfig(second)
        assertEquals(second.uuid, repository.getScheduleConfig().uuid)
        // The new schedule starts empty, while the first one keeps its course.
        assertTrue(repository.getCourseData().courses.isEmpty())
        assertEquals(listOf("高等数学"), repository.getSomeCourse(first.uuid).courses.map { it.name })

        repository.setCurrentUuid(first.uuid)
        // The current uuid is persisted, so a fresh repository opens the first schedule again.
        val reopened = repository()
        assertEquals(first.uuid, reopened.getScheduleConfig().uuid)
        assertEquals(listOf(0 to 1), reopened.getCourseData().courses.map { it.beginCourseNumber to it.endCourseNumber })
    }

    @Test
    fun importCreatesANewCurrentScheduleWithTheSharedCourses() = runBlocking {
        val repository = repository()
        val old = repository.getScheduleConfig()
        val shared = ScheduleConfigModel().init().copy(name = "导入的课表")
        val data = ShareData(config = JSON.toJSONString(shared), data = JSON.toJSONString(ScheduleCourseModel(listOf(course))))

        assertEquals("ok", repository.doImport(data))

        val current = repository.getScheduleConfig()
        assertEquals("导入的课表", current.name)
        assertNotEquals(old.uuid, current.uuid)
        // Import adds a schedule and leaves the old one in place.
        assertEquals(setOf(old.uuid, current.uuid), repository.scheduleRepository.listAll().map { it.uuid }.toSet())
        assertEquals(listOf("高等数学"), repository.getCourseData().courses.map { it.name })
        // A config that is not JSON yields a result other than "ok" instead of throwing.
        assertNotEquals("ok", repository.doImport(ShareData(config = "not json")))
    }

    @Test
    fun backupIsRestoredOverLaterChanges() = runBlocking {
        val repository = repository()
        repository.updateCourseModel(ScheduleCourseModel(listOf(course)))
        val fileName = repository.createScheduleBackup("调课前备份")
        assertEquals(1, repository.scheduleBackupRepository.listBackups().first { it.fileName == fileName }.courseCount)

        // Changes made after the backup, which the restore must undo.
        repository.updateCourseModel(ScheduleCourseModel(listOf()))
        assertEquals("ok", repository.restoreScheduleBackup(fileName))
        assertEquals(listOf("高等数学"), repository.getCourseData().courses.map { it.name })
        // A backup file that does not exist reports failure.
        assertNotEquals("ok", repository.restoreScheduleBackup("missing.json"))
    }

    @Test
    fun vipHoldsOnlyWithTheUserRepositoryFlag() = runBlocking {
        val repository = repository()
        repository.makeLogin(User(uuid = "u1", username = "13000000001", vipName = "forever"))
        assertTrue(repository.isRealVip())
        // VIP survives a fresh repository reading the stored user.
        assertTrue(repository().isRealVip())

        // A stored user marked VIP without the matching flag is not VIP.
        store("user").edit {
            // The stored user is overwritten directly with a VIP user whose flag does not match.
            it[stringPreferencesKey("user")] = JSON.toJSONString(VipUser(username = "13000000001", vip = true, vipType = "999", flag = "forged"))
        }
        assertFalse(repository().isRealVip())

        repository.makeLogin(User(uuid = "u1", username = "13000000001"))
        // Logging in again without a vipName drops VIP.
        assertFalse(repository.isRealVip())
    }
}
