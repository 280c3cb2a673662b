/*
 * Builds the academic-system import screen: a header with a context-dependent back action, and a
 * scrolling body that shows either the school form or the school search, depending on the view
 * model's form state. The form edits the view model's schoolInfoModel through update handlers,
 * validates it on submit, saves an empty code, and starts SchoolLinkActivity with the model
 * serialized to JSON under the extra key "A". Debug-only buttons can instead open
 * SchoolDataActivity or SchoolImportActivity. The search view sends a keyword to the view model
 * and lets the user pick a result or fall back to a fresh FormType. Two helpers return JavaScript
 * that rewrites or inserts the page's viewport meta tag for a mobile-width or 1920-pixel-wide
 * layout.
 */
package cn.eldalio.timetable.views.school

import android.app.Activity
import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController
import cn.eldalio.timetable.MainActivity
import cn.eldalio.timetable.SchoolDataActivity
import cn.eldalio.timetable.SchoolImportActivity
import cn.eldalio.timetable.SchoolLinkActivity
import cn.eldalio.timetable.lib.klib.Blank
import cn.eldalio.timetable.lib.klib.BlockView
import cn.eldalio.timetable.lib.klib.goBack
import cn.eldalio.timetable.store.ktmodel.FormType
import cn.eldalio.timetable.ui.component.form.GroupView
import cn.eldalio.timetable.ui.component.form.InputItemView
import cn.eldalio.timetable.ui.component.form.LongCancelButton
import cn.eldalio.timetable.ui.component.form.LongOkButton
import cn.eldalio.timetable.ui.component.form.SegmentPickerView
import cn.eldalio.timetable.ui.component.form.SelectItemView
import cn.eldalio.timetable.ui.component.form.SwitchItemView
import cn.eldalio.timetable.ui.component.model.SelectUtil
import cn.eldalio.timetable.ui.component.nav.EmptyDataView
import cn.eldalio.timetable.ui.component.nav.FlowTagView
import cn.eldalio.timetable.ui.component.nav.HeaderView
import cn.eldalio.timetable.ui.component.nav.LeadingHintView
import cn.eldalio.timetable.ui.component.nav.PanelView
import cn.eldalio.timetable.ui.theme.themeColor
import com.alibaba.fastjson2.JSON
import kotlinx.coroutines.launch

/**
 * Root of the route; hiltViewModel scopes the view model to the navigation entry, so the form and
 * search state survive recomposition.
 */
@Composable
fun SchoolLinkView(
    navHostController: NavHostController,
    activity: MainActivity
) {
    val vm: SchoolLinkViewViewModel = hiltViewModel()
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(color = MaterialTheme.colorScheme.background),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // In the web, tip or choose states the back arrow resets the view model instead of popping
        // the navigation stack; only from any other state does it leave the screen.
        HeaderView("教务导入", {
            if (!vm.isForm("web") && !vm.isForm("tip") && !vm.isForm("choose")) {
                navHostController.goBack()
            } else {
                vm.reset()
            }
        })
        // The bottom padding comes after verticalScroll, so it pads the scrolled content itself
        // and the last panel can scroll 80 dp clear of the bottom edge.
        Column(
            modifier = Modifier
                .padding(10.dp)
                .fillMaxHeight()
                .verticalScroll(rememberScrollState())
                .padding(bottom = 80.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Only the empty form state and "choose" draw a body; other states, such as web or
            // tip, leave this column empty under the header.
            if (vm.isForm("")) {
                FormView(vm, activity)
            } else if (vm.isForm("choose")) {
                ChooseSchoolView(vm)
            }
        }
    }
}

/**
 * Shows the editable school form, the launch buttons and a static FAQ; every launch path validates
 * the same five conditions before starting another activity.
 */
