package cn.eldalio.timetable.views

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import cn.eldalio.timetable.api.BaseApi
import cn.eldalio.timetable.api.ConfigApi
import cn.eldalio.timetable.api.ShareApi
import cn.eldalio.timetable.api.TraceApi
import cn.eldalio.timetable.hilt.WorkModule
import cn.eldalio.timetable.hilt.repo.BaseRepository
import cn.eldalio.timetable.hilt.repo.CourseRepository
import cn.eldalio.timetable.hilt.repo.ScheduleBackupRepository
import cn.eldalio.timetable.hilt.repo.ScheduleRepository
import cn.eldalio.timetable.hilt.repo.UserRepository
import cn.eldalio.timetable.hilt.repo.WidgetRepository
import okhttp3.OkHttpClient
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.io.File
import java.time.Duration

/**
 * 页面测试用的 BaseRepository：DataStore 放在 dir；没给 http 时接口指向不存在的本机端口（离线），
 * 给了就是 WorkModule 的接口（指向 timetable.api 设的服务器替身）
 */
fun testRepository(dir: File, http: OkHttpClient? = null): BaseRepository {
    // One DataStore file per name, all inside dir.
    fun store(name: String) = PreferenceDataStoreFactory.create(produceFile = { File(dir, "$name.preferences_pb") })
    // The Gson converter lets typed responses parse. Port 1 has no listener, so calls fail as if
    // the phone were offline.
    val retrofit = Retrofit.Builder().baseUrl("http://localhost:1/").addConverterFactory(GsonConverterFactory.create()).build()
    // With a client, every API comes from the WorkModule provider built on it. Without one, every
    // API comes from the offline Retrofit above.
    fun <T> api(type: Class<T>, provide: (OkHttpClient) -> T) = if (http == null) retrofit.create(type) else provide(http)
    val context = RuntimeEnvironment.getApplication()
    return BaseRepository(
        ScheduleRepository(store("schedule")), ScheduleBackupRepository(context), CourseRepository(store("course")),
        WidgetRepository(store("widget")), UserRepository(store("user")), api(TraceApi::class.java, WorkModule::provideTraceApi),
        api(BaseApi::class.java, WorkModule::provideBaseApi), api(ShareApi::class.java, WorkModule::provideApiService),
        api(ConfigApi::class.java, WorkModule::provideConfigApiService), store("app"), context
    )
}

/** viewModelScope 跑在主线程的 looper 上，接口的回答来自 OkHttp 的线程：边推进 looper 边等 */
fun idleUntil(done: () -> Boolean) {
    // A real-time 10-second deadline, checked before each round.
    val end = System.currentTimeMillis() + 10_000
    while (!done()) {
        assertTrue("timed out", System.currentTimeMillis() < end)
        // Moves queued main-thread work forward, then sleeps so OkHttp threads can post their
        // replies.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(10)
    }
}

/** Robolectric 默认的网络没有联网能力；要联网的页面先给它 */
fun withInternet() {
    val manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
    val internet = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) }
    // Only the active network gains the internet capability.
    shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, internet)
}

/** 让 viewModelScope 里的协程与 DataStore 的写入跑完 */
fun settle() = repeat(30) {
    shadowOf(Looper.getMainLooper()).idle()
    Thread.sleep(10)
}
