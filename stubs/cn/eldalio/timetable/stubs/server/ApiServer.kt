// Stand-in for the app's servers (the hosts in hilt/WorkModule.kt, which can't be had): one small
// HTTP server on 127.0.0.1 that serves the paths of the Retrofit interfaces in cn.eldalio.timetable.api
// that the app calls. Shared schedules are kept by their key, traces and uploads are kept, accounts are
// a plain sign-in stand-in (kept by user name, password checked, no real billing); the school
// list and the named config values are read from schools.json and config.json beside this file.
// Start it as the README says, then run the app with -Dtimetable.api=http://127.0.0.1:<port>/
package cn.eldalio.timetable.stubs.server

import com.alibaba.fastjson2.JSON
import com.alibaba.fastjson2.JSONObject
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class ApiServer(private val dataDir: File = File("stubs/cn/eldalio/timetable/stubs/server")) {
    // 分享的课表，按分享码
    val shares = ConcurrentHashMap<String, JSONObject>()
    val traces = CopyOnWriteArrayList<JSONObject>()
    val uploads = CopyOnWriteArrayList<JSONObject>()
    // 账号按用户名，登录中的用户名，订单按订单号
    val users = ConcurrentHashMap<String, JSONObject>()
    val sessions: MutableSet<String> = ConcurrentHashMap.newKeySet()
    val orders = ConcurrentHashMap<String, JSONObject>()
    private lateinit var server: HttpServer
    val port: Int get() = server.address.port

    private class Fail(message: String) : Exception(message)

    fun start(port: Int = 0): ApiServer {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        // ShareApi
        route("share/post") { body, _ ->
            val key = body.getString("shareId") ?: ""
            if (key == "") throw Fail("分享码为空")
            shares[key] = body
            key
        }
        route("share/fetch") { _, q -> shares[q["shareId"]] ?: throw Fail("分享码不存在") }
        route("share/sample") { _, _ -> shares.keys.toList() }
        route("school/online") { _, q ->
            read("schools.json").let { JSON.parseArray(it) }
                .filterIsInstance<JSONObject>().filter { it.getString("name").contains(q["keyword"] ?: "") }
        }
        route("config/fetch") { _, q -> config().getJSONObject("values").getString(q["key"]) ?: throw Fail("没有这项配置") }
        route("version/latest") { _, _ -> config().getString("latestVersion") }
        // ConfigApi
        route("config/list") { _, q -> config().getJSONObject("tips").getJSONArray(q["app"]) ?: listOf<Any>() }
        // TraceApi, UploadApi
        route("trace/post") { body, _ -> traces.add(body); "ok" }
        route("upload/post") { body, _ -> uploads.add(body); "ok" }
        // BaseApi: 账号按用户名保存，登录中的用户名即会话；下单只给登录中的账号
        route("user/regist") { body, _ ->
            val name = body.getString("username") ?: ""
            if (name == "" || (body.getString("password") ?: "") == "") throw Fail("账号或密码为空")
            if (users.putIfAbsent(name, JSONObject(body).apply { remove("confirmPassword") }) != null) throw Fail("账号已存在")
            sessions.add(name)
            profile(users.getValue(name))
        }
        route("user/login") { body, _ ->
            val user = users[body.getString("username") ?: ""]
            if (user == null || user.getString("password") != body.getString("password")) throw Fail("账号或密码错误")
            sessions.add(user.getString("username"))
            profile(user)
        }
        route("user/exit") { body, _ -> sessions.remove(body.getString("username")); "ok" }
        route("user/logoff") { body, _ ->
            val name = body.getString("username") ?: ""
            if (users[name]?.getString("password") != body.getString("password")) throw Fail("密码不正确")
            users.remove(name)
            sessions.remove(name)
            "ok"
        }
        route("user/updateInfo") { body, _ ->
            val user = signedIn(body)
            listOf("nickname", "qq", "wechat", "city").forEach { user[it] = body.getString(it) ?: "" }
            "ok"
        }
        route("user/info") { body, _ -> profile(signedIn(body)) }
        route("pay/sdkRequest") { _, q ->
            val user = users.values.firstOrNull { it.getString("uuid") == q["uuid"] && it.getString("username") in sessions }
                ?: throw Fail("请先登录")
            val tradeNo = "T" + System.currentTimeMillis() + orders.size
            orders[tradeNo] = JSONObject.of("username", user.getString("username"), "mode", q["mode"], "application", q["application"])
            "app_id=timetable&method=alipay.trade.app.pay&out_trade_no=$tradeNo&subject=${q["mode"]}&total_amount=6.00"
        }
        server.start()
        return this
    }

    fun stop() = server.stop(0)

    private fun read(name: String) = File(dataDir, name).readText()

    private fun config() = JSON.parseObject(read("config.json"))

    // 返回给 app 的账号资料，不含密码
    private fun profile(user: JSONObject) = JSONObject(user).apply { remove("password") }

    private fun signedIn(body: JSONObject): JSONObject {
        val name = body.getString("username") ?: ""
        if (name !in sessions) throw Fail("请先登录")
        return users[name] ?: throw Fail("请先登录")
    }

    // 每个接口答 ApiResult：success, code, message, result
    private fun route(path: String, handler: (JSONObject, Map<String, String>) -> Any?) {
        server.createContext("/$path") { exchange ->
            val query = (exchange.requestURI.rawQuery ?: "").split("&").filter { "=" in it }
                .associate { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
            val text = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
            val answer = try {
                mapOf("success" to true, "code" to "200", "message" to "", "result" to
                        handler(if (text.isBlank()) JSONObject() else JSON.parseObject(text), query))
            } catch (e: Exception) {
                mapOf("success" to false, "code" to "500", "message" to (e.message ?: "error"), "result" to null)
            }
            val bytes = JSON.toJSONString(answer).toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
            exchange.sendResponseHeaders(200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
    }

    companion object {
        // 参数：端口 (默认 8080)，数据目录 (默认本文件所在目录，从项目根目录起算)
        @JvmStatic
        fun main(args: Array<String>) {
            val server = ApiServer(File(args.getOrElse(1) { "stubs/cn/eldalio/timetable/stubs/server" }))
                .start(args.getOrNull(0)?.toInt() ?: 8080)
            println("timetable api stand-in on http://127.0.0.1:${server.port}/")
        }
    }
}
