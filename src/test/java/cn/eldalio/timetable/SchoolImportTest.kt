package cn.eldalio.timetable

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewModelScope
import cn.eldalio.timetable.api.model.ShareData
import cn.eldalio.timetable.store.ktmodel.CourseModel
import cn.eldalio.timetable.store.ktmodel.ScheduleConfigModel
import cn.eldalio.timetable.store.ktmodel.ScheduleCourseModel
import cn.eldalio.timetable.store.ktmodel.SchoolInfoModel
import cn.eldalio.timetable.views.school.SchoolEnabledUpdate
import cn.eldalio.timetable.views.school.SchoolField2Update
import cn.eldalio.timetable.views.school.SchoolField5Update
import cn.eldalio.timetable.views.school.SchoolLinkViewViewModel
import cn.eldalio.timetable.views.school.SchoolNameUpdate
import cn.eldalio.timetable.views.idleUntil
import cn.eldalio.timetable.views.testRepository
import cn.eldalio.timetable.views.withInternet
import com.alibaba.fastjson2.JSON
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Robolectric supplies the application, so each test builds its repository under its own temporary
 * folder.
 */
@RunWith(RobolectricTestRunner::class)
class SchoolImportTest {

    @get:Rule
    val tempDir = TemporaryFolder()

    private val context = RuntimeEnvironment.getApplication()

    // No server runs here: every API call fails, as offline.
    private val repository by lazy { testRepository(tempDir.root) }

    // A timetable as the parser page hands it to mjs.doImport
    private val shared = JSON.toJSONString(
        ShareData(
            config = JSON.toJSONString(ScheduleConfigModel().init().copy(name = "教务课表")),
            data = JSON.toJSONString(ScheduleCourseModel(listOf(CourseModel(uuid = "c1", name = "高等数学", weekday = "1", fixWeeks = listOf(1, 2)))))
        )
    )

    // until the view model's coroutines are done
    private fun settle(vm: ViewModel) = idleUntil { vm.viewModelScope.coroutineContext.job.children.none() }

    @Test
    fun schoolFormIsSavedAndReadBack() {
        // online: the form is read back only with a network
        withInternet()
        val shareApi = repository.api
        // Waits for whatever the constructor launched, so that work cannot land after the form
        // edits below.
        val vm = SchoolLinkViewViewModel(repository, repository.scheduleRepository, shareApi, context)
        settle(vm)
        SchoolNameUpdate(vm, vm.schoolInfoModel)("某某理工大学")
        SchoolField2Update(vm, vm.schoolInfoModel)("https://jw.example.edu/login")
        SchoolEnabledUpdate(vm, vm.schoolInfoModel)(true)
        SchoolField5Update(vm, vm.schoolInfoModel)("secret")
        // Settle after saving, so the write has finished before a second view model reads it back.
        vm.saveCode("")
        settle(vm)

        // A second view model over the same repository stands for reopening the page.
        val reopened = SchoolLinkViewViewModel(repository, repository.scheduleRepository, shareApi, context)
        settle(reopened)
        // The whole model is compared, so every field not set above must come back at its default.
        assertEquals(SchoolInfoModel(name = "某某理工大学", finalUrl = "https://jw.example.edu/login", autoInput = true, password = "secret"), reopened.schoolInfoModel)
    }

    @Test
    fun parserPageImportShowsTheButtonThatStartsTheImport() {
        val info = SchoolInfoModel(name = "某某理工大学", html = "<table>课表</table>")
        // Hilt injects the app's own repository as the activity is created
        val activity = Robolectric.buildActivity(SchoolDataActivity::class.java, Intent().putExtra("A", JSON.toJSONString(info))).setup().get()
        val button = activity.findViewById<TextView>(R.id.school_importBtn)
        // The import button stays hidden until the page has handed over a timetable.
        assertEquals(View.GONE, button.visibility)

        // the page's part: it calls mjs.doImport with the parsed timetable
        val page = shadowOf(activity.mAgentWeb.webView).getJavascriptInterface("mjs") as SchoolDataActivity
        page.doImport(shared)
        assertEquals(View.VISIBLE, button.visibility)
        // doImport keeps the raw shared string as the data of the "schoolInfo" cache.
        assertEquals(shared, runBlocking { activity.baseRepository.getJsonCache("schoolInfo", SchoolInfoModel::class.java, SchoolInfoModel()) }.data)

        button.performClick()
        // nextStartedActivity removes the intent from the queue, so it is read only once.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(SchoolImportActivity::class.java.name, started.component!!.className)
        // The import screen gets the shared string unchanged, under the same "A" key.
        assertEquals(shared, started.getStringExtra("A"))
    }