@Composable
fun FormView(viewModel: SchoolLinkViewViewModel, activity: Activity) {
    // school is read once per composition; the submit lambdas check this reference, while
    // deviceMode and the debug tag picker write through viewModel.schoolInfoModel directly.
    val school = viewModel.schoolInfoModel
    val context = LocalContext.current

    fun toast(msg: String) {
        viewModel.baseRepository.toast(msg)
    }

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        LeadingHintView("完善教务信息") {
            Text(
                text = "从已适配学校中选择(务必）",
                modifier = Modifier
                    .clickable {
                        // ChooseFormTypeAction returns a function, which is invoked right away on
                        // each click.
                        ChooseFormTypeAction(viewModel)()
                    },
                color = themeColor,
                textDecoration = TextDecoration.Underline
            )
        }
        GroupView {
            InputItemView(
                title = "学校全称",
                value = school.name,
                onChange = SchoolNameUpdate(viewModel, school)
            )
            InputItemView(
                title = "校区（可空）",
                value = school.area,
                onChange = SchoolField1Update(viewModel, school)
            )
            InputItemView(
                title = "教务登录地址",
                value = school.finalUrl,
                required = true,
                onChange = SchoolField2Update(viewModel, school)
            )
            SelectItemView(
                title = "登录身份",
                value = school.identity,
                onChange = SchoolField3Update(viewModel, school),
                options = SelectUtil.IDENTITYS
            )
        }

        GroupView {
            SwitchItemView(
                title = "自动输入账号密码",
                value = school.autoInput,
                onChange = SchoolEnabledUpdate(viewModel, school)
            )
            // Username and password fields exist only while autoInput is on; switching it off
            // hides them without clearing their values.
            if (school.autoInput) {
                InputItemView(title = "用户名", value = school.username, onChange = SchoolField4Update(viewModel, school))
                // The field displays getShownPassword() rather than the stored password, matching
                // the masking hint below; edits still go through SchoolField5Update.
                InputItemView(
                    title = "密码",
                    value = school.getShownPassword(),
                    onChange = SchoolField5Update(viewModel, school)
                )
                LeadingHintView("账号密码仅保存在用户手机本地，不会上传到任何第三方服务器，用户可以自行选择是否自动输入账号密码，为了防止其他人偷看你的密码，我们已对密码进行脱敏显示")
            }
        }
        LeadingHintView("网页加载模式")
        // initValues takes label/value pairs, so deviceMode is stored as "pc" or "mobile" while
        // the segments show the Chinese labels.
        SegmentPickerView(
            selection = viewModel.schoolInfoModel.deviceMode, values = SelectUtil.initValues("电脑模式", "pc", "手机模式", "mobile"),
            width = 100.dp,
            onSelectionChange = {
                viewModel.schoolInfoModel.deviceMode = it
            }
        )
        Blank()
        LongOkButton("立即访问", {
            if (school.name == "") {
                toast("学校名称不能为空")
                return@LongOkButton
            }
            if (school.name.length < 4) {
                toast("请务必填写完整学校名称")
                return@LongOkButton
            }
            if (school.finalUrl == "") {
                toast("教务地址不能为空")
                return@LongOkButton
            }
            if (!school.finalUrl.startsWith("http")) {
                toast("教务地址必须以http开头，请注意保持地址完整性")
                return@LongOkButton
            }
            if (school.identity == "") {
                toast("请选择登录身份，这个会影响教务导入")
                return@LongOkButton
            }
            // The code is saved as empty before launching. The intent carries a JSON snapshot
            // taken at click time, so later edits on this screen do not reach the started
            // activity.
            viewModel.saveCode("")
            val intent = Intent(activity, SchoolLinkActivity::class.java)
            intent.putExtra("A", JSON.toJSONString(viewModel.schoolInfoModel))
            context.startActivity(intent)
        })

        Blank()
        // Everything in this block renders only when the repository's debug flag is set.
        if (viewModel.baseRepository.debug) {
            if (viewModel.schoolInfoModels.isNotEmpty()) {
                FlowTagView(viewModel.schoolInfoModels.map { it.name }) {
                    // Tags carry only names, so a tap selects the first model with that name; with
                    // duplicate names, the later models cannot be picked here.
                    viewModel.schoolInfoModel = (viewModel.schoolInfoModels.firstOrNull { i -> i.name == it })!!
                }
            }
            Text("保存并换一个", modifier = Modifier.clickable {
                // The coroutine runs in viewModelScope, so it keeps going if this composable
                // leaves composition and is cancelled only when the view model is cleared.
                viewModel.viewModelScope.launch { saveSchoolAndReload(viewModel) }
            })
            // Same validation as the main button, but routing depends on whether the model already
            // holds captured html.
            LongOkButton("立即访问2", {
                if (school.name == "") {
                    toast("学校名称不能为空")
                    return@LongOkButton
                }
                if (school.name.length < 4) {
                    toast("请务必填写完整学校名称")
                    return@LongOkButton
                }
                if (school.finalUrl == "") {
                    toast("教务地址不能为空")
                    return@LongOkButton
                }
                if (!school.finalUrl.startsWith("http")) {
                    toast("教务地址必须以http开头，请注意保持地址完整性")
                    return@LongOkButton
                }
                if (school.identity == "") {
                    toast("请选择登录身份，这个会影响教务导入")
                    return@LongOkButton
                }
                // Copies the entered name into the school field before serializing, so the started
                // activity sees both set to the same value.
                viewModel.schoolInfoModel.school = viewModel.schoolInfoModel.name
                viewModel.saveCode("")
                // Non-empty html skips the web login and opens SchoolDataActivity directly;
                // otherwise the flow starts at SchoolLinkActivity as usual.
                if (viewModel.schoolInfoModel.html != "") {
                    val intent2 = Intent(activity, SchoolDataActivity::class.java)
                    intent2.putExtra("A", JSON.toJSONString(viewModel.schoolInfoModel))
                    context.startActivity(intent2)
                } else {
                    val intent3 = Intent(activity, SchoolLinkActivity::class.java)
                    intent3.putExtra("A", JSON.toJSONString(viewModel.schoolInfoModel))
                    context.startActivity(intent3)
                }
            })
            Blank()
            LongOkButton("立即访问3", {
                if (school.name == "") {
                    toast("学校名称不能为空")
                    return@LongOkButton
                }
                if (school.name.length < 4) {
                    toast("请务必填写完整学校名称")
                    return@LongOkButton
                }
                if (school.finalUrl == "") {
                    toast("教务地址不能为空")
                    return@LongOkButton
                }
                if (!school.finalUrl.startsWith("http")) {
                    toast("教务地址必须以http开头，请注意保持地址完整性")
                    return@LongOkButton
                }
                if (school.identity == "") {
                    toast("请选择登录身份，这个会影响教务导入")
                    return@LongOkButton
                }
                viewModel.saveCode("")
                // Non-empty data goes straight to SchoolImportActivity. Unlike the other branches,
                // extra "A" here holds the raw data string, not the JSON of the whole model.
                if (viewModel.schoolInfoModel.data != "") {
                    val intent4 = Intent(activity, SchoolImportActivity::class.java)
                    intent4.putExtra("A", viewModel.schoolInfoModel.data)
                    context.startActivity(intent4)
                } else {
                    val intent5 = Intent(activity, SchoolLinkActivity::class.java)
                    intent5.putExtra("A", JSON.toJSONString(viewModel.schoolInfoModel))
                    context.startActivity(intent5)
                }
            })
        }
        LeadingHintView("教务导入常见问题")

        PanelView(
            "0.为什么能进入到课表页面，仍无法解析？",
            "请务必进入个人课表页面，能看到全部周课程，开发者不会解析只有一周的课程（如果你们学校已经有解析脚本，说明有同学已经找到个人课表页面了，请自行多探索下教务页面导航链接，一定要找到个人全部周课表再读取课表）"
        )
        PanelView(
            "1.什么是教务导入？",
            "一般来讲，国内大学都有教务系统，每个同学或老师都可以登录教务系统查看自己的课表，由于每个学校的课表格式不一样，开发者需要为每个学校单独制定解析脚本，用户只要登录教务网站后，访问个人课表并选择全部周课表即可读取、解析、导入到极简课程表App中"
        )
        PanelView("2.教务导入流程？", "1.完善教务导入页面信息，并访问教务网站登录页面\n2.登录并访问个人课表页面\n3.读取课表\n4.解析课表\n5.导入课表")
        PanelView(
            "3.为什么学校教务网站无法访问？",
            "1.尽量先确认在系统浏览器访问教务网站登录页面，然后复制完整网页地址粘贴到上方\n" +
                    "2.请检查贵校教务系统访问是否需要校园网或者VPN\n" +
                    "3.试试退出App,重新访问教务系统\n" +
                    "4.如果遇到网页访问拦截或者样式错乱，请点击底部「辅助工具」，在弹出的菜单中选择「电脑端」或者「手机端」有时候可以绕过网页检查"
        )
        PanelView("4.为什么教务登录失败？", "试试手动输入账号、密码，如果账号密码没有问题仍然失败，应该是贵校教务网站对第三方网页登录有一定的限制，您可以联系开发者帮您在电脑上处理课表导入问题")
        PanelView(
            "5.为什么课表无法读取？",
            "1.目前不支持国外教务系统\n" +
                    "2.目前不支持图片课表读取，以后也不会支持\n" +
                    "3.是否访问到个人课表页面并选择全部周课表,而不是一登录后看到的课表\n" +
                    "4.如果你们学校没有全部周课表，看看页面上有没有导出或者打印按钮，有时候导出或者打印可以看到全部周的课表"
        )
        PanelView(
            "6.为什么读取课表点击后一片空白？",
            "1.试试在读取课表后的空白页面长按顶部的「开始教务导入」，会有惊喜噢"
        )
        PanelView(
            "7.为什么读取课表后解析全失败？",
            "每个学校的课表解析脚本不是凭空产生的，需要开发者一个个去开发，如果你遇到全部解析失败，请在解析页面按要求填写反馈表单即可"
        )
        PanelView(
            "8.为什么读取课表后解析不准确？",
            "由于一个学校，不同的用户会上传不同的课表，课表之间有差异，这个会导致脚本匹配过程出现差异，如果你们学校有多个脚本，请务必切换到绿色脚本上，然后检查课表是否正确，若课表解析不对，可以在页面提交反馈表单。由于某些学校格式实在是难以解析，缺失部分就需要用户自行完善了"
        )
        PanelView(
            "9.如何联系开发者？",
            "以上问题是开发者近一年来被问得最多的问题，请认真看完以上问题再进QQ群反馈：123456789"
        )
    }
}

