/*
 * Composable screen that lists the colors held by ColorViewModel and lets the user add or delete
 * them. Each entry from listColor() becomes a clickable row that hands the view model and the
 * color to ItemEvent. Two local flags open a color picker or a text input dialog, and both send
 * their result to collectColor. While the view model reports the "edit" form, a bottom sheet
 * offers a single delete action, and closing the sheet is reported back through sheetEvent.
 */
package cn.eldalio.timetable.views.base

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import cn.eldalio.timetable.hilt.repo.ColorViewModel
import cn.eldalio.timetable.ui.component.form.BottomSheet
import cn.eldalio.timetable.ui.component.form.GroupView
import cn.eldalio.timetable.ui.component.form.SheetModel
import cn.eldalio.timetable.ui.component.form.ShowColorPickerView
import cn.eldalio.timetable.ui.component.form.ShowInputDialog
import cn.eldalio.timetable.ui.component.nav.EmptyDataView
import cn.eldalio.timetable.ui.component.nav.HeaderView

/**
 * 收藏的颜色
 */
@Composable
fun CollectColorView(navHostController: NavHostController) {
    // Hilt supplies the view model. The list, the form state and every change go through it, so
    // the screen keeps only the two dialog flags itself.
    val dataStore = hiltViewModel<ColorViewModel>()
    val isShowColorPicker = remember { mutableStateOf(false) }
    // This flag is cleared only in onDismissEvent. The submit callback returns true and does not
    // reset it.
    val isShowValueInput = remember { mutableStateOf(false) }
    Scaffold {
        Column(
            Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.background),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            HeaderView(
                title = "我收藏的颜色", goBack = { navHostController.popBackStack() }
            ){ HeaderEvent(dataStore) }
            // BottomEnd alignment makes the operation GroupView, drawn after the column, sit over
            // its bottom-end corner. The column's 80.dp bottom padding keeps the last rows from
            // staying hidden under that overlay.
            Box(contentAlignment = Alignment.BottomEnd) {
                Column(Modifier
                    .padding(10.dp)
                    .fillMaxHeight()
                    .verticalScroll(rememberScrollState())
                    .padding(bottom = 80.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start) {
                    // The list is read again from the view model on each recomposition.
                    for (color in dataStore.listColor()) {
                        GroupView(
                            modifier = Modifier.clickable (onClick = { ItemEvent( dataStore, color) }),
                            content = { ColorItem(color) },
                            paddingVertical = 15.dp
                        )
                    }
                    // The empty message depends on the raw collectColors string being exactly
                    // empty, not on the list it produces.
                    if (dataStore.collectColors == "") {
                        EmptyDataView(msg = "当前暂无收藏的颜色")
                    }
                }
                GroupView(
                    content = { OperationEvent({ isShowColorPicker.value = true },
                        { isShowValueInput.value = true }) },
                    paddingVertical = 10.dp,
                )
            }
            if (isShowColorPicker.value) {
                // The picker opens with an empty value. An empty result adds nothing, and the flag
                // is cleared in both cases.
                ShowColorPickerView("") {
                    if (it != "") {
                        dataStore.collectColor(it)
                    }
                    isShowColorPicker.value = false
                }
            }
            if (isShowValueInput.value) {
                // The whole text, which may hold several comma-separated codes, goes to
                // collectColor in one call.
                ShowInputDialog("", placeholder = "支持一次性填写多个颜色代码，以逗号分隔，单个颜色代码示例：#AEAB03",
                    multiLine = true, onSubmitEvent = {
                        dataStore.collectColor(it)
                        true
                    }, onDismissEvent = { isShowValueInput.value = false })
            }
        }
        // The sheet sits inside the Scaffold but outside the Column. Delete passes no color, so it
        // acts on whatever the view model currently holds.
        if (dataStore.isForm("edit")) {
            val actions = listOf(
                SheetModel(
                    name = "删除",
                    color = MaterialTheme.colorScheme.error,
                    action = {
                        dataStore.deleteColor()
                    }),
            )
            BottomSheet(
                title = "执行操作",
                onDismiss = { dataStore.sheetEvent("dismiss") },
                sheets = actions
            )
        }
    }
}