    /**
     * Walks the view tree down to the Compose roots, since the import form is Compose inside an
     * ordinary activity.
     */
    private fun composeRoots(view: View): List<RootForTest> = when (view) {
        is RootForTest -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) }
        else -> listOf()
    }

    /** 在导入页填好表单并点「确定导入」，等到回到首页 */
    private fun importThroughView(mode: String, name: String, timesFrom: String = "") {
        // hiltViewModel() needs Hilt in the activity, so the view model comes from a plain owner
        val vm = ImportViewModel(repository, repository.scheduleRepository)
        val owner = object : ViewModelStoreOwner {
            // The key follows ViewModelProvider's default key format, so the viewModel lookup
            // inside ImportView returns this instance instead of creating one.
            override val viewModelStore = ViewModelStore().apply { put("androidx.lifecycle.ViewModelProvider.DefaultKey:" + ImportViewModel::class.java.canonicalName, vm) }
        }
        val host = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        host.setContent { CompositionLocalProvider(LocalViewModelStoreOwner provides owner) { ImportView(host, shared) } }
        // Settle before setting the fields, so work started at composition cannot overwrite them.
        settle(vm)
        vm.importMode = mode
        vm.name = name
        vm.beginDate = "2026-09-07"
        // Class times are taken from another schedule only when its uuid is given.
        vm.fromResolve = timesFrom != ""
        vm.fromId = timesFrom
        if (timesFrom != "") vm.makeShowTime()
        idleUntil { true }
        // Picks the first node that both shows the label and can be clicked; the label alone could
        // also match plain text.
        val ok = composeRoots(host.window.decorView).flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }
            .first { "确定导入" in (it.config.getOrNull(SemanticsProperties.Text)?.map { t -> t.text } ?: listOf()) && SemanticsActions.OnClick in it.config }
        ok.config[SemanticsActions.OnClick].action!!.invoke()
        var started: Intent? = null
        // Polls until an activity is started and keeps it, because reading the queue empties it.
        idleUntil { shadowOf(host).nextStartedActivity?.also { started = it } != null }
        assertEquals(MainActivity::class.java.name, started!!.component!!.className)
    }

    @Test
    fun importViewAddsANewScheduleOrCoversTheCurrentOne() = runBlocking {
        // A morningCourse of "5" marks 我的课表, so the cover step can show that its class times were
        // copied.
        repository.updateScheduleConfig(repository.getScheduleConfig().copy(morningCourse = "5"))
        val mine = repository.getScheduleConfig()

        importThroughView("new", "教务课表")
        val current = repository.getScheduleConfig(true)
        assertEquals("教务课表" to "2026-09-07", current.name to current.firstWeekTime)
        assertEquals(listOf("高等数学"), repository.getCourseData().courses.map { it.name })
        // "new" appends a schedule after the default 我的课表.
        assertEquals(listOf("我的课表", "教务课表"), repository.scheduleRepository.listAll().map { it.name })

        // covers 教务课表, with the class times of 我的课表
        importThroughView("cover", "教务课表2", mine.uuid)
        val covered = repository.getScheduleConfig(true)
        assertEquals("教务课表2" to "5", covered.name to covered.morningCourse)
        // Cover replaces 教务课表 in place, so there are still two schedules.
        assertEquals(listOf("我的课表", "教务课表2"), repository.scheduleRepository.listAll().map { it.name })
    }
}