/**
 * Lets the user search by school name and pick a result through viewModel.choose, or switch to
 * manual entry when nothing matches.
 */
@Composable
fun ChooseSchoolView(viewModel: SchoolLinkViewViewModel) {
    Column {
        LeadingHintView("检索我的学校")
        GroupView {
            InputItemView(
                title = "学校名称",
                value = viewModel.keyword,
                onChange = ChooseSchoolKeywordHandler(viewModel),
            )
        }
        // doSearch is driven by viewModel.keyword, which the input above updates through
        // ChooseSchoolKeywordHandler.
        LongOkButton("搜索", {
            viewModel.doSearch()
        })
        Blank()
        BlockView("特别提示：这里搜索到的学校及教务地址仅作参考，如果不能进入到个人课表页面，请自行输入教务地址") {
            ChooseSchoolNoop()
        }
        Blank()
        // searched separates "no search yet" from "search returned nothing", so the empty-result
        // fallback appears only after a search has run.
        if (viewModel.searched) {
            LeadingHintView("搜索结果")
            viewModel.searchList.forEach {
                GroupView(
                    modifier = Modifier.clickable {
                        viewModel.choose(it)
                    }
                ) {
                    Text(text = it.school)
                }
            }
            if (viewModel.searchList.isEmpty()) {
                EmptyDataView("没有记录")
                Blank()
                LongCancelButton(
                    "自己填写教务信息",
                    {
                        // Replaces formType with a newly constructed FormType, which leaves the
                        // search view for manual entry.
                        viewModel.formType = FormType()
                    },
                )
            }
        }
    }
}

