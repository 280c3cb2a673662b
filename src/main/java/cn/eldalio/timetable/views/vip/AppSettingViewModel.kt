/*
 * Keeps the account and purchase state for the settings screens as Compose state, so assigning a
 * field redraws whatever reads it. Each action launches a coroutine in viewModelScope and wraps
 * its server call in baseRepository.loading() and finish(). On success it saves the user through
 * makeLogin and usually reloads the repository. formType picks the open form: finished actions
 * reset it to a default FormType, while checkLogin and doPurchase switch it to "login". Callers
 * fill loginUser before calling doLogin, doRegist, doUpdateInfo or doLogOut, because the forms
 * edit that object and the API is sent it.
 */
package cn.eldalio.timetable.views.vip

import android.app.Activity

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController

import cn.eldalio.timetable.api.BaseApi
import cn.eldalio.timetable.api.model.User
import cn.eldalio.timetable.hilt.repo.BaseRepository
import cn.eldalio.timetable.lib.klib.goBack
import cn.eldalio.timetable.lib.klib.isOk
import cn.eldalio.timetable.hilt.repo.mlog
import cn.eldalio.timetable.lib.klib.withApi
import cn.eldalio.timetable.lib.klib.MyPhoneTool
import cn.eldalio.timetable.store.ktmodel.FormType

import com.alibaba.fastjson2.JSON
import com.alipay.sdk.app.PayTask

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Hilt builds this model, and the init block calls reload, so sid and loginUser are copied from
 * the repository as soon as it exists.
 */
