/*
 * Two Compose test screens: one links a start and an end time held in local state, and the other
 * shows a number that changes only when its caller passes the new value back.
 */
package cn.eldalio.timetable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.navigation.NavHostController

import cn.eldalio.timetable.lib.MyTimeTool
import cn.eldalio.timetable.ui.component.form.LongOkButton
import cn.eldalio.timetable.ui.component.form.DoublePickerItemView
import cn.eldalio.timetable.ui.component.nav.BigHeaderView

@Composable
fun TestBindView(navHostController: NavHostController) {
    // remember keeps both strings across recompositions of this screen.
    val startTime = remember { mutableStateOf("10:00") }
    val endTime = remember { mutableStateOf("12:00") }

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        BigHeaderView(text = "测试双重绑定") {}
        // Picking a start overwrites the end with MyTimeTool.gapTime(start, 20), while picking an
        // end leaves the start as it is.
        DoublePickerItemView(
            title = "测试",
            startTime = startTime.value, startTimeChange = {
                startTime.value = it
                endTime.value = MyTimeTool.gapTime(it, 20)
            },
            endTime = endTime.value, endTimeChange = {
                endTime.value = it
            })
        // Shifts the start by 10 and the end by 20 independently, bypassing the picker's
        // start-to-end link.
        LongOkButton(text = "改变", onClick = {
            startTime.value = MyTimeTool.gapTime(startTime.value, 10)
            endTime.value = MyTimeTool.gapTime(endTime.value, 20)
        })
    }
}

/**
 * 测试函数式传值
 */
@Composable
fun T1View(num: Int, valueChange: (num: Int) -> Unit) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text("num:$num")
        // Only reports num + 1; the text updates when the caller passes that value back in.
        LongOkButton("内部+1", onClick = { valueChange(num + 1) })
    }
}
