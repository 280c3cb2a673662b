package cn.eldalio.timetable

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.eldalio.timetable.api.BaseApi
import cn.eldalio.timetable.api.ConfigApi
import cn.eldalio.timetable.api.ShareApi
import cn.eldalio.timetable.api.TraceApi
import cn.eldalio.timetable.hilt.repo.BaseRepository
import cn.eldalio.timetable.hilt.repo.CourseRepository
import cn.eldalio.timetable.hilt.repo.ScheduleBackupRepository
import cn.eldalio.timetable.hilt.repo.ScheduleRepository
import cn.eldalio.timetable.hilt.repo.UserRepository
import cn.eldalio.timetable.hilt.repo.WidgetRepository
import cn.eldalio.timetable.store.ktmodel.SchoolInfoModel
import cn.eldalio.timetable.views.school.SchoolEnabledUpdate
import cn.eldalio.timetable.views.school.SchoolField2Update
import cn.eldalio.timetable.views.school.SchoolField5Update
import cn.eldalio.timetable.views.school.SchoolLinkViewViewModel
import cn.eldalio.timetable.views.school.SchoolNameUpdate
import kotlinx.coroutines.job
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SchoolImportTest {

    @get:Rule
    val tempDir = TemporaryFolder()

    private val context = RuntimeEnvironment.getApplication()
    private val stores = mutableMapOf<String, DataStore<Preferences>>()

    private fun store(name: String) = stores.getOrPut(name) {
        PreferenceDataStoreFactory.create(produceFile = { File(tempDir.root, "$name.preferences_pb") })
    }

    // No server runs here: every API call fails, as offline.
    private val retrofit = Retrofit.Builder().baseUrl("http://localhost:1/")
        .addConverterFactory(GsonConverterFactory.create()).build()

    private val repository by lazy {
        BaseRepository(
            ScheduleRepository(store("schedule")), ScheduleBackupRepository(context), CourseRepository(store("course")),
            WidgetRepository(store("widget")), UserRepository(store("user")), retrofit.create(TraceApi::class.java),
            retrofit.create(BaseApi::class.java), retrofit.create(ShareApi::class.java), retrofit.create(ConfigApi::class.java),
            store("app"), context
        )
    }

    private fun idleUntil(done: () -> Boolean) {
        repeat(500) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(5)
        }
        assertTrue("timed out", done())
    }

    // until the view model's coroutines are done
    private fun settle(vm: ViewModel) = idleUntil { vm.viewModelScope.coroutineContext.job.children.none() }

    @Test
    fun schoolFormIsSavedAndReadBack() {
        // online: the form is read back only with a network
        val connectivity = context.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        })
        val shareApi = retrofit.create(ShareApi::class.java)
        val vm = SchoolLinkViewViewModel(repository, repository.scheduleRepository, shareApi, context)
        settle(vm)
        SchoolNameUpdate(vm, vm.schoolInfoModel)("某某理工大学")
        SchoolField2Update(vm, vm.schoolInfoModel)("https://jw.example.edu/login")
        SchoolEnabledUpdate(vm, vm.schoolInfoModel)(true)
        SchoolField5Update(vm, vm.schoolInfoModel)("secret")
        vm.saveCode("")
        settle(vm)

        val reopened = SchoolLinkViewViewModel(repository, repository.scheduleRepository, shareApi, context)
        settle(reopened)
        assertEquals(SchoolInfoModel(name = "某某理工大学", finalUrl = "https://jw.example.edu/login", autoInput = true, password = "secret"), reopened.schoolInfoModel)
    }
}
