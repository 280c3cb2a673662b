/*
 * Holds the timetable home screen's UI state as Compose state and turns user actions on the grid
 * into edits of the course list. reload() pulls the schedule config and courses from
 * BaseRepository and derives timeList, then setShowWeek() and rerender() compute the visible week
 * dates and courseMap. Grid cells are selected into checkSet as ordinals, decoded as weekday *
 * 1000 + period. Each edit (delete, sync, copy, cut, paste, recolor, move) builds a new course
 * list, assigns it to courseModel and persists it through baseRepository in viewModelScope,
 * usually followed by a widget reload and a rerender. formType and quickMode pick which dialog or
 * quick mode the screen shows, and reset() and initEdit() clear selection and copy state after
 * changes.
 */
package cn.eldalio.timetable.views.main

import android.content.Context
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.core.os.bundleOf
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController
import cn.eldalio.timetable.Destinations
import cn.eldalio.timetable.navigateTo
import cn.eldalio.timetable.api.ShareApi
import cn.eldalio.timetable.hilt.repo.BaseRepository
import cn.eldalio.timetable.hilt.repo.CourseRepository
import cn.eldalio.timetable.hilt.repo.mlog
import cn.eldalio.timetable.lib.MyDataTool
import cn.eldalio.timetable.lib.MyDateTool
import cn.eldalio.timetable.lib.MyRandomTool
import cn.eldalio.timetable.lib.klib.goBack
import cn.eldalio.timetable.lib.klib.stringify
import cn.eldalio.timetable.store.ktmodel.CourseModel
import cn.eldalio.timetable.store.ktmodel.FormType
import cn.eldalio.timetable.store.ktmodel.MenuInfo
import cn.eldalio.timetable.store.ktmodel.ScheduleConfigModel
import cn.eldalio.timetable.store.ktmodel.ScheduleCourseModel
import cn.eldalio.timetable.store.ktmodel.ThemeModel
import cn.eldalio.timetable.store.ktmodel.TimeConfigModel
import cn.eldalio.timetable.store.ktmodel.WeekDateModel
import cn.eldalio.timetable.widget.MyAppWidget
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlin.math.roundToInt
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// 课表主页 ViewModel
// 负责课表数据加载、周视图切换、格子编辑、粘贴/剪切/同步/调休等功能
@HiltViewModel
class MasterViewModel @Inject constructor(
    val baseRepository: BaseRepository,
    private val courseRepository: CourseRepository,
    val shareApi: ShareApi,
    @ApplicationContext val context: Context
) : ViewModel() {
    // 上次同步计数器
    var lastCc = 0
    // 是否需要升级
    var needUpgrade = false

    // 当前课表配置,初始化为默认配置
    var scheduleConfigModel by mutableStateOf(ScheduleConfigModel().init())
    // 所有课程数据
    var courseModel by mutableStateOf(ScheduleCourseModel().init())
    // 时间配置列表(每节课的起止时间)
    var timeList: List<TimeConfigModel> by mutableStateOf(listOf())
    // 当前显示周的日期列表
    var weekdates: List<WeekDateModel> by mutableStateOf(listOf())
    // 当前显示周的课程数据
    var courseMap by mutableStateOf(mapOf<String, List<CourseModel>>())
    // 当前编辑的周数
    var currentEditWeek by mutableStateOf(-1)
    // 课表列表(包含当前用户的所有课表)
    var scheduleList: List<ScheduleConfigModel> by mutableStateOf(listOf())
    // 是否新用户
    var newUser by mutableStateOf(false)
    // 选中的课程格子
    var checkSet by mutableStateOf(setOf<Int>())
    // 是否显示课程详情
    var showDetail by mutableStateOf(false)
    // 当前选中的主题色
    var currentTheme by mutableStateOf("")
    // 当前选中的主题色对象
    var currentThemeMode: ThemeModel by mutableStateOf(ThemeModel())
    // 全局编辑
    var editing by mutableStateOf(false)
    /**
     * coping and cuting mark a pending copy or cut. getMenus uses them to set the flag on its edit
     * entries, and doPaste and doPaste2 read copyCourse only while one of them is true.
     */
    var coping by mutableStateOf(false)
    var cuting by mutableStateOf(false)
    /**
     * Holds "shiftCourse" or "setRest", or an empty string when no quick mode is active.
     * isShiftMode, isRestMode and inQuickMode compare against these values.
     */
    var quickMode by mutableStateOf("")
    /**
     * Week that was shown when a copy or cut started. fetchOriginCourse matches the source course
     * in that week, and doPaste2 removes that week from cut courses.
     */
    var copyFixWeek by mutableStateOf(1)
    /**
     * Ordinal of the copied cell; -1 when nothing is copied.
     */
    var copyIdx by mutableStateOf(-1)
    var copyCourse by mutableStateOf(CourseModel())
    /**
     * Sorted ordinals of the cells picked for a cut. doPaste and doPaste2 remove or trim the
     * courses at these ordinals.
     */
    var cutIdx: List<Int> by mutableStateOf(listOf())
    /**
     * Date strings for the shift quick mode, parsed by resolveDateTarget. An empty string means
     * the date has not been chosen yet.
     */
    var shiftSourceDate by mutableStateOf("")
    var shiftTargetDate by mutableStateOf("")
    /**
     * When true, confirmShiftCourse also clears the source date's courses instead of only copying
     * them.
     */
    var shiftDeleteSourceCourse by mutableStateOf(false)
    /**
     * Dates picked in rest mode. confirmRestDay clears the courses on each of these dates.
     */
    var restDates: List<String> by mutableStateOf(listOf())
    // 当前选中的课程格子详情课程列表
    var courseDetailList: List<CourseModel> by mutableStateOf(listOf())
    // 表单类型
    var formType by mutableStateOf(FormType())

    var showHelper by mutableStateOf(false)
    var showCourseHelper by mutableStateOf(true)
    var cutOne by mutableStateOf(false)
    /**
     * Set by tryUpgrade when needUpgrade holds and the acknowledged version compares lower;
     * cleared by setReadUpgrade.
     */
    var showUpgrade by mutableStateOf(false)
    /**
     * textColor and bgColor are staged from the checked course when the setColor form opens, and
     * doMakeColor applies them.
     */
    var textColor by mutableStateOf("")
    var bgColor by mutableStateOf("")
    /**
     * Field key passed to fetchCourseInfo in doMakeColor. Courses that share this info receive the
     * new colors together.
     */
    var colorFields by mutableStateOf("shortName")
    /**
     * Week of the last cut, stored as text.
     */
    var cutWeek by mutableStateOf("1")

    /**
     * Course fields that fetchGroupName joins into a group key for changeTheme.
     */
    var groupFields by mutableStateOf(listOf("fullName"))

    var forceUpgrade by mutableStateOf(false)

    /**
     * Flat course list from the repository that the cell-based edits work on. Courses are matched
     * to cells through fetchOrdinal().
     */
    val singleCourses: MutableList<CourseModel> get() {
        return baseRepository.singleCourses
    }
    /**
     * Loading starts as soon as the ViewModel is created, so the screen fills without an explicit
     * call.
     */
    init {
        mlog("init view model")
        reload()
    }

    /**
     * Incremented on each reloadWidget call and passed to every MyAppWidget that call builds.
     */
    var counter by mutableStateOf(0)

    // 检查课表数据是否有变更,判断是否需要重新加载
    fun tryInit() {
        // baseRepository.cc serves as a change counter. reload runs only when the counter moved
        // since the last call here, so entering the screen again does not refetch unchanged data.
        if (baseRepository.cc != lastCc) {
            lastCc = baseRepository.cc
            reload()
            mlog("try init")
        } else {
            mlog("ignore try init: $lastCc ${baseRepository.cc}")
        }

    }
    // 重新加载课表数据,更新时间配置和课程数据
    fun reload() {
        // Clears the form, selection and detail dialog synchronously, before the async load
        // replaces the data.
        reset()
        viewModelScope.launch {
            // 获取课表配置并初始化
            scheduleConfigModel = baseRepository.getScheduleConfig()
            // 获取课程数据
            courseModel = baseRepository.getCourseData()
            // timeList must be set before setShowWeek runs below, because rerender passes it to
            // rebuildCourseData.
            timeList = scheduleConfigModel.fetchFlatTimeList(false)
            scheduleConfigModel.valid = scheduleConfigModel.fetchState()
            scheduleConfigModel.validInfo = scheduleConfigModel.fetchStateInfo(true)
            // emptyTime is true if any period has an empty begin or end time string.
            scheduleConfigModel.emptyTime = timeList.any {
                it.beginTime == "" || it.endTime == ""
            }
            // Without a valid config, the real current week falls back to 1.
            if(scheduleConfigModel.valid) {
                scheduleConfigModel.realCurrentWeek = scheduleConfigModel.fetchCurrentWeek()
            } else {
                scheduleConfigModel.realCurrentWeek = 1
            }
            // 设置显示周数
            if (baseRepository.showWeek > 0) {
                setShowWeek(baseRepository.showWeek)
            } else {
                setShowWeek(scheduleConfigModel.fetchCurrentWeek())
            }
            // 获取课表列表
            scheduleList = baseRepository.scheduleRepository.listAll()
            // 设置是否新用户标识
            newUser = baseRepository.registDay < 2
            // 检查是否需要升级
            tryUpgrade()
        }
    }

    suspend fun tryTip() {
        val ttip = baseRepository.getCacheMinute("ttip")
        if (ttip < 30) {
            mlog("ignore check tip")
            return
        }
    }
    suspend fun tryUpgrade()
    {
        val currentVersion: String = baseRepository.currentVersion
        // The upgrade notice shows when no version has been acknowledged yet or when the
        // acknowledged version compares lower as a string. setReadUpgrade stores the current
        // version under upgradeVersion.
        if (needUpgrade) {
            val upgradeVersion = baseRepository.getCache("upgradeVersion")
            if (upgradeVersion == "" || upgradeVersion < currentVersion) {
                showUpgrade = true
            }
        }
        val lvt = baseRepository.getCacheHour("lvt")
        if (lvt < 72) {
            mlog("ignore check cache")
        }
        val latestVersion = baseRepository.getLatestVersion()
        mlog("version compare", currentVersion, latestVersion)

        // Only the part before the first dot of each version is compared. Example: current "3.2.1"
        // and latest "5.0.0" give v1 "3" and v2 = 5 - 1 = 4; since 4 > 3, the upgrade form opens.
        // A latest of "4.0.0" gives 3 and does not open it.
        val v1 = currentVersion.substring(0, currentVersion.indexOf("."))
        val v2 =
            MyDataTool.toInteger(latestVersion.subSequence(0, latestVersion.indexOf(".")), 0) - 1
        if (v2 > MyDataTool.toInteger(v1, 0)) {
            // 有更新
            formType = FormType("upgrade")
            return
        }
        // lvt is stamped only when no upgrade form was opened above.
        baseRepository.cacheNow("lvt")
    }
    // 显示课程详情对话框
    fun showDetail(week: String, idx: Int) {
        // 查找指定星期和节次的课程
        var list = courseModel.courses.filter {
            // Matches courses on that weekday whose period range covers idx. In full view the week
            // is ignored; otherwise the course must also run in the shown week.
            val base = it.weekday == week && it.beginCourseNumber <= idx && it.endCourseNumber >= idx
            if (scheduleConfigModel.fullCourse) {
                base && true
            } else {
                base && it.fixWeeks.contains(scheduleConfigModel.showWeek)
            }
        }
        // Sorted by starting period, so overlapping courses are listed from top to bottom.
        courseDetailList = list.sortedWith { a, b -> a.beginCourseNumber - b.beginCourseNumber }
        // 显示详情对话框
        showDetail = true
    }

    /**
     * Dialogs open through on(), given either a FormType or a type string with an optional item.
     * The is*() checks below compare formType.type against fixed strings.
     */
    fun on(newFormType: FormType) {
        formType = newFormType
    }

    fun on(type: String, editItem: Any? = null) {
        formType = FormType(type, editItem)
    }

    fun update(newOne: ScheduleConfigModel) {
        scheduleConfigModel = newOne
    }

    fun isDelete(): Boolean {
        return formType.type == "DELETE"
    }
    fun isAdd(): Boolean {
        return formType.type == "ADD"
    }
    fun isDeleteOne(): Boolean {
        return formType.type == "DELETE_ONE"
    }
    fun isDetail(): Boolean {
        return formType.type == "DETAIL"
    }
    fun isUpdate(): Boolean {
        return formType.type == "UPDATE"
    }
    fun isForm(type: String): Boolean {
        return formType.type == type
    }

    fun doDeleteCourse() {
        // The open form must carry a CourseModel, or the cast fails. Removal is by uuid, so every
        // week of that course is deleted.
        var currentItem = formType.editItem as CourseModel
        courseModel.courses = courseModel.courses.filter {
            it.uuid != currentItem.uuid
        }
        // Steps inside run in this order: persist, clear UI state, let the repository reload,
        // close the detail dialog, refresh widgets. Finally, tryInit picks up the new data if
        // baseRepository.cc changed.
        viewModelScope.launch {
            courseRepository.updateCourse(scheduleConfigModel.uuid, courseModel)
            reset()
            baseRepository.reload()
            showDetail = false
            baseRepository.reloadWidget()
            tryInit()
        }
    }
    fun doBatchDeleteCourse() {
        // A checked course running in the current week is removed entirely, including all its
        // other weeks. In full view every checked course is removed.
        var list = singleCourses.filter {
            var tc = checkSet.contains(it.fetchOrdinal())
            // Unchecked courses are kept. In week view, a checked course is kept only if it does
            // not run in the shown week, because its cell did not display it.
            val stillValid = if (tc && !scheduleConfigModel.fullCourse) {
                !it.fixWeeks.contains(scheduleConfigModel.showWeek)
            } else {
                !tc
            }
            if (!stillValid) {
                mlog("移除课程:", it)
            }
            stillValid
        }
        mlog("剩余课程", list)
        saveChange(list)
    }
    fun doDeleteCurrentCourse() {
        // Removes only the shown week from each checked course that runs in it. Example: fixWeeks
        // [1, 2, 3] with showWeek 2 becomes [1, 3], and a course with only [2] is dropped.
        var list = mutableListOf<CourseModel>()
        val c = scheduleConfigModel.showWeek
        singleCourses.forEach {
            var tc = checkSet.contains(it.fetchOrdinal())
            if (tc && it.fixWeeks.contains(c)) {
                var item = it.copy(fixWeeks = it.fixWeeks.filter { it != c })
                if (item.fixWeeks.isNotEmpty()) {
                    list.add(item)
                }
            } else {
                list.add(it)
            }
        }
        saveChange(list)
    }
    fun doDeleteCourseByWeek(showWeek: Int) {
        // Works on courseModel.courses rather than singleCourses. It removes showWeek from the
        // fixWeeks of the course whose uuid matches the form's item.
        val list = courseModel.courses.map {
            var currentItem = formType.editItem as CourseModel
            mlog("origin id", currentItem.uuid)
            var nc = it
            if (it.uuid == currentItem.uuid) {
                mlog("change....", it.fixWeeks.filter { it != showWeek })
                nc = it.copy(fixWeeks = it.fixWeeks.filter { it != showWeek })
            }
            nc
        }
        // Drops every course left without weeks, not only the edited one.
        courseModel.courses = list.filter { it.fixWeeks.isNotEmpty() }
        // The form closes before the save starts.
        formType = FormType()
        viewModelScope.launch {
            courseRepository.updateCourse(scheduleConfigModel.uuid, courseModel)
            reset()
            baseRepository.reload()
            baseRepository.reloadWidget()
            showDetail = false
            tryInit()
        }
    }

    fun isShiftMode(): Boolean {
        return quickMode == "shiftCourse"
    }
    fun isRestMode(): Boolean {
        return quickMode == "setRest"
    }
    fun inQuickMode(): Boolean {
        return quickMode != ""
    }
    /**
     * Both quick modes first leave grid editing and clear selection and copy state, so the two
     * kinds of interaction do not mix.
     */
    fun enterShiftMode() {
        // 先解除课表设置成编辑状态
        editing = false
        initEdit()
        showDetail = false
        quickMode = "shiftCourse"
    }
    fun enterRestMode() {
        // 先解除课表设置成编辑状态
        editing = false
        initEdit()
        showDetail = false
        quickMode = "setRest"
    }
    fun exitQuickMode() {
        quickMode = ""
        resetShiftForm()
        resetRestForm()
    }
    /**
     * Clears only the shift fields; restDates stay as picked.
     */
    fun switchToShiftMode() {
        quickMode = "shiftCourse"
        resetShiftForm()
    }
    fun resetShiftForm() {
        shiftSourceDate = ""
        shiftTargetDate = ""
        shiftDeleteSourceCourse = false
    }
    fun resetRestForm() {
        restDates = listOf()
    }

    /**
     * Returns null after a toast when the date is empty or falls outside weeks 1..totalWeeks.
     * Otherwise it returns the date, its schedule week and its weekday number. Example: with
     * totalWeeks 20, a date that computes to week 21 is rejected.
     */
    private fun resolveDateTarget(date: String, tipLabel: String): DateCourseTarget? {
        if (date == "") {
            toast("请选择$tipLabel")
            return null
        }
        val targetDate = MyDateTool.parseDateString(date)
        val week = scheduleConfigModel.fetchTargetWeek(targetDate)
        if (week <= 0 || week > scheduleConfigModel.totalWeeks.toInt()) {
            toast("${tipLabel}不在当前课表周数范围内")
            return null
        }
        return DateCourseTarget(date, week, MyDateTool.getWeekday(targetDate))
    }

    private fun fetchCoursesByDateTarget(target: DateCourseTarget): List<CourseModel> {
        return courseModel.courses.filter {
            // Course weekdays are stored as strings, so the target weekday number is converted
            // before comparing.
            it.weekday == target.weekday.toString() && it.fixWeeks.contains(target.week)
        }
    }

    private fun removeCoursesByDateTarget(courses: List<CourseModel>, target: DateCourseTarget): List<CourseModel> {
        // Removes the target week from each course that runs on the target weekday in that week,
        // dropping courses left with no weeks. Example: fixWeeks [4, 5] with target week 5 becomes
        // [4], and a course with only [5] is removed.
        return courses.mapNotNull { course ->
            if (course.weekday == target.weekday.toString() && course.fixWeeks.contains(target.week)) {
                val nextWeeks = course.fixWeeks.filter { it != target.week }
                if (nextWeeks.isEmpty()) null else course.copy(fixWeeks = nextWeeks)
            } else {
                course
            }
        }
    }

    /**
     * Unlike saveChange, this stores the list without rebuildCourses and rerenders instead of
     * clearing the selection.
     */
    private fun saveOriginCourseChange(courses: List<CourseModel>, successMsg: String) {
        courseModel = courseModel.copy(courses)
        viewModelScope.launch {
            baseRepository.updateCourseModel(courseModel)
            delay(100)
            baseRepository.reloadWidget()
            rerender()
            toast(successMsg)
        }
    }

    fun confirmShiftCourse() {
        // Both dates must resolve. The ?: return exits quietly, because resolveDateTarget has
        // already shown its toast.
        val source = resolveDateTarget(shiftSourceDate, "源日期") ?: return
        val target = resolveDateTarget(shiftTargetDate, "目标日期") ?: return
        if (source.date == target.date) {
            toast("源日期和目标日期不能相同")
            return
        }
        // Source courses are captured before the coroutine starts, so they are still copied even
        // when shiftDeleteSourceCourse removes them from the list below.
        val sourceCourses = fetchCoursesByDateTarget(source)
        if (sourceCourses.isEmpty()) {
            toast("源日期没有课程可调")
            return
        }
        viewModelScope.launch {
            // A backup labelled with both dates is created before anything changes.
            baseRepository.createScheduleBackup("调课前备份 ${source.date} -> ${target.date}")
            var nextCourses = courseModel.courses.toList()
            // The target day is cleared first, so this removal does not strip the copies appended
            // below.
            nextCourses = removeCoursesByDateTarget(nextCourses, target)
            if (shiftDeleteSourceCourse) {
                nextCourses = removeCoursesByDateTarget(nextCourses, source)
            }
            // Each copy gets a new 8-character uuid and runs only in the target date's week and
            // weekday, keeping its periods and other fields. Example: a course for weeks 1..16
            // shifted to a date in week 5 whose weekday number is 6 adds a copy with weekday "6"
            // and fixWeeks [5].
            nextCourses = nextCourses + sourceCourses.map { course ->
                course.copy(
                    uuid = MyRandomTool.random(8),
                    fixWeeks = listOf(target.week),
                    weekday = target.weekday.toString()
                )
            }
            saveOriginCourseChange(nextCourses, "调课完成，已自动备份")
            resetShiftForm()
        }
    }

    fun confirmRestDay() {
        if (restDates.isEmpty()) {
            toast("请选择调休日期")
            return
        }
        // Duplicate dates are removed and the rest sorted. The return inside map leaves
        // confirmRestDay itself, so one unresolvable date cancels the whole action before any
        // backup is made.
        val targets = restDates.distinct().sorted().map {
            resolveDateTarget(it, "调休日期") ?: return
        }
        viewModelScope.launch {
            // ConfirmRestDayDateText renders each target for the backup label, and the results are
            // joined with "、".
            baseRepository.createScheduleBackup("调休前备份 ${targets.joinToString("、", transform = ConfirmRestDayDateText)}")
            var nextCourses = courseModel.courses.toList()
            // Each rest date removes its week from the courses on its weekday. The list is rebuilt
            // step by step rather than edited in place.
            targets.forEach { target ->
                nextCourses = removeCoursesByDateTarget(nextCourses, target)
            }
            saveOriginCourseChange(nextCourses, "调休完成，已自动备份")
            resetRestForm()
        }
    }

    /**
     * reset clears the form, selection and detail view. Copy and cut state is cleared separately
     * by initEdit.
     */
    fun reset() {
        formType = FormType()
        checkSet = mutableSetOf()
        showDetail = false
    }

    fun rerender() {
        // Both views are recomputed from showWeek. Any change to showWeek, fullCourse, split or
        // timeList needs a rerender before it shows.
        weekdates = scheduleConfigModel.fetchShownWeekDates(
            scheduleConfigModel.showWeek,
            scheduleConfigModel.showSaturday,
            scheduleConfigModel.showSunday
        )
        courseMap = courseModel.rebuildCourseData(scheduleConfigModel.showWeek,
            scheduleConfigModel.fullCourse,
            scheduleConfigModel.split,
            timeList
        )
    }

    fun setShowWeek(newWeek: Int) {
        var week = newWeek
        // Weeks out of range, including the negative value stored by changeCurrent, fall back to
        // week 1. Example: with totalWeeks 18, newWeek 19 shows week 1.
        if (week <= 0 || week > scheduleConfigModel.totalWeeks.toInt()) {
            week = 1
        }
        // The week is stored in the config, in currentEditWeek and in the repository, so later
        // reloads reopen it. reset then clears any selection made in the old week.
        scheduleConfigModel.showWeek = week
        currentEditWeek = week
        baseRepository.showWeek = week
        reset()
        rerender()
    }

    fun getThemeModels(): List<ThemeModel> {
        return baseRepository.fetchColors()
    }

    fun reloadWidget(context: Context) {
        viewModelScope.launch {
            counter ++;
            val manager = GlanceAppWidgetManager(context)
            // Glance ids are looked up by the class of MyAppWidget; a throwaway instance supplies
            // that class.
            val ids = manager.getGlanceIds(MyAppWidget(0).javaClass)
            mlog("reload home page")
            if (ids.size <= 0) {
                mlog("gids: empty")
                return@launch
            }
            ids.forEach { id ->
                mlog("make gid: ${ids.size}: ${ids[0]}")
                // Each widget id is updated through a new MyAppWidget built with the current
                // counter.
                MyAppWidget(counter).update(context, id)
            }
        }
    }
    /**
     * Builds a grouping key by joining the chosen fields in a fixed order. Name and shortName add
     * a trailing underscore, the other fields do not. Example: the default groupFields
     * ["fullName"] and name "Math" give "Math_".
     */
    fun fetchGroupName(course: CourseModel): String {
        var g = ""
        if (groupFields.contains("fullName")) {
            g += course.name + "_"
        }
        if (groupFields.contains("shortName")) {
            g += course.shortName + "_"
        }
        if (groupFields.contains("className")) {
            g += course.className
        }
        if (groupFields.contains("teacher")) {
            g += course.teacher
        }
        if (groupFields.contains("classRoom")) {
            g += course.classRoom
        }
        return g
    }
    // 切换主题色
    fun changeTheme(themeModel: ThemeModel) {
        currentTheme = themeModel.id
        currentThemeMode = themeModel
        val bgColor = themeModel.getBgColors()
        val color = themeModel.getColors()
        var count = 0
        val groupMap = mutableMapOf<String, Int>()
        val newCourses = courseModel.courses.map {
            val group = fetchGroupName(it)
            // Each new group key takes the next index, so courses that share a key share a palette
            // slot. Example with three background colors: groups A, B and C get 0, 1 and 2.
            var idx = groupMap.getOrDefault(group, -1)
            if (idx < 0) {
                idx = count
                groupMap[group] = idx
                count++
            }
            // An index past the end of the background palette wraps to 0 and restarts the counter,
            // so a fourth group D uses slot 0 again.
            if (idx >= bgColor.size) {
                idx = 0
                count = 0
            }
            it.copy(
                color = color[idx].stringify(),
                backgroundColor = bgColor[idx].stringify()
            )
        }
        // Changes only memory and redraws the grid; saveTheme persists the result.
        courseModel = courseModel.copy(newCourses)
        setShowWeek(baseRepository.showWeek)
    }

    fun saveTheme() {
        viewModelScope.launch {
            baseRepository.updateCourseModel(courseModel)
        }
    }

    fun onChangeShownStyle() {
        // setShowWeek below calls reset, which empties checkSet. The selection is saved here and
        // restored after persisting when edit mode is on.
        var oldCheckSet = checkSet
        // copy creates a new config object, so assigning it to the Compose state is noticed.
        scheduleConfigModel = scheduleConfigModel.copy(fullCourse = !scheduleConfigModel.fullCourse)
        setShowWeek(baseRepository.showWeek)
        viewModelScope.launch {
            baseRepository.updateScheduleConfig(scheduleConfigModel)
            if (editing) {
                checkSet = oldCheckSet
            }
        }
    }

    fun toast(msg: String) {
        baseRepository.toast(msg)
    }

    // 将已选格子的课程内容同步到其他空格子
    fun doSync() {
        var list = singleCourses
        // Reference candidates are checked courses that are visible in the current view and have a
        // non-empty shortName.
        var selected = list.filter {
            val base = checkSet.contains(it.fetchOrdinal())
            val stillValid = if (scheduleConfigModel.fullCourse) {
                base && true
            } else {
                base && it.fixWeeks.contains(scheduleConfigModel.showWeek)
            }
            stillValid
        }.filter { it.shortName != "" }
        // first() needs at least one candidate. The menu action checks hasCheckOnlyCells, and that
        // more than one cell is selected, before calling doSync.
        var refItem = selected.first()
        // Every other checked cell gets a one-period copy of the reference with a new uuid and no
        // temp times. Example: ordinal 3002 decodes to weekday 3, period 2.
        checkSet.filter { it != refItem.fetchOrdinal() }.forEach {
            val weekday = it / 1000
            val index = it % 1000
            list.add(refItem.copy(
                uuid = MyRandomTool.random(8),
                weekday = weekday.toString(),
                beginCourseNumber = index,
                endCourseNumber = index,
                tempTimes = mutableListOf()
            ))
        }
        // The flat list goes through baseRepository.rebuildCourses before it replaces courseModel,
        // as in the other grid edits.
        courseModel = courseModel.copy(rebuildCourses(list))
        viewModelScope.launch {
            baseRepository.updateCourseModel(courseModel)
            baseRepository.reloadWidget()
            setShowWeek(baseRepository.showWeek)
            initEdit()
        }
    }

    fun hasOnlyCourse(): Boolean {
        // True only when exactly one cell is checked and some visible course covers it by period
        // range.
        if (checkSet.isEmpty() || checkSet.size > 1) {
            return false
        }
        var idx = checkSet.first()
        var weekday = idx / 1000
        var index = idx % 1000
        var list = courseModel.courses.filter {
            var base = it.weekday == weekday.toString() && it.beginCourseNumber <= index && it.endCourseNumber >= index
            if (scheduleConfigModel.fullCourse) {
                base && true
            } else {
                base && it.fixWeeks.contains(scheduleConfigModel.showWeek)
            }
        }

        return list.isNotEmpty()
    }

    fun getCheckCourse(): CourseModel {
        // Uses the same match as hasOnlyCourse. Callers must check hasOnlyCourse first, because
        // first() throws on an empty match.
        if (checkSet.isEmpty() || checkSet.size > 1) {
            return CourseModel()
        }
        var idx = checkSet.first()
        var weekday = idx / 1000
        var index = idx % 1000
        var list = courseModel.courses.filter {
            var base = it.weekday == weekday.toString() && it.beginCourseNumber <= index && it.endCourseNumber >= index
            if (scheduleConfigModel.fullCourse) {
                base && true
            } else {
                base && it.fixWeeks.contains(scheduleConfigModel.showWeek)
            }
        }

        return list.first()
    }

    /**
     * True when the checked cells hold exactly one visible course with a shortName. The other
     * checked cells may be empty, which doSync relies on.
     */
    fun hasCheckOnlyCells(): Boolean {
        if (checkSet.isEmpty()) {
            return false
        }
        var list = singleCourses.filter {
            val base = checkSet.contains(it.fetchOrdinal())
            val stillValid = if (scheduleConfigModel.fullCourse) {
                base && true
            } else {
                base && it.fixWeeks.contains(scheduleConfigModel.showWeek)
            }
            stillValid
        }.filter { it.shortName != "" }

        return list.size == 1
    }

    fun hasCourse(): Boolean {
        if (checkSet.isEmpty()) {
            return false
        }
        return getCheckedCourses(singleCourses).isNotEmpty()
    }

    fun getCheckedCourses(singleCourses: List<CourseModel>): List<CourseModel> {
        // The parameter shadows the singleCourses property. In week view, a course must also run
        // in the shown week.
        return singleCourses.filter {
                val base = checkSet.contains(it.fetchOrdinal())
                if (!scheduleConfigModel.fullCourse) {
                    base && it.fixWeeks.contains(scheduleConfigModel.showWeek)
                } else {
                    base
                }
            }
    }

    fun hasOnlyContinueCourse(): Boolean {
        if (checkSet.isEmpty()) {
            return false
        }
        // Several cells must form one run of consecutive ordinals. Example: 2003, 2004, 2005 give
        // 2005 - 2003 + 1 = 3, which matches the size; 2003 and 2005 give 3 against 2 and fail.
        // Cells on different weekdays differ by 1000, so they also fail.
        var list = checkSet.toList().sorted()
        if (checkSet.size > 1) {
            if (list.last() - list.first() + 1 != list.size) {
                return false
            }
        }
        val list2 = getCheckedCourses(singleCourses)
        // Exactly one distinct course name is required, so a run of empty cells fails.
        return list2.map { it.name }.distinct().size == 1
    }

    fun hasOneCourse(): Boolean {
        if (checkSet.isEmpty()) {
            return false
        }
        val list = getCheckedCourses(singleCourses)
        // At most one distinct name is allowed, so a selection of only empty cells passes.
        return list.map { it.name }.distinct().size <= 1
    }

    fun fetchOriginCourse(copyId: Int): CourseModel {
        // Matches the cell ordinal and, in week view, also requires copyFixWeek, which callers set
        // beforehand. With no match, a new CourseModel() is returned.
        var list = singleCourses.filter {
            val base = copyId == it.fetchOrdinal()
            if (scheduleConfigModel.fullCourse) {
                base && true
            } else {
                base && it.fixWeeks.contains(copyFixWeek)
            }
        }
        return list.firstOrNull() ?: CourseModel()
    }

    fun doPaste() {
        var list = singleCourses
        var course = if (coping || cuting) { copyCourse } else { CourseModel() }
        // Pasting stops when the source has an empty uuid.
        if (course.uuid == "") {
            toast("原课程为空")
            return
        }
        // A cut removes every course at the cut cells, in all weeks, before pasting.
        if (cuting) {
            list.removeIf { cutIdx.contains(it.fetchOrdinal()) }
        }
        // Each target cell gets a one-period copy that keeps the source's fixWeeks.
        checkSet.forEach {
            val weekday = it / 1000
            val index = it % 1000
            list.add(course.copy(
                uuid = MyRandomTool.random(8),
                weekday = weekday.toString(),
                beginCourseNumber = index,
                endCourseNumber = index,
                tempTimes = mutableListOf()
            ))
        }
        courseModel = courseModel.copy(rebuildCourses(list))
        viewModelScope.launch {
            baseRepository.updateCourseModel(courseModel)
            baseRepository.reloadWidget()
            setShowWeek(baseRepository.showWeek)
            initEdit()
        }
    }

    fun doPaste2() {
        var list = singleCourses
        var course = if (coping || cuting) { copyCourse } else { CourseModel() }
        if (course.uuid == "") {
            toast("原课程为空")
            return
        }
        // Here a cut removes only copyFixWeek from the cut courses, dropping any course whose
        // weeks run out.
        if (cuting) {
            val ls = mutableListOf<CourseModel>()
            list.forEach {
                val ord = it.fetchOrdinal()
                if (cutIdx.contains(ord)) {
                    if (it.fixWeeks.contains(copyFixWeek)) {
                        var tp = it.copy(fixWeeks = it.fixWeeks.filter { it != copyFixWeek })
                        if (tp.fixWeeks.isNotEmpty()) {
                            ls.add(tp)
                        }
                    } else {
                        ls.add(it)
                    }
                } else {
                    ls.add(it)
                }
            }
            list = ls
        }
        checkSet.forEach {
            val weekday = it / 1000
            val index = it % 1000
            val cs2 = course.copy(
                uuid = MyRandomTool.random(8),
                weekday = weekday.toString(),
                beginCourseNumber = index,
                endCourseNumber = index,
                tempTimes = mutableListOf()
            )
            // Pasted copies run only in the shown week. Example: pasting a weeks 1..16 course
            // while week 3 is shown adds a course with fixWeeks [3].
            cs2.fixWeeks = listOf(scheduleConfigModel.showWeek)
            list.add(cs2)
        }
        courseModel = courseModel.copy(rebuildCourses(list))
        viewModelScope.launch {
            baseRepository.updateCourseModel(courseModel)
            baseRepository.reloadWidget()
            setShowWeek(baseRepository.showWeek)
            initEdit()
        }
    }

    fun batchSetFixWeeks(it: List<Int>) {
        // Every checked course gets exactly the given weeks, whichever view is active.
        var list = singleCourses.map { course ->
            if (checkSet.contains(course.fetchOrdinal())) {
                course.copy(fixWeeks = it)
            } else {
                course
            }
        }
        saveChange(list)
    }

    /**
     * Selection and copy state are cleared right after the launch call, without waiting for the
     * save to finish.
     */
    fun saveChange(courses: List<CourseModel>) {
        courseModel = courseModel.copy(rebuildCourses(courses))
        viewModelScope.launch {
            baseRepository.updateCourseModel(courseModel)
            delay(100)
            baseRepository.reloadWidget()
        }
        reset()
        initEdit()
    }

    fun rebuildCourses(detailCourses: List<CourseModel>): List<CourseModel> {
        return baseRepository.rebuildCourses(detailCourses)
    }

    fun initEdit() {
        checkSet = setOf()
        coping = false
        cuting = false
        copyIdx = -1
        cutIdx = listOf()
    }

    fun getMenus(
        navHostController: NavHostController,
        activity: ComponentActivity
    ): List<MenuInfo> {
        // Edit mode returns grid tools. Otherwise the menu holds navigation routes and the
        // quick-mode entries.
        return if (editing) {
            listOf(
                MenuInfo("完成编辑", 0xEB7B, action = {
                    editing = false
                    initEdit()
                }),
                MenuInfo(
                    if (scheduleConfigModel.fullCourse) {"全部课程"} else {"本周课程"},
                    if (scheduleConfigModel.fullCourse) { 0xEA42 } else { 0xED3D },
                    action = { onChangeShownStyle() }
                ),
                MenuInfo("批量添加", 0xF4C6, coping || cuting, action = {
                    if (checkSet.isNotEmpty()) {
                        // Selected cells are sent as comma-joined ordinals under "idxList". The
                        // week-only variant adds "fixWeek".
                        navHostController.navigateTo(Destinations.AddCourse.route, bundleOf(
                            "idxList" to checkSet.joinToString(",")
                        ))
                    } else {
                        toast("至少选择一个课程格子")
                    }
                }),
                MenuInfo("仅添加本周", 0xEA13, coping || cuting, action = {
                    if (checkSet.isNotEmpty()) {
                        navHostController.navigateTo(Destinations.AddCourse.route, bundleOf(
                            "idxList" to checkSet.joinToString(","),
                            "fixWeek" to scheduleConfigModel.showWeek
                        ))
                    } else {
                        toast("至少选择一个课程格子")
                    }
                }),
                MenuInfo("批量编辑", 0xEFE0, coping || cuting, action = {
                    if (checkSet.isNotEmpty()) {
                        // Editing requires at most one course name across the checked cells.
                        if (!hasOneCourse()) {
                            toast("单次仅能编辑同一个课程")
                            return@MenuInfo
                        }
                        navHostController.navigateTo(Destinations.AddCourse.route, bundleOf(
                            "idxList" to checkSet.joinToString(","),
                            "fixWeek" to scheduleConfigModel.showWeek,
                            "edit" to true,
                            "full" to scheduleConfigModel.fullCourse
                        ))
                    } else {
                        toast("至少选择一个课程格子")
                    }
                }),
                MenuInfo("同步课程", 0xF064, coping || cuting, action = {
                    if (checkSet.isNotEmpty()) {
                        if (!hasCheckOnlyCells()) {
                            toast("请仅选择一个有课程的格子")
                            return@MenuInfo
                        }
                        if (checkSet.size == 1) {
                            toast("请至少选择一个空格子")
                            return@MenuInfo
                        }
                        doSync()
                    } else {
                        toast("至少选择1个课程格子")
                    }
                }),
                MenuInfo("复制课程", 0xECD5, coping || cuting, action = {
                    if (checkSet.isNotEmpty()) {
                        if (!hasOnlyCourse()) {
                            toast("请仅选择一个有课程的格子")
                            return@MenuInfo
                        }
                        // The copy source is captured and the selection cleared, so the next cells
                        // picked become paste targets.
                        copyIdx = checkSet.first()
                        copyFixWeek = scheduleConfigModel.showWeek
                        copyCourse = fetchOriginCourse(copyIdx)
                        checkSet = setOf()
                        coping = true
                    } else {
                        toast("至少选择1个课程格子")
                    }
                }),
                MenuInfo("剪切课程", 0xF0BF, coping || cuting, action = {
                    if (checkSet.isNotEmpty()) {
                        if (!hasOnlyContinueCourse()) {
                            toast("请仅选择一个有连续课程的格子")
                            return@MenuInfo
                        }
                        cutWeek = scheduleConfigModel.showWeek.toString()
                        copyFixWeek = scheduleConfigModel.showWeek
                        // A cut keeps all selected cells, sorted, and takes the course at the
                        // first ordinal as its source.
                        cutIdx = checkSet.toList().sorted()
                        copyCourse = fetchOriginCourse(cutIdx.first())
                        checkSet = setOf()
                        cuting = true
                    } else {
                        toast("至少选择1个课程格子")
                    }
                }),
                MenuInfo("原始粘贴", 0xECEF, !coping && !cuting, action = {
                    if (checkSet.isNotEmpty()) {
                        doPaste()
                    } else {
                        toast("至少选择1个课程格子")
                    }
                }),
                MenuInfo("粘贴到当前周", 0xECEF, !coping && !cuting, action = {
                    if (checkSet.isNotEmpty()) {
                        doPaste2()
                    } else {
                        toast("至少选择1个课程格子")
                    }
                }),
                MenuInfo("上课周数", 0xEB21, coping || cuting, action = {
                    if (checkSet.isNotEmpty()) {
                        if (hasCourse()) {
                            formType = FormType("setFixWeek")
                        } else {
                            toast("请选择有课程的格子")
                        }
                    } else {
                        toast("至少选择一个有课程的格子")
                    }
                }),
                MenuInfo("课程配色", 0xEFC5, coping || cuting, action = {
                    if (checkSet.isNotEmpty()) {
                        if (!hasOnlyCourse()) {
                            toast("请仅选择一个有课程的格子")
                            return@MenuInfo
                        }
                        // The staged colors come from the single checked course, so the color form
                        // starts with its current values.
                        val cc = getCheckCourse()
                        textColor = cc.color
                        bgColor = cc.backgroundColor
                        formType = FormType("setColor")
                    } else {
                        toast("请仅选择一个有课程的格子")
                    }
                }),
                MenuInfo("批量删除", 0xEC2A, coping || cuting, action = {
                    if (checkSet.isNotEmpty()) {
                        if (!hasCourse()) {
                            toast("请选择有课程的格子")
                        } else {
                            formType = FormType("batchDeleteCourses")
                        }
                    } else {
                        toast("至少选择一个有课程的格子")
                    }
                }),
                MenuInfo("仅删除本周", 0xF1AF, coping || cuting, action = {
                    if (checkSet.isNotEmpty()) {
                        if (!hasCourse()) {
                            toast("请选择有课程的格子")
                        } else {
                            formType = FormType("deleteCurrentCourse")
                        }
                    } else {
                        toast("至少选择一个有课程的格子")
                    }
                }),
                MenuInfo("单节调课", 0xEA62, coping || cuting, action = {
                    formType = FormType("adjust")
                }),
                MenuInfo("清空选择", 0xEB99, action = {
                    initEdit()
                }),
            )
        } else {
            listOf(
                MenuInfo("开启编辑", 0xEFE0, action = { editing = true }),
                MenuInfo(
                    if (scheduleConfigModel.fullCourse) {"全部课程"} else {"本周课程"},
                    if (scheduleConfigModel.fullCourse) { 0xEA42 } else { 0xED3D },
                    action = { onChangeShownStyle() }
                ),
                MenuInfo("课表设置", 0xF0E4, route = Destinations.ScheduleConfig.route),
                MenuInfo("课表时间", 0xF20F, route = Destinations.TimeConfig.route),
                MenuInfo("桌面组件", 0xEBCA, route = Destinations.WidgetConfig.route),
                MenuInfo("教务导入", 0xF35A, route = Destinations.SchoolLink.route),
                MenuInfo("导入课表", 0xEC54, route = Destinations.Import.route),
                MenuInfo("分享课表", 0xF0FE, route = Destinations.Share.route),
                MenuInfo("一键配色", 0xEFC5, route = Destinations.Theme.route),
                MenuInfo("课程提醒", 0xEF94, route = Destinations.NotifyConfig.route),
                MenuInfo("设置调课", 0xEA62, action = { enterShiftMode() }),
                MenuInfo("设置调休", 0xEB21, action = { enterRestMode() }),
                MenuInfo("课表日历", 0xEB21, route = Destinations.CourseCalendar.route),
                MenuInfo("课表管理", 0xF399, route = Destinations.ScheduleManage.route),
                MenuInfo("课程进度", 0xEA96, route = Destinations.CourseProgress.route),
                MenuInfo("课表样式", 0xED8C, route = Destinations.AdjustStyle.route),
                MenuInfo("课程序号", 0xF399, route = Destinations.SelfCourseNum.route),
                MenuInfo("AI课表", 0xF207, route = Destinations.AiSchedule.route),
                MenuInfo("备份还原", 0xED6A, route = Destinations.BackupRestore.route),
                MenuInfo("帮助文档", 0xF048, route = Destinations.HelpDoc.route)
            )
        }
    }

    fun onClickMenu(navHostController: NavHostController, it: MenuInfo) {
        // Items with a route report the page asynchronously and navigate; items without one run
        // their action.
        if (it.route != "") {
            viewModelScope.launch {
                baseRepository.postPage(it.route)
            }
            navHostController.navigate(it.route)
        } else {
            it.action?.invoke()
        }
    }

    fun saveConfig(navHostController: NavHostController) {
        viewModelScope.launch {
            // The config is persisted and the repository reloaded before leaving the screen.
            baseRepository.updateScheduleConfig(scheduleConfigModel)
            baseRepository.reload(true)
            goBack(navHostController)
        }
    }

    fun toggleCheckStatus(idx: Int) {
        if (checkSet.contains(idx)) {
            // A new set is assigned each time, so the Compose state sees the change.
            checkSet = checkSet.filter { it != idx }.toSet()
        } else {
            checkSet = checkSet + idx
        }
    }

    fun hasCourseAt(weekday: Int, idx: Int): Boolean {
        return courseModel.courses.any {
            // Uses the same cell match as showDetail.
            val base = it.weekday == weekday.toString() && it.beginCourseNumber <= idx && it.endCourseNumber >= idx
            if (scheduleConfigModel.fullCourse) {
                base && true
            } else {
                base && it.fixWeeks.contains(scheduleConfigModel.showWeek)
            }
        }
    }

    fun makeCellArgs(weekday: Int, idx: Int): Bundle {
        // Example: weekday 2, period 4 gives "2004".
        return bundleOf(
            "idxList" to ("${weekday * 1000 + idx}"),
            "fixWeek" to scheduleConfigModel.showWeek
        )
    }

    fun moveCourse(course: CourseModel, targetWeekday: Int, targetBegin: Int) {
        // The target is clamped so the whole span fits: begin to 0..timeList.size - courseSize(),
        // weekday to 1..7. Example: with 10 periods and a size of 2, target 12 gives begin 8 and
        // end 9.
        val origBegin = course.beginCourseNumber
        val courseSize = course.courseSize()
        val maxBegin = (timeList.size - courseSize).coerceAtLeast(0)
        val clampedBegin = targetBegin.coerceIn(0, maxBegin)
        val clampedWeekday = targetWeekday.coerceIn(1, 7)
        // Nothing is saved when the clamped position equals the current one.
        if (course.weekday == clampedWeekday.toString() && origBegin == clampedBegin) return
        val offset = clampedBegin - origBegin
        val newWeekday = clampedWeekday.toString()
        val newEnd = clampedBegin + courseSize - 1
        // When the start moves, temp time i takes the times of period origBegin + i + offset from
        // timeList, keeping its old value where that period does not exist. A move that changes
        // only the weekday keeps the temp times.
        val newTemps = if (course.tempTimes.isNotEmpty() && offset != 0) {
            course.tempTimes.mapIndexed { i, tc ->
                timeList.getOrNull(origBegin + i + offset)?.let { tl ->
                    tc.copy(beginTime = tl.beginTime, endTime = tl.endTime)
                } ?: tc
            }
        } else course.tempTimes
        val changed = course.copy(
            beginCourseNumber = clampedBegin,
            endCourseNumber = newEnd,
            weekday = newWeekday,
            tempTimes = newTemps
        )
        // The moved course replaces the old one by uuid. saveChange then persists the list and
        // clears the selection.
        val newCourses = courseModel.courses.map { if (it.uuid == course.uuid) changed else it }
        saveChange(newCourses)
    }

    fun calcTargetCourseNumber(offsetY: Float): Int {
        val cellHeight = scheduleConfigModel.fetchCellHeight()
        // A zero or negative height returns 0 before dividing. Example: height 50 and offset 120
        // give 2.4, which rounds to 2 and is clamped to 0..timeList.size - 1.
        if (cellHeight <= 0f) return 0
        return (offsetY / cellHeight).roundToInt().coerceIn(0, (timeList.size - 1).coerceAtLeast(0))
    }

    fun changeCurrent(it: ScheduleConfigModel) {
        viewModelScope.launch {
            // A non-positive stored showWeek makes reload() here show fetchCurrentWeek() for the
            // new schedule instead of keeping the old week.
            var useShowWeek = -8
            baseRepository.showWeek = useShowWeek
            baseRepository.updateScheduleConfig(it)
            baseRepository.reload()
            reset()
        }
    }

    fun doMakeColor() {
        if (!hasOnlyCourse()) {
            toast("请仅选择一个有课程的格子")
            return
        }
        var list = singleCourses
        // The reference course is found by ordinal in singleCourses.
        var refItem = list.filter { it.fetchOrdinal() == checkSet.first() }.first()
        val prefix = refItem.fetchCourseInfo(colorFields)
        // Every course whose fetchCourseInfo(colorFields) equals the reference's is recolored. The
        // recolored copies are appended after the untouched courses before rebuilding.
        var prev = list.filter { it.fetchCourseInfo(colorFields) == prefix }
        var after = list.filter { it.fetchCourseInfo(colorFields) != prefix }.toMutableList()

        prev.forEach {
            after.add(it.copy(color = textColor, backgroundColor = bgColor))
        }
        courseModel = courseModel.copy(rebuildCourses(after))
        viewModelScope.launch {
            baseRepository.updateCourseModel(courseModel)
            baseRepository.reloadWidget()
            setShowWeek(baseRepository.showWeek)
            checkSet = setOf()
        }
    }

    fun setReadUpgrade() {
        viewModelScope.launch {
            val currentVersion = baseRepository.currentVersion
            // Storing the current version under upgradeVersion keeps tryUpgrade from showing the
            // notice again for this version.
            baseRepository.cache("upgradeVersion", currentVersion)
            formType = FormType()
            showUpgrade = false
        }

    }

}
