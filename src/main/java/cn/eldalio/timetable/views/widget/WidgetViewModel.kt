/*
 * Holds the state for a widget settings screen: schedule settings, a flattened time list, the
 * stored widget configurations, the selected index and a fixed set of sample courses. reload fills
 * all of it synchronously from the repositories, first from init and later from tryInit when the
 * repository counter changes. Edits from update and setWidget change only the in-memory list.
 * doSave persists that list and then broadcasts to the widget receiver, while reloadWidget asks
 * Glance to redraw every placed widget directly.
 */
package cn.eldalio.timetable.views.widget

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController
import cn.eldalio.timetable.hilt.repo.BaseRepository
import cn.eldalio.timetable.hilt.repo.WidgetRepository
import cn.eldalio.timetable.hilt.repo.mlog
import cn.eldalio.timetable.store.ktmodel.CourseModel
import cn.eldalio.timetable.store.ktmodel.ScheduleConfigModel
import cn.eldalio.timetable.store.ktmodel.TimeConfigModel
import cn.eldalio.timetable.store.ktmodel.WidgetConfigModel
import cn.eldalio.timetable.widget.MyAppWidget
import cn.eldalio.timetable.widget.MyAppWidgetReceiver
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlin.math.max
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

@HiltViewModel
class WidgetViewModel @Inject constructor(
    private val baseRepository: BaseRepository,
    private val widgetRepository: WidgetRepository,
    @ApplicationContext var context: Context,
) : ViewModel() {

    /**
     * Last value of baseRepository.cc handled by tryInit. It starts at 0 and init does not set it,
     * so the first tryInit reloads again unless cc is still 0.
     */
    var lastCc = 0
    var courses by mutableStateOf(listOf<CourseModel>())
    var scheduleConfigModel by mutableStateOf(ScheduleConfigModel().init())
    var flatTimeList by mutableStateOf(listOf<TimeConfigModel>())
    var widgetConfigModel by mutableStateOf(WidgetConfigModel())
    var widgetConfigList by mutableStateOf(listOf<WidgetConfigModel>())
    /**
     * Same default that reload passes to getCache, so a missing cache entry and a fresh instance
     * agree.
     */
    var prevHour by mutableStateOf("20")
    var validWidget by mutableIntStateOf(0)// 当前选中的配置下标

    /**
     * The state changes at once, and the cache write under "prevHour" runs later in a coroutine;
     * reload reads that key back.
     */
    fun changePrevHour(hour: String) {
        prevHour = hour
        viewModelScope.launch {
            baseRepository.cache("prevHour", hour)
        }
    }

    fun reload() {
        // runBlocking holds the calling thread until every repository read finishes, so when
        // reload runs from init all fields are set before the constructor returns.
        runBlocking {
            scheduleConfigModel = baseRepository.getScheduleConfig(true)
            prevHour = baseRepository.getCache("prevHour", "20")

            mlog("info", scheduleConfigModel.showTime, scheduleConfigModel.showDate)
            flatTimeList = scheduleConfigModel.fetchFlatTimeList(false)

            widgetConfigList = widgetRepository.getAll()
            if (widgetConfigList.isNotEmpty()) {
                // indexOfFirst gives -1 when no config is marked valid, and max turns that into 0.
                // For example, four configs with none valid select index 0, which setWidget then
                // marks valid.
                validWidget = max(widgetConfigList.indexOfFirst { it.valid }, 0)
                // In the empty branch below, neither widgetConfigModel nor validWidget changes,
                // and the four templates are stored only when doSave runs.
                setWidget(validWidget)
            } else {
                // 若无数据则初始化模版
                widgetConfigList =
                    listOf(WidgetConfigModel.init0(), WidgetConfigModel.init1(), WidgetConfigModel.init2(), WidgetConfigModel.init3())
            }
            // These four courses do not depend on stored data, and they overwrite courses on every
            // reload. Their course ranges overlap: 0–2, 1–3, 2–5 and 4–6.
            courses = listOf(
                CourseModel(
                    name = "高等数学",
                    shortName = "高数",
                    teacher = "张三",
                    classRoom = "A101",
                    className = "1班",
                    color = "#FFFFFF",
                    backgroundColor = "#61649F",
                    beginCourseNumber = 0,
                    endCourseNumber = 2,
                ),
                CourseModel(
                    name = "大学英语",
                    shortName = "英语",
                    teacher = "张三",
                    classRoom = "B01",
                    className = "2班",
                    color = "#FFFFFF",
                    backgroundColor = "#5BAE23",
                    beginCourseNumber = 1,
                    endCourseNumber = 3,
                ),
                CourseModel(
                    name = "形势与政治",
                    shortName = "形势",
                    teacher = "张三",
                    classRoom = "牛K01",
                    className = "3班",
                    color = "#FFFFFF",
                    backgroundColor = "#12A182",
                    beginCourseNumber = 2,
                    endCourseNumber = 5,
                ),
                CourseModel(
                    name = "电工实习",
                    shortName = "电工",
                    teacher = "张三",
                    classRoom = "东管B01",
                    className = "4班",
                    color = "#FFFFFF",
                    backgroundColor = "#2983BB",
                    beginCourseNumber = 4,
                    endCourseNumber = 6,
                ),
            )
        }
    }

    init {
        reload()
    }

    fun tryInit() {
        // The reload is skipped while the repository counter matches the last value seen.
        if (baseRepository.cc != lastCc) {
            lastCc = baseRepository.cc
            reload()
            mlog("try init widget")
        } else {
            mlog("ignore try init: $lastCc ${baseRepository.cc}")
        }
    }

    // 手动刷新所有课表小部件
    fun reloadWidget(context: Context) {
        viewModelScope.launch {
            // 在CoroutineScope里
            val manager = GlanceAppWidgetManager(context)
            // The MyAppWidget(0) instance serves only to name the widget class whose placed ids
            // are looked up.
            val gids = manager.getGlanceIds(MyAppWidget(0)::class.java)
            mlog("reload home page")
            if (gids.isEmpty()) {
                mlog("gids: empty")
                return@launch
            }
            for (gid in gids) {
                mlog("make gid: ${gids.size}: ${gids[0]}")
                // Each placed widget is redrawn with a new MyAppWidget(1) instance.
                MyAppWidget(1).update(context, gid)
            }
        }
    }

    /**
     * Entries are matched by widgetStyle, so every entry with the model's style is replaced. If
     * none match, the list stays the same, but widgetConfigModel still changes.
     */
    fun update(model: WidgetConfigModel) {
        widgetConfigModel = model
        viewModelScope.launch {
            widgetConfigList = widgetConfigList.map { it1 ->
                if (it1.widgetStyle == model.widgetStyle) {
                    model
                } else {
                    it1
                }
            }
        }
    }

    fun toast(msg: String) {
        baseRepository.toast(msg)
    }

    fun doSave(navHostController: NavHostController) {
        // The broadcast goes out only after setAll returns inside the same coroutine.
        viewModelScope.launch {
            widgetRepository.setAll(widgetConfigList)
            toast("设置成功")
            updateMyWidgets(context)
        }
    }

    fun updateMyWidgets(context: Context) {
        // An explicit intent, so only MyAppWidgetReceiver gets the "updateAction" action.
        context.sendBroadcast(Intent(context, MyAppWidgetReceiver::class.java).apply {
            action = "updateAction"
        })
    }

    /**
     * k must be a valid index, or widgetConfigList[k] throws. The valid flags change on the
     * existing objects, and the list itself is not reassigned. With four entries and k = 2, the
     * flags become false, false, true, false.
     */
    fun setWidget(k: Int) {
        widgetConfigList.indices.forEach {
            widgetConfigList[it].valid = (it == k)
        }
        widgetConfigModel = widgetConfigList[k]
        validWidget = k
    }

}
