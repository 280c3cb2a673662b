package cn.eldalio.timetable.views

import android.os.Looper
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.io.File

/** 页面测试用的 BaseRepository：DataStore 放在临时目录，接口指向不存在的本机端口（离线） */
fun testRepository(dir: File): BaseRepository {
    fun store(name: String) = PreferenceDataStoreFactory.create(produceFile = { File(dir, "$name.preferences_pb") })
    val retrofit = Retrofit.Builder().baseUrl("http://localhost:1/").addConverterFactory(GsonConverterFactory.create()).build()
    val context = RuntimeEnvironment.getApplication()
    return BaseRepository(
        ScheduleRepository(store("schedule")), ScheduleBackupRepository(context), CourseRepository(store("course")),
        WidgetRepository(store("widget")), UserRepository(store("user")), retrofit.create(TraceApi::class.java),
        retrofit.create(BaseApi::class.java), retrofit.create(ShareApi::class.java), retrofit.create(ConfigApi::class.java),
        store("app"), context
    )
}

/** 让 viewModelScope 里的协程与 DataStore 的写入跑完 */
fun settle() = repeat(30) {
    shadowOf(Looper.getMainLooper()).idle()
    Thread.sleep(10)
}
