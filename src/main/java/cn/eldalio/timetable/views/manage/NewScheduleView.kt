/*
 * Renders a form for creating a new schedule: a header with back navigation, one text field bound
 * to the view model's edit item, and a save button. Each keystroke passes a copy of editItem with
 * the new name to onUpdate, and the field always shows whatever name the model holds. Saving calls
 * doSave with the current context, shows the result as a toast, and navigates back only when the
 * result is "ok".
 */
package cn.eldalio.timetable.views.manage

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import cn.eldalio.timetable.lib.klib.Blank
import cn.eldalio.timetable.lib.klib.goBack
import cn.eldalio.timetable.ui.component.form.GroupView
import cn.eldalio.timetable.ui.component.form.InputItemView
import cn.eldalio.timetable.ui.component.form.LongOkButton
import cn.eldalio.timetable.ui.component.nav.HeaderView
import kotlinx.coroutines.runBlocking

@Composable
fun NewScheduleView(navHostController: NavHostController) {
    // hiltViewModel scopes the model to the current navigation destination, so the edited name
    // survives recomposition.
    val model: NewManageViewModel = hiltViewModel()
    val context = LocalContext.current

    Scaffold {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(color = MaterialTheme.colorScheme.background),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Going back from the header does not save the entered name.
            HeaderView(title = "新建课表", goBack = { goBack(navHostController) })

            Column(
                modifier = Modifier
                    .padding(10.dp)
                    .verticalScroll(rememberScrollState())
                    .padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 80.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                GroupView {
                    InputItemView(
                        title = "课表名称",
                        value = model.editItem.name,
                        onChange = {
                            model.onUpdate(model.editItem.copy(name = it))
                        },
                    )
                }

                Blank()

                LongOkButton(
                    text = "确认保存",
                    onClick = {
                        runBlocking {
                            val s = model.doSave(context)
                            // Any string other than "ok" is shown unchanged as the toast text, and
                            // the screen stays open with the entered name kept.
                            if (s == "ok") {
                                model.baseRepository.toast("添加成功")
                                goBack(navHostController)
                            } else {
                                model.baseRepository.toast(s)
                            }
                        }
                    },
                )
            }
        }
    }
}
