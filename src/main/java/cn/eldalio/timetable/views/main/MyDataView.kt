package cn.eldalio.timetable.views.main

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController

import cn.eldalio.timetable.lib.klib.goBack
import cn.eldalio.timetable.ui.component.form.GroupView
import cn.eldalio.timetable.ui.component.form.InputItemView
import cn.eldalio.timetable.ui.component.nav.HeaderView
import cn.eldalio.timetable.views.data.TestDataViewViewModel

/**
 * 我的数据：当前课表、课程数、使用天数和账号
 */
@Composable
fun MyDataView(navHostController: NavHostController) {
    // Course count comes from this view model's originData. The schedule name, usage days and
    // account come from its repository.
    val viewModel: TestDataViewViewModel = hiltViewModel()
    val repository = viewModel.baseRepository
    Scaffold {
        Column(Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background)) {
            HeaderView("我的数据", { navHostController.goBack() })
            Column(Modifier.padding(10.dp)) {
                GroupView {
                    // All rows are read-only, and the empty lambdas ignore edits.
                    InputItemView("当前课表", repository.scheduleConfigModel.name, readOnly = true) {}
                    InputItemView("课程数", "" + viewModel.originData.courses.size, readOnly = true) {}
                    InputItemView("使用天数", "" + repository.registDay, readOnly = true) {}
                    // An empty username shows "未登录" rather than a blank row.
                    InputItemView("账号", repository.loginUser.username.ifEmpty { "未登录" }, readOnly = true) {}
                }
            }
        }
    }
}
