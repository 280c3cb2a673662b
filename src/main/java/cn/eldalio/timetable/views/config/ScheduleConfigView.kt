/*
 * Builds the schedule settings screen: a header with back navigation above a scrolling column of
 * three grouped sections and a confirm button. Each section reads the scheduleConfigModel taken
 * from the Hilt-provided view model during composition, and edits go back through that view model.
 * Pressing the button runs ScheduleConfigSaveAction with the view model, context and navigation
 * controller.
 */
package cn.eldalio.timetable.views.config

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController

import cn.eldalio.timetable.lib.klib.goBack
import cn.eldalio.timetable.ui.component.form.GroupView
import cn.eldalio.timetable.ui.component.form.LongOkButton
import cn.eldalio.timetable.ui.component.nav.HeaderView
import cn.eldalio.timetable.views.time.ScheduleViewModel
import kotlin.jvm.internal.Ref

/*
  课表配置页
 */
@Composable
fun ScheduleConfigView(navHostController: NavHostController) {
  // The view model sits in a Ref.ObjectRef holder, so every reader below goes through element.
  val viewModel = Ref.ObjectRef<ScheduleViewModel>().apply { element = hiltViewModel() }
  val context = LocalContext.current
  // Read during composition and passed to each of the three sections below.
  val scheduleConfigModel = viewModel.element.scheduleConfigModel

  Scaffold {
    Column(
      Modifier
        .fillMaxSize()
        .background(MaterialTheme.colorScheme.background)
    ) {
      HeaderView("课表设置", goBack = { navHostController.goBack() })
      // The bottom padding comes after verticalScroll, so it pads the scrolled content rather than
      // the viewport.
      Column(
        Modifier
          .padding(10.dp)
          .verticalScroll(rememberScrollState())
          .padding(bottom = 80.dp)
      ) {
        GroupView(content = {
          ScheduleConfigFormContent(scheduleConfigModel, viewModel)
        })
        GroupView(content = {
          ScheduleConfigWeekRow(scheduleConfigModel)
        })
        // The call's result is itself invoked by the trailing parentheses.
        GroupView(content = {
          ScheduleConfigSwitchesContent(scheduleConfigModel, viewModel)()
        })
        Spacer(modifier = Modifier.size(20.dp))
        LongOkButton("确定", ScheduleConfigSaveAction(
          viewModel,
          context,
          navHostController
        ))
      }
    }
  }
}