@HiltViewModel
class AppSettingViewModel @Inject constructor(
    val baseRepository: BaseRepository,
    val baseApi: BaseApi
) : ViewModel() {


    /**
     * isForm compares its type against strings, and reset and most successful actions put back the
     * default.
     */
    var formType by mutableStateOf(FormType())

    var loginType by mutableStateOf(FormType("login"))

    /**
     * This starts as a blank User until reload copies the repository's user, and doLogin and
     * doRegist replace it with the user the server returns.
     */
    var loginUser by mutableStateOf(User());

    var initApp by mutableStateOf(false)

    var sid by mutableStateOf(0)

    var darkTheme by mutableStateOf(false)

    /**
     * Only doPurchase sets this, when it is called while logged out.
     */
    var purchaseFlag by mutableStateOf(false)

    var brand by mutableStateOf("")

    var initeWebDav by mutableStateOf(false)


    //是否开启通知
    var notifyStatus2: SnapshotStateMap<String, Boolean> = mutableStateMapOf<String, Boolean>();

    /**
     * This mode is sent to sdkRequest and passed to makeVip after a successful payment.
     */
    var currentMode by mutableStateOf("forever")

    fun reset() {
        formType = FormType();
    }

    fun isVip(): Boolean {
        return loginUser.isVip();
    }

    fun isLogin(): Boolean {
        return loginUser.isLogin();
    }

    /**
     * Only the "all" key is read, and a missing key counts as off.
     */
    fun isOpenNotify(): Boolean {
        val f = notifyStatus2["all"]
        return f ?: false;
    }

    /**
     * When logged out this opens the login form, otherwise it sets the form type to an empty
     * string.
     */
    fun checkLogin(): Unit {
        if (!loginUser.isLogin()) {
            formType = FormType("login");
        } else {
            formType = FormType("")
        }
    }

    init {
        reload();
    }

    var inited by mutableStateOf(false)

    /**
     * The sid and user are copied at once, then initApp is set after 200 to 299 ms. Math.random()
     * * 100 gives 0 up to under 100, so 0.42 adds 42 ms for a 242 ms wait.
     */
    fun reload() {
        viewModelScope.launch {
            sid = baseRepository.sid;
            loginUser = baseRepository.loginUser;
            delay((200 + (Math.random() * 100).toLong()))
            initApp = true;
        }
    }

    /**
     * This waits n tenths of a second, then runs cb, so the default n = 5 waits 500 ms.
     */
    fun sleep(n:Long = 5,cb:()->Unit){
        viewModelScope.launch {
            delay(n * 100)
            cb();
        }
    }

    /**
     * This reloads only when the repository's sid differs from the one the last reload copied.
     */
    fun tryReload() {
        if (sid != baseRepository.sid) {
            reload();
        }
    }


    /**
     * The server is asked for current user info, and vipName and vipDate are copied onto loginUser
     * only when the reply's vipName is non-null. loginUser is then saved, and both the repository
     * and this model reload.
     */
    fun refresh() {
        viewModelScope.launch {
            baseRepository.loading();
            val result = withApi {
                baseRepository.baseApi.fetchUserInfo(loginUser);
            }
            if (result.success) {
                var user = result.fetchResult() as User;
                mlog("ss", user, loginUser)
                // finish runs before the vip check, so loading ends whether or not anything
                // changes.
                baseRepository.finish();
                if (user.vipName != null) {
                    loginUser.vipName = user.vipName;
                    loginUser.vipDate = user.vipDate;
                    baseRepository.makeLogin(loginUser);
                    baseRepository.reload();
                    reload();
                }
                return@launch;
            }
            baseRepository.finish();
        }
    }


    fun isForm(type: String): Boolean {
        return formType.type == type;
    }

    fun toast(msg: String) {
        baseRepository.toast(msg);
    }

    fun makeChanged() {
        viewModelScope.launch {
            baseRepository.reload();
        }
    }

    fun doLogin() {
        // When isLoginValid's message fails isOk, that message becomes the toast and no request is
        // sent.
        val msg = loginUser.isLoginValid();
        if (!msg.isOk()) {
            baseRepository.toast(msg);
        } else {
            viewModelScope.launch {
                baseRepository.loading();
                // Device id, application and platform are written into loginUser so they go out
                // with the credentials.
                loginUser.deviceId = MyPhoneTool.getDid();
                loginUser.application = "jjkcb";
                loginUser.platform = "android";
                val result = baseRepository.baseApi.login(loginUser);
                baseRepository.finish();
                if (!result.success) {
                    baseRepository.toast("账号或密码错误");
                    return@launch;
                }
                var user = result.fetchResult() as User;
                // The returned user takes the locally held registTime before it is saved and made
                // current.
                user.registTime = loginUser.registTime;
                baseRepository.makeLogin(user)
                baseRepository.toast("登录成功");
                loginUser = user;
                formType = FormType();
            }
        }
    }

    fun refreshInfo() {
    }

    fun doRegist() {
        val msg = loginUser.isRegistValid();
        if (!msg.isOk()) {
            baseRepository.toast(msg);
        } else {
            viewModelScope.launch {
                baseRepository.loading();
                loginUser.deviceId = MyPhoneTool.getDid();
                loginUser.application = "jjkcb";
                loginUser.platform = "android";

                // Registration also carries the repository's uid as uuid, which login does not
                // set.
                loginUser.uuid = baseRepository.getUid()
                val result = withApi {
                    baseRepository.baseApi.regist(loginUser);
                }

                baseRepository.finish();

                if (result.success) {
                    formType = FormType();
                    var user = result.fetchResult() as User;
                    user.registTime = loginUser.registTime;
                    loginUser = user;
                    baseRepository.makeLogin(user);
                } else {
                    // On failure the server's own message is shown, where doLogin shows a fixed
                    // text.
                    baseRepository.toast(result.message);
                }
            }
        }
    }

    /**
     * The exit result is not checked, so the name, vip and password fields are blanked and saved
     * whatever the server replies. The repository then reloads and navigation goes back.
     */
    fun doExit(navHostController: NavHostController) {
        viewModelScope.launch {
            baseRepository.loading();
            val result = withApi {
                baseRepository.baseApi.exit(loginUser);
            }
            formType = FormType();
            // The repository's user object is edited in place, not loginUser, and is then saved
            // through makeLogin.
            val user = baseRepository.loginUser;
            user.nickname = ""
            user.username = ""
            user.vipDate = ""
            user.vipName = ""
            user.password = ""
            user.confirmPassword = ""
            baseRepository.makeLogin(user);
            baseRepository.finish();
            baseRepository.reload();
            navHostController.goBack();
        }
    }

    /**
     * pwd goes into loginUser.password before logoff is sent. A failed reply shows a
     * wrong-password toast and leaves the account unchanged, and only success clears the same
     * fields as doExit.
     */
    fun doLogOut(navHostController: NavHostController, pwd: String) {
        viewModelScope.launch {
            baseRepository.loading();
            loginUser.password = pwd;
            //注销发送到服务器
            val result = withApi {
                baseRepository.baseApi.logoff(loginUser);
            }

            baseRepository.finish();

            if (!result.success) {
                baseRepository.toast("密码不正确")
                return@launch;
            }

            formType = FormType();
            reset()
            val user = baseRepository.loginUser;
            user.nickname = ""
            user.username = ""
            user.vipDate = ""
            user.vipName = ""
            user.password = ""
            user.confirmPassword = ""
            baseRepository.makeLogin(user);
            baseRepository.finish();
            baseRepository.reload();
            navHostController.goBack();
        }
    }


    /**
     * On failure only the toast appears, and on success the edited loginUser is saved, the
     * repository reloaded and the form closed.
     */
    fun doUpdateInfo() {
        viewModelScope.launch {
            baseRepository.loading();
            val result = baseRepository.baseApi.updateInfo(loginUser);
            if (!result.success) {
                baseRepository.toast("暂时失败")
                baseRepository.finish();
                return@launch;
            }
            baseRepository.finish();
            baseRepository.toast("设置成功")
            baseRepository.makeLogin(loginUser);
            baseRepository.reload();
            formType = FormType();
        }
    }

    /**
     * A logged-out caller is sent to the login form with purchaseFlag set, and no request is made.
     */
    fun doPurchase(activity: Activity, cb: () -> Unit) {
        if (!loginUser.isLogin()) {
            purchaseFlag = true;
            formType = FormType("login");
            return;
        }
        viewModelScope.launch {
            baseRepository.loading();
            val result = withApi {
                baseApi.sdkRequest(
                    "jjkcb",
                    "android",
                    loginUser.uuid,
                    currentMode,
                    false
                )
            }
            if (!result.success) {
                toast(result.message)
                baseRepository.finish()
                return@launch;
            }
            //调用支付宝
            val payTask = PayTask(activity)
            val orderResult = result.fetchResult() as String
            // payV2 runs on Dispatchers.IO so the blocking payment call stays off the main thread,
            // and its returned map is read by key below.
            val payResult = withContext(Dispatchers.IO) {
                payTask.payV2(orderResult, true)
            }
            mlog("pay result", payResult)
            // A resultStatus of "6001" leads to nothing, and any other status goes on to read the
            // "result" string.
            if (payResult["resultStatus"] != null && payResult["resultStatus"] == "6001") {
                //取消支付
            } else {
                //解析支付
                val res = payResult["result"] as String
                // An empty result is skipped. Otherwise fastjson2 parses it into AliPayResult, and
                // only when isSuccess holds is the user upgraded with currentMode, saved and cb
                // run.
                if (res != "") {
                    val alipayResult = JSON.parseObject(res, AliPayResult::class.java)
                    if (alipayResult.isSuccess()) {
                        loginUser.makeVip(currentMode)
                        baseRepository.makeLogin(loginUser)
                        toast("购买成功，感谢您的支持")
                        cb();
                    }
                }
            }
            // Every path that reaches the payment step ends loading here, while the failed order
            // request called finish itself before returning.
            baseRepository.finish()
        }
    }

}
