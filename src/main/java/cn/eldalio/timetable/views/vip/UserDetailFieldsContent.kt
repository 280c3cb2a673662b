package cn.eldalio.timetable.views.vip

import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.unit.sp
import kotlin.jvm.internal.Ref

import cn.eldalio.timetable.ui.component.form.InputItemView

import com.alibaba.fastjson2.JSON
import com.alibaba.fastjson2.JSONWriter

/**
 * Lists the editable profile fields. ID is always read-only; the other four follow the shared
 * readonly flag.
 */
internal class UserDetailFieldsContent(
    private val viewModel: AppSettingViewModel,
    private val readonly: Ref.BooleanRef,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1467212925,
                    changed,
                    -1,
                    "cn.eldalio.timetable.views.vip.UserDetailView.<anonymous>.<anonymous> (UserDetailView.kt:82)",
                )
            }
            // ID is passed true for the read-only argument regardless of readonly, so it can never
            // be edited here.
            InputItemView(
                "ID",
                true,
                false,
                false,
                null,
                false,
                viewModel.loginUser.uuid,
                false,
                null,
                UserDetailIdFieldNoop,
                composer,
                805306422,
                444,
            )
            // Each editable field writes straight back to viewModel.loginUser, so the next
            // composition shows the updated value.
            InputItemView(
                "昵称",
                readonly.element,
                false,
                false,
                null,
                false,
                viewModel.loginUser.nickname,
                false,
                null,
                UserDetailNicknameUpdate(viewModel),
                composer,
                6,
                444,
            )
            InputItemView(
                "微信",
                readonly.element,
                false,
                false,
                null,
                false,
                viewModel.loginUser.wechat,
                false,
                null,
                UserDetailWechatUpdate(viewModel),
                composer,
                6,
                444,
            )
            InputItemView(
                "QQ",
                readonly.element,
                false,
                false,
                null,
                false,
                viewModel.loginUser.qq,
                false,
                null,
                UserDetailQqUpdate(viewModel),
                composer,
                6,
                444,
            )
            InputItemView(
                "城市",
                readonly.element,
                false,
                false,
                null,
                false,
                viewModel.loginUser.city,
                false,
                null,
                UserDetailCityUpdate(viewModel),
                composer,
                6,
                444,
            )
            // Registration details and tip info are shown only for one specific account
            if (viewModel.loginUser.username == "13000000000") {
                // Concatenation with "" turns the number into a string for the text field.
                InputItemView(
                    "注册天数",
                    true,
                    false,
                    false,
                    null,
                    false,
                    "" + viewModel.baseRepository.registDay,
                    false,
                    null,
                    UserDetailRegistDayNoop,
                    composer,
                    805306422,
                    444,
                )
                // Concatenation with "" also renders a null registTime as the text "null".
                InputItemView(
                    "注册时间",
                    true,
                    false,
                    false,
                    null,
                    false,
                    "" + viewModel.baseRepository.registModel.registTime,
                    false,
                    null,
                    UserDetailRegistTimeNoop,
                    composer,
                    805306422,
                    444,
                )
                // The tip info is pretty-printed so its JSON appears line by line in the text
                // below.
                val content = JSON.toJSONString(
                    viewModel.baseRepository.appTipInfo,
                    JSONWriter.Feature.PrettyFormat,
                )
                // Shown at 12sp; every other style argument keeps its default.
                Text(
                    content,
                    null,
                    0L,
                    12.sp,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    null,
                    composer,
                    3072,
                    0,
                    131062,
                )
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