/**
 * Returns page JavaScript for a phone-width layout. If a viewport meta tag exists, only its width
 * and initial scale are overwritten. Otherwise a new tag is added to the first head element, also
 * allowing zoom from 0.2 to 5.
 */
fun loadMobileDeviceScript(): String {
    return "var ele_meta = document.querySelector('meta[name=\"viewport\"]'); if(ele_meta){ ele_meta.content = 'width=device-width,initial-scale=1'} else {var meta = document.createElement('meta');meta.content='width=device-width,initial-scale=1.0,minimum-scale=0.2,maximum-scale=5';meta.name='viewport';document.getElementsByTagName('head')[0].appendChild(meta)}"
}

/**
 * Same logic as the mobile script, but with a fixed width of 1920 so the page lays out as on a
 * desktop screen; the new-tag branch keeps the same 0.2 to 5 zoom range.
 */
fun loadPcDeviceScript(): String {
    return "var ele_meta = document.querySelector('meta[name=\"viewport\"]'); if(ele_meta){ ele_meta.content = 'width=1920,initial-scale=1'} else {var meta = document.createElement('meta');meta.content='width=1920,initial-scale=1.0,minimum-scale=0.2,maximum-scale=5';meta.name='viewport';document.getElementsByTagName('head')[0].appendChild(meta)}"
}
