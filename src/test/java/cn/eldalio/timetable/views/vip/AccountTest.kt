package cn.eldalio.timetable.views.vip

import android.app.Activity
import androidx.navigation.NavHostController
import cn.eldalio.timetable.api.model.User
import cn.eldalio.timetable.hilt.WorkModule
import cn.eldalio.timetable.hilt.repo.BaseRepository
import cn.eldalio.timetable.startStandIn
import cn.eldalio.timetable.stopStandIn
import cn.eldalio.timetable.views.user.UserCenterViewModel
import cn.eldalio.timetable.views.idleUntil
import cn.eldalio.timetable.views.testRepository
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AccountTest {

    @get:Rule
    val tempDir = TemporaryFolder()

    private val server = startStandIn()

    private val context = RuntimeEnvironment.getApplication()

    @After
    fun stop() = server.stopStandIn()

    private val http = WorkModule.provideOkHttpClient()
    private val baseApi = WorkModule.provideBaseApi(http)

    // One phone: its DataStores in their own folder, its APIs at the stand-in server.
    private fun repository(phone: String) = testRepository(File(tempDir.root, phone), http)

    private fun registered(phone: String): AppSettingViewModel {
        val repository = repository(phone)
        val viewModel = AppSettingViewModel(repository, baseApi)
        viewModel.loginUser = User(username = "13812345678", password = "secret1", confirmPassword = "secret1")
        viewModel.doRegist()
        idleUntil { repository.isLogin() }
        return viewModel
    }

    private fun logIn(phone: String, password: String): BaseRepository {
        val repository = repository(phone)
        val viewModel = AppSettingViewModel(repository, baseApi)
        viewModel.loginUser = User(username = "13812345678", password = password)
        viewModel.doLogin()
        idleUntil { !repository.showLoading && ShadowToast.getTextOfLatestToast() != null }
        return repository
    }

    @Test
    fun aRegisteredAccountLogsInOnAnotherPhone() {
        registered("a")
        val other = logIn("b", "secret1")
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast())
        assertEquals("13812345678", other.loginUser.username)
    }

    @Test
    fun aWrongPasswordIsRefused() {
        registered("a")
        val other = logIn("b", "wrong12")
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast())
        assertFalse(other.isLogin())
    }

    @Test
    fun logOutEndsTheSession() {
        val viewModel = registered("a")
        viewModel.doExit(NavHostController(context))
        idleUntil { !viewModel.baseRepository.isLogin() }
        assertTrue(server.sessions.isEmpty())
    }

    @Test
    fun anEditedProfileIsKeptByTheServer() {
        val viewModel = registered("a")
        viewModel.loginUser = viewModel.loginUser.copy(nickname = "小明", city = "杭州")
        viewModel.doUpdateInfo()
        idleUntil { !viewModel.baseRepository.showLoading }
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("小明", "杭州"), server.users.getValue("13812345678").let { listOf(it.getString("nickname"), it.getString("city")) })
    }

    @Test
    fun aPurchaseWhileLoggedOutAsksForLoginFirst() {
        val viewModel = AppSettingViewModel(repository("a"), baseApi)
        viewModel.doPurchase(Robolectric.buildActivity(Activity::class.java).get()) {}
        assertTrue(viewModel.isForm("login"))
        assertTrue(server.orders.isEmpty())
    }

    @Test
    fun aPurchaseEndsUnpaidAndGrantsNoVip() {
        val viewModel = registered("a")
        var done = false
        viewModel.doPurchase(Robolectric.buildActivity(Activity::class.java).get()) { done = true }
        idleUntil { server.orders.size == 1 && !viewModel.baseRepository.showLoading }
        assertFalse(done)
        assertFalse(viewModel.isVip())
        assertFalse(viewModel.baseRepository.isRealVip())
    }

    @Test
    fun theAppThemeIsSavedAndReadBack() {
        val repository = repository("a")
        UserCenterViewModel(repository).makeAppTheme("dark")
        idleUntil { runBlocking { repository.getCache("appTheme") } == "dark" }
        val again = UserCenterViewModel(repository)
        idleUntil { again.appTheme == "dark" }
    }
}
