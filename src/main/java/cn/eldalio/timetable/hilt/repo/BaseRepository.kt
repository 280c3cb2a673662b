package cn.eldalio.timetable.hilt.repo

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.widget.Toast

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.setValue
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit

import cn.eldalio.timetable.api.BaseApi
import cn.eldalio.timetable.api.ConfigApi
import cn.eldalio.timetable.api.ShareApi
import cn.eldalio.timetable.api.TraceApi
import cn.eldalio.timetable.api.model.ShareData
import cn.eldalio.timetable.api.model.TraceInfo
import cn.eldalio.timetable.api.model.User
import cn.eldalio.timetable.lib.CalendarReminderUtils
import cn.eldalio.timetable.lib.MyRandomTool
import cn.eldalio.timetable.store.ktmodel.CourseModel
import cn.eldalio.timetable.store.ktmodel.NoticeCourseData
import cn.eldalio.timetable.store.ktmodel.NotifyModel
import cn.eldalio.timetable.store.ktmodel.RegistModel
import cn.eldalio.timetable.store.ktmodel.ScheduleBackupFileModel
import cn.eldalio.timetable.store.ktmodel.ScheduleConfigModel
import cn.eldalio.timetable.store.ktmodel.ScheduleCourseModel
import cn.eldalio.timetable.store.ktmodel.ThemeModel
import cn.eldalio.timetable.store.ktmodel.VipUser
import cn.eldalio.timetable.store.ktmodel.WidgetConfigModel
import cn.eldalio.timetable.store.ktmodel.WidgetDataModel

import com.alibaba.fastjson2.JSON

import dagger.hilt.android.qualifiers.ApplicationContext

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * 全局共享的状态与操作：当前课表与课程、缓存、导入与备份、登录与会员、远程提示
 */
