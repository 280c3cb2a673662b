/*
 * Renders a data-inspection screen that lists every course of the loaded schedule as a titled
 * panel holding its pretty-printed JSON, and lets the user copy the whole schedule as JSON. The
 * view model supplies the course list already sorted, and the repository it exposes does the
 * clipboard copy and the toast.
 */
package cn.eldalio.timetable.views.data

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController

import cn.eldalio.timetable.ui.component.form.LongOkButton
import cn.eldalio.timetable.ui.component.nav.HeaderView
import cn.eldalio.timetable.ui.component.nav.PanelView

import com.alibaba.fastjson2.JSON
import com.alibaba.fastjson2.JSONWriter

/**
 * 展示全部原始数据，并且可复制到剪切板
 */
@Composable
fun TestDataView(navHostController: NavHostController) {
    val testDataViewViewModel: TestDataViewViewModel = hiltViewModel()
    val context = LocalContext.current

    Scaffold { it ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(color = MaterialTheme.colorScheme.background)
        ) {
            HeaderView("查看数据", goBack = {
                navHostController.popBackStack()
            })

            // Padding placed after verticalScroll pads the scrolled content, so an 80dp gap
            // follows the last panel inside this fixed 600dp scroll area.
            Column(
                modifier = Modifier
                    .padding(10.dp)
                    .height(600.dp)
                    .verticalScroll(rememberScrollState())
                    .padding(bottom = 80.dp)
            ) {
                testDataViewViewModel.originCourses.forEach { course ->
                    PanelView("${course.fetchWeekName()}${course.name}") {
                        // Each panel's body is the indented JSON of that one course, and its title
                        // joins the week name and course name with no separator.
                        Text(text = JSON.toJSONString(course, JSONWriter.Feature.PrettyFormat))
                    }
                }
            }

            LongOkButton("复制数据") {
                // Copies the whole schedule model, not only the sorted course list, as compact
                // JSON because no PrettyFormat is passed here.
                testDataViewViewModel.baseRepository.copyData(JSON.toJSONString(testDataViewViewModel.originData))
                testDataViewViewModel.baseRepository.toast("复制成功")
            }
        }
    }

}
