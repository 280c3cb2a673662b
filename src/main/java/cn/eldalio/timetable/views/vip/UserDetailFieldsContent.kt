/*
 * Lays out the login user's fields as input rows. The ID row is always read-only, while the
 * nickname, WeChat, QQ and city rows follow the readonly flag and write edits back through one
 * update handler per field.
 */
package cn.eldalio.timetable.views.vip

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

import cn.eldalio.timetable.ui.component.form.InputItemView

import com.alibaba.fastjson2.JSON
import com.alibaba.fastjson2.JSONWriter

@Composable
internal fun UserDetailFieldsContent(viewModel: AppSettingViewModel, readonly: Boolean) {
    // The ID is never edited here, so its handler is a no-op object.
    InputItemView("ID", viewModel.loginUser.uuid, readOnly = true, onChange = UserDetailIdFieldNoop)
    InputItemView("昵称", viewModel.loginUser.nickname, readOnly = readonly, onChange = UserDetailNicknameUpdate(viewModel))
    InputItemView("微信", viewModel.loginUser.wechat, readOnly = readonly, onChange = UserDetailWechatUpdate(viewModel))
    InputItemView("QQ", viewModel.loginUser.qq, readOnly = readonly, onChange = UserDetailQqUpdate(viewModel))
    InputItemView("城市", viewModel.loginUser.city, readOnly = readonly, onChange = UserDetailCityUpdate(viewModel))
    // Registration details and tip info are shown only for one specific account
    if (viewModel.loginUser.username == "13000000000") {
        // Concatenating with "" turns the repository value into text, and a null value becomes
        // "null".
        InputItemView("注册天数", "" + viewModel.baseRepository.registDay, readOnly = true, onChange = UserDetailRegistDayNoop)
        InputItemView("注册时间", "" + viewModel.baseRepository.registModel.registTime, readOnly = true, onChange = UserDetailRegistTimeNoop)
        // appTipInfo is pretty-printed with fastjson2 and drawn as plain 12.sp text rather than as
        // an input row.
        val content = JSON.toJSONString(
            viewModel.baseRepository.appTipInfo,
            JSONWriter.Feature.PrettyFormat,
        )
        Text(content, fontSize = 12.sp)
    }
}