@Singleton
class BaseRepository @Inject constructor(
    val scheduleRepository: ScheduleRepository,
    val scheduleBackupRepository: ScheduleBackupRepository,
    val courseRepository: CourseRepository,
    val widgetRepository: WidgetRepository,
    val userRepository: UserRepository,
    val traceApi: TraceApi,
    val baseApi: BaseApi,
    val api: ShareApi,
    val configApi: ConfigApi,
    @Named("app") private val datastore: DataStore<Preferences>,
    @ApplicationContext val context: Context
) {
    /**
     * SupervisorJob keeps one failed launch (remote fetch, trace, registration) from cancelling
     * the others; the scope lives as long as the singleton.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    // 数据变更计数，页面在组合时据此判断是否需要重新加载
    var cc by mutableIntStateOf(0)

    // 首页显示的周，小于等于 0 时显示当前周
    @set:JvmName("changeShowWeek")
    var showWeek = 0

    var debug by mutableStateOf(false)
    var showTip by mutableStateOf(true)

    // 登录状态变化计数
    var sid = 0
    /**
     * Getter renamed so it does not clash with getUid() below on the JVM.
     */
    @get:JvmName("userId")
    var uid = ""
    // 账号常被原地修改后再交回 makeLogin，每次赋值都通知页面
    var loginUser by mutableStateOf(User(), neverEqualPolicy())
    /**
     * isRealVip reads this, not loginUser; it is always reloaded from UserRepository after
     * setUser.
     */
    private var vipUser = VipUser()
    var registModel = RegistModel()
    /**
     * Read from registModel on every access, so it follows tryRegist and hasRegist.
     */
    val registDay: Int get() = registModel.registDay
    var appTipInfo = AppTipInfo()
    var courseHelper = false

    // 页面据此显示加载中
    var showLoading by mutableStateOf(false)

    /**
     * Getter renamed so it does not clash with getScheduleConfigModel() on the JVM.
     */
    @get:JvmName("currentScheduleConfig")
    var scheduleConfigModel = ScheduleConfigModel()

    /**
     * Getter renamed so it does not clash with getScheduleCourseModel() on the JVM.
     */
    @get:JvmName("currentScheduleCourse")
    var scheduleCourseModel = ScheduleCourseModel()

    // 当前课表拆分到每一节的课程
    var singleCourses: MutableList<CourseModel> = mutableListOf()
    /**
     * Refreshed only by reload(update = true); between such calls it may lag the current schedule.
     */
    private var widgetDataModel = WidgetDataModel()

    /**
     * Getter renamed so it does not clash with getCurrentVersion() on the JVM.
     */
    @get:JvmName("currentVersionName")
    val currentVersion: String by lazy {
        try {
            // A thrown lookup and a null versionName both fall back to "1.0.0".
            context.packageManager.getPackageInfo(context.packageName, 0).versionName
        } catch (e: Exception) {
            null
        } ?: "1.0.0"
    }

    /**
     * runBlocking holds the thread that builds the singleton until the stored state is read.
     * loginUser and vipUser must be loaded before reload so observers see a consistent state.
     */
    init {
        runBlocking {
            uid = scheduleRepository.getUserId()
            registModel = scheduleRepository.getRegistInfo()
            loginUser = getJsonCache("loginUser", User::class.java, User())
            vipUser = userRepository.getUser()
            reload()
        }
        // Runs after construction; until it finishes appTipInfo and courseHelper keep their
        // defaults.
        scope.launch { fetchRemote() }
    }

    // 远程提示与课表代做开关；取不到时保持默认
    private suspend fun fetchRemote() {
        try {
            // Only the first tip is used; it stays hidden once its uid() key is cached as "true".
            val tips = DsFetcher(this)()
            if (tips.success) {
                tips.result?.firstOrNull()?.let {
                    it.show = it.show && getCache(it.uid()) != "true"
                    appTipInfo = it
                }
            }
            val helper = CourseHelperRstFetcher(this)()
            // Any failure or any text other than exactly "true" turns the helper off.
            courseHelper = helper.success && helper.result == "true"
        } catch (e: Exception) {
            mlog("fetch remote error", e)
        }
    }

    fun getUid(): String = uid

    fun getCurrentVersion(): String = currentVersion

    fun getScheduleConfigModel(): ScheduleConfigModel = scheduleConfigModel

    fun getScheduleCourseModel(): ScheduleCourseModel = scheduleCourseModel

    fun setShowWeek(week: Int) {
        showWeek = week
    }

    /**
     * 重新读取当前课表与课程；update 时同时准备桌面小组件的数据
     */
    suspend fun reload(update: Boolean = false) {
        // Config first: courses are stored under its uuid.
        scheduleConfigModel = scheduleRepository.getDefaultConfig()
        scheduleCourseModel = courseRepository.getOriginCourseData(scheduleConfigModel.uuid)
        // Copies are split, so singleCourses never shares items with scheduleCourseModel.
        singleCourses = courseRepository.fetchOriginCourseData(scheduleCourseModel.courses.map { it.copy() }.toMutableList())
        if (update) {
            widgetDataModel = makeWidgetData()
        }
        // Bumped last so pages reloading on cc see every field already updated.
        cc++
    }

    // 过了 prevHour 点显示明天的课程
    private suspend fun makeWidgetData(): WidgetDataModel {
        // Working on a copy keeps the widget's showWeek out of the current config.
        val config = scheduleConfigModel.copy()
        val calendar = Calendar.getInstance()
        // prevHour is cached text; missing or non-numeric falls back to 20. Example: at 21:05 with
        // the default, the widget shows tomorrow.
        val showTomorrow = calendar.get(Calendar.HOUR_OF_DAY) >= (getCache("prevHour", "20").toIntOrNull() ?: 20)
        // Calendar.add rolls over month and year ends.
        if (showTomorrow) calendar.add(Calendar.DAY_OF_MONTH, 1)
        val date = calendar.time
        val week = config.fetchTargetWeek(date)
        config.showWeek = week
        val timeList = config.fetchFlatTimeList(false)
        return WidgetDataModel(
            date = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date),
            weekName = SimpleDateFormat("EEEE", Locale.CHINA).format(date),
            config = config,
            courseInfo = scheduleCourseModel,
            showTomorrow = showTomorrow,
            courseList = scheduleCourseModel.fetchDayCourses(date, week, config.split, timeList, !showTomorrow),
            showWeek = week,
            weekdates = config.fetchShownWeekDates(week, config.showSaturday, config.showSunday),
            timeList = timeList,
            courseMap = scheduleCourseModel.rebuildCourseData(week, false, config.split, timeList)
        )
    }

    fun getWidgetDataModel(): WidgetDataModel = widgetDataModel

    suspend fun getValidWidget(): WidgetConfigModel {
        // First config marked valid wins; none gives the init0 default.
        return widgetRepository.getAll().firstOrNull { it.valid } ?: WidgetConfigModel.init0()
    }

    // 通知桌面小组件刷新
    fun reloadWidget() {
        // Explicit class name so the broadcast reaches only the app's own widget receiver.
        context.sendBroadcast(Intent("updateAction").setClassName(context, "cn.eldalio.timetable.widget.MyAppWidgetReceiver"))
    }

    suspend fun getScheduleConfig(reload: Boolean = false): ScheduleConfigModel {
        if (reload) {
            scheduleConfigModel = scheduleRepository.getDefaultConfig()
        }
        // Callers get a copy; edits reach the current schedule only through updateScheduleConfig.
        return scheduleConfigModel.copy()
    }

    /**
     * 保存课表配置并设为当前课表
     */
    suspend fun updateScheduleConfig(model: ScheduleConfigModel) {
        // Compared before saving: a different uuid means another schedule, so courses must be
        // reloaded; the same uuid only swaps the config.
        val changed = model.uuid != scheduleConfigModel.uuid
        scheduleRepository.setDefaultConfig(model)
        if (changed) {
            reload()
        } else {
            scheduleConfigModel = model
            cc++
        }
    }

    fun setCurrentUuid(uuid: String) {
        runBlocking {
            // An unknown uuid changes nothing.
            scheduleRepository.listAll().firstOrNull { it.uuid == uuid }?.let {
                // Any value at or below 0 makes the home page show the current week.
                showWeek = -8
                updateScheduleConfig(it)
            }
        }
    }

    /**
     * Blocks the calling thread. callback runs even when deletion is refused.
     */
    fun delCourseConfig(uuid: String, callback: () -> Unit) {
        runBlocking {
            val all = scheduleRepository.listAll()
            // At least one schedule must remain.
            if (all.size <= 1) {
                toast("至少保留一个课表")
                return@runBlocking
            }
            val remain = all.filter { it.uuid != uuid }
            scheduleRepository.saveAll(remain)
            // The deleted schedule's courses are replaced with an empty model.
            courseRepository.updateCourse(uuid, ScheduleCourseModel())
            // With two or more schedules before deletion, remain has at least one entry, so
            // remain[0] exists.
            if (uuid == scheduleConfigModel.uuid) {
                updateScheduleConfig(remain[0])
            }
            cc++
            toast("删除成功")
        }
        callback()
    }

    /**
     * 当前课表的课程（不拆分，各课程保持自己的 uuid）：reload 时从存储重新读取，否则是内存中的一份拷贝，
     * 不挂起，页面重新加载时一次算完
     */
    suspend fun getCourseData(reload: Boolean = false): ScheduleCourseModel {
        // Reads storage without updating scheduleCourseModel.
        if (reload) return courseRepository.getOriginCourseData(scheduleConfigModel.uuid)
        // Courses are copied one by one so caller edits do not reach the held model.
        return scheduleCourseModel.copy(courses = scheduleCourseModel.courses.map { it.copy() })
    }

    suspend fun getSomeCourse(scheduleUuid: String): ScheduleCourseModel {
        return courseRepository.getOriginCourseData(scheduleUuid)
    }

    suspend fun updateCourseModel(model: ScheduleCourseModel) {
        // Storage is written before memory, so a failed write leaves the in-memory schedule
        // unchanged.
        courseRepository.updateCourse(scheduleConfigModel.uuid, model)
        scheduleCourseModel = model
        singleCourses = courseRepository.fetchOriginCourseData(model.courses.map { it.copy() }.toMutableList())
        cc++
    }

    // 把拆分到每一节的课程重新合并
    fun rebuildCourses(courses: List<CourseModel>): List<CourseModel> {
        // Copies are passed so the caller's list items are not altered by compressing.
        return courseRepository.compressCourseData(courses.map { it.copy() }.toMutableList())
    }

    /**
     * 导入分享或教务系统的课表：新建一个课表并设为当前课表
     */
    suspend fun doImport(shareData: ShareData): String {
        // The config is required; bad or missing course data only yields an empty schedule.
        val config = try {
            JSON.parseObject(shareData.config, ScheduleConfigModel::class.java)
        } catch (e: Exception) {
            null
        } ?: return "导入数据有问题"
        val courses = try {
            JSON.parseObject(shareData.data, ScheduleCourseModel::class.java)
        } catch (e: Exception) {
            null
        } ?: ScheduleCourseModel()
        // A new 8-character uuid makes the import add a schedule instead of overwriting one with
        // the shared uuid.
        config.uuid = MyRandomTool.random(8)
        // Courses must be stored before the switch, because the uuid change makes
        // updateScheduleConfig reload from storage.
        courseRepository.updateCourse(config.uuid, courses)
        showWeek = -8
        updateScheduleConfig(config)
        postEvent("import")
        return "ok"
    }

    // 备份当前课表，返回备份文件名
    suspend fun createScheduleBackup(reason: String): String {
        // Read from storage, not from memory, so the backup holds what was last saved.
        val config = scheduleRepository.getDefaultConfig()
        val courses = courseRepository.getOriginCourseData(config.uuid)
        val backup = ScheduleBackupFileModel(
            id = MyRandomTool.random(6),
            scheduleUuid = config.uuid,
            scheduleName = config.name,
            reason = reason,
            backupTime = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(Date()),
            appVersion = currentVersion,
            config = JSON.toJSONString(config),
            data = JSON.toJSONString(courses),
            courseCount = courses.courses.size
        )
        return scheduleBackupRepository.saveBackup(backup)
    }

    // 从备份恢复课表与课程并设为当前课表；成功返回 "ok"
    suspend fun restoreScheduleBackup(fileName: String): String {
        // A missing or unreadable file returns this message.
        val backup = scheduleBackupRepository.readBackup(fileName) ?: return "备份文件不存在或已损坏"
        val config = try {
            JSON.parseObject(backup.config, ScheduleConfigModel::class.java)
        } catch (e: Exception) {
            null
        } ?: return "备份数据有问题"
        val courses = try {
            JSON.parseObject(backup.data, ScheduleCourseModel::class.java)
        } catch (e: Exception) {
            null
        } ?: return "备份数据有问题"
        // The backup's own uuid is kept, so an existing schedule with it has its courses
        // overwritten.
        courseRepository.updateCourse(config.uuid, courses)
        showWeek = -8
        updateScheduleConfig(config)
        // When the uuid equals the current one, updateScheduleConfig does not reload, so courses
        // are refreshed here.
        reload()
        return "ok"
    }

    suspend fun getNotifyConfig(): NotifyModel {
        return scheduleRepository.getNotifyConfig(scheduleConfigModel.uuid)
    }

    suspend fun updateNotifyConfig(model: NotifyModel) {
        scheduleRepository.updateNotifyConfig(scheduleConfigModel.uuid, model)
    }

    /**
     * 当前课表每一次上课（所有周），时间为 yyyy-MM-dd HH:mm；force 时先从存储重新读取
     */
    suspend fun fetchAllCalendarEvents(force: Boolean): List<NoticeCourseData> {
        if (force) reload()
        val config = scheduleConfigModel
        val timeList = config.fetchFlatTimeList(false)
        // Weeks run from 1 to totalWeek; a total below 1 gives no events. All seven days are
        // fetched so weekend courses are found.
        return (1..config.totalWeek()).flatMap { week ->
            val dates = config.fetchShownWeekDates(week, true, true)
            scheduleCourseModel.courses.filter { it.fixWeeks.contains(week) }.mapNotNull { course ->
                val date = dates.firstOrNull { it.weekday.toString() == course.weekday } ?: return@mapNotNull null
                NoticeCourseData(
                    fullName = course.name, courseName = course.shortName.ifEmpty { course.name }, teacher = course.teacher,
                    classRoom = course.classRoom, className = course.className, type = "begin",
                    beginTime = "${date.date} ${course.fetchBeginTime(timeList)}", endTime = "${date.date} ${course.fetchEndTime(timeList)}"
                )
            }
        }.sortedBy { it.beginTime }
    }

    // 未来 7 天内要提醒的上课、下课，按提醒时间排序
    suspend fun fetchRecentNoticeCourse(notify: NotifyModel): List<NoticeCourseData> {
        if (!notify.needNotice()) return listOf()
        // 7 * 86400000 = 604800000 ms. Comparing the first 10 characters as text includes the
        // whole seventh day.
        val last = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Date(System.currentTimeMillis() + 7 * 86400000L))
        val events = fetchAllCalendarEvents(false).filter { it.beginTime.substring(0, 10) <= last }
        val notices = mutableListOf<NoticeCourseData>()
        if (notify.openNotice) {
            notices += events.map { it.copy(beforeTime = notify.beforeTime, sound = notify.openSound, alarm = notify.alarmNotice) }
        }
        if (notify.endNotice) {
            // End notices put endTime into beginTime, so the same notify-time sort covers both
            // kinds.
            notices += events.map { it.copy(type = "end", beginTime = it.endTime, beforeTime = notify.beforeEndTime, sound = notify.endSound, alarm = notify.alarmNotice) }
        }
        return notices.filter { it.isValid }.sortedBy { it.getNotifyTime() }
    }

    // 把未来 7 天的提醒写进所选日历：带闹钟的日程，替换上次写入的提醒
    suspend fun prepareNoticeDataForCalendar() {
        val notify = getNotifyConfig()
        // An empty calendarId means no calendar was chosen; nothing is written.
        if (notify.calendarId == "") return
        CalendarReminderUtils.batchAddNoticeEvent(context, notify.calendarId, fetchRecentNoticeCourse(notify))
    }

    // 缓存，存于 app 存储
    suspend fun cache(key: String, value: Any?) {
        datastore.edit {
            // Boolean, Int and Long keep their types; other values, null included, are stored as
            // JSON text.
            when (value) {
                is Boolean -> CacheBooleanWriter(key, value)(it)
                is Int -> CacheIntWriter(key, value)(it)
                is Long -> CacheLongWriter(key, value)(it)
                is String -> CacheStringWriter(key, value)(it)
                else -> CacheStringWriter(key, JSON.toJSONString(value))(it)
            }
        }
    }

    suspend fun getCache(key: String, defaultValue: String = ""): String {
        return getStringValue(datastore, key, defaultValue)
    }

    suspend fun cacheJson(key: String, value: Any?) {
        // Unlike cache(), a String is stored quoted: "a" becomes "\"a\"".
        cache(key, JSON.toJSONString(value))
    }

    suspend fun cacheBoolean(key: String, value: Boolean) {
        datastore.edit { CacheBooleanWriter(key, value)(it) }
    }

    suspend fun cacheNow(key: String) {
        datastore.edit { CacheNowWriter(key)(it) }
    }

    suspend fun <T> getJsonCache(key: String, clazz: Class<T>, defaultValue: T): T {
        return try {
            // Missing, empty or malformed JSON returns defaultValue.
            JSON.parseObject(getCache(key), clazz)
        } catch (e: Exception) {
            null
        } ?: defaultValue
    }

    suspend fun <T> getJsonArrayCache(key: String, clazz: Class<T>): List<T> {
        return try {
            JSON.parseArray(getCache(key, "[]"), clazz)
        } catch (e: Exception) {
            null
        } ?: listOf()
    }

    // 在缓存的列表末尾追加一项
    suspend fun <T> append(key: String, item: T, clazz: Class<T>) {
        // Example: cached [a] plus b stores [a,b]; an unreadable list starts from empty.
        cacheJson(key, getJsonArrayCache(key, clazz) + item)
    }

    // 距离 cacheNow 记录的时间过了多少分钟；没有记录时为 Long.MAX_VALUE
    suspend fun getCacheMinute(key: String): Long {
        val time = getCache(key).toLongOrNull() ?: return Long.MAX_VALUE
        // Integer minutes: 150000 ms ago gives 2. A time in the future gives a negative value.
        return (System.currentTimeMillis() - time) / 60000
    }

    suspend fun getCacheHour(key: String): Long {
        val minute = getCacheMinute(key)
        // Long.MAX_VALUE is passed through so "never recorded" stays above any threshold; 125
        // minutes gives 2 hours.
        return if (minute == Long.MAX_VALUE) minute else minute / 60
    }

    // 登录或退出后保存账号，会员标记交给 UserRepository 保存与校验
    suspend fun makeLogin(user: User) {
        // neverEqualPolicy makes this notify even when the same instance is passed back.
        loginUser = user
        cacheJson("loginUser", user)
        // An empty or unparseable vipDate, including "永久", becomes the current time.
        val vipEnd = try {
            SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(user.vipDate)
        } catch (e: Exception) {
            null
        } ?: Date()
        userRepository.setUser(
            VipUser(
                uuid = user.uuid, did = user.deviceId, username = user.username, vip = user.isVip(),
                vipType = if (user.vipName == "forever") "999" else "", gmtVipEnd = vipEnd
            )
        )
        vipUser = userRepository.getUser()
        // Bumped last so observers see the saved account and vipUser.
        sid++
        cc++
    }

    fun isLogin(): Boolean = loginUser.isLogin()

    fun isRealVip(): Boolean = vipUser.isVip()

    // 会员即免广告
    fun isAdVip(): Boolean = isRealVip()

    fun hasRegist(): Boolean = registModel.isRegist

    // 用户同意隐私政策后记录注册时间
    fun hasRegist(regist: Boolean) {
        // Passing false does nothing; an existing registration is not cleared.
        if (regist) {
            registModel = RegistModel(System.currentTimeMillis())
            // The local time is set at once; tryRegist later replaces it with the stored info.
            scope.launch { tryRegist() }
        }
    }

    suspend fun tryRegist() {
        scheduleRepository.tryRegist()
        registModel = scheduleRepository.getRegistInfo()
    }

    suspend fun getLatestVersion(): String {
        return try {
            val result = api.latestVersion()
            // Example: "2.1.0" is accepted; an empty or dotless result keeps the installed
            // version.
            if (result.success && result.result?.contains(".") == true) result.result else currentVersion
        } catch (e: Exception) {
            currentVersion
        }
    }

    // 一键配色的色系
    fun fetchColors(): List<ThemeModel> {
        // Each theme holds two comma-separated lists of five colors, paired by position.
        return listOf(
            ThemeModel("1", "莫兰迪", "#FFFFFF,#FFFFFF,#FFFFFF,#FFFFFF,#FFFFFF", "#8E9AAF,#CBC0D3,#A3B18A,#D4A373,#6D6875"),
            ThemeModel("2", "清新", "#FFFFFF,#FFFFFF,#FFFFFF,#FFFFFF,#FFFFFF", "#12A182,#2983BB,#5BAE23,#F28E16,#61649F"),
            ThemeModel("3", "浅色", "#333333,#333333,#333333,#333333,#333333", "#FFE4E1,#E0FFFF,#F0FFF0,#FFF8DC,#E6E6FA"),
        )
    }

    fun postPage(route: String) {
        trace(TraceInfo(type = "page", code = route, uid = uid))
    }

    fun postEvent(code: String) {
        trace(TraceInfo(type = "event", code = code, uid = uid))
    }

    private fun trace(traceInfo: TraceInfo) {
        // Runs in the background; failures are only logged and never reach the caller.
        scope.launch {
            try {
                PostEventDdFetcher(this@BaseRepository, traceInfo)()
            } catch (e: Exception) {
                mlog("trace error", e)
            }
        }
    }

    fun toast(msg: String) {
        // Posted to the main looper so it works when called from IO coroutines.
        Handler(Looper.getMainLooper()).post {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
        }
    }

    fun loading() {
        showLoading = true
    }

    fun finish() {
        showLoading = false
    }

    fun openUrl(url: String) {
        // NEW_TASK is required because an application context cannot start an activity without it.
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    fun copyData(data: String) {
        val manager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        manager.setPrimaryClip(ClipData.newPlainText("data", data))
        toast("已复制")
    }

    fun isNetworkAvailable(): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // No active network gives false; the INTERNET capability does not prove the network is
        // reachable.
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }
}
