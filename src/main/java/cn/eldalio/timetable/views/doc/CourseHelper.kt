package cn.eldalio.timetable.views.doc

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

import cn.eldalio.timetable.lib.klib.goBack
import cn.eldalio.timetable.ui.component.form.GroupView
import cn.eldalio.timetable.ui.component.nav.HeaderView

/**
 * 代做课表服务的说明，文字在 CourseHelperKt.kt
 */
@Composable
fun CourseHelper(navHostController: NavHostController) {
    Scaffold {
        Column(Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background)) {
            HeaderView("代做课表服务", { navHostController.goBack() })
            // The bottom padding comes after verticalScroll, so the 80dp gap sits inside the
            // scrolled content below the text. The 10dp padding stays outside the scroll.
            Column(Modifier.padding(10.dp).verticalScroll(rememberScrollState()).padding(bottom = 80.dp)) {
                GroupView(padding = 10.dp) {
                    // The body text is the single composable held in
                    // ComposableSingletonsCourseHelperKt. This screen only adds the header,
                    // scrolling and padding.
                    ComposableSingletonsCourseHelperKt.`lambda-1`()
                }
            }
        }
    }
}
