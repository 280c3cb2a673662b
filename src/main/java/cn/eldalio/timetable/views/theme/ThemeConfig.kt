/*
 * Builds a color-scheme settings screen: the user picks a color family, picks the course fields
 * that group the coloring, sees a schedule preview and confirms. ThemeConfig gets one
 * MasterViewModel from hiltViewModel and passes that same instance to ThemeItemView,
 * CourseItemView and SchedulePageView. Their shared state is the view model's currentTheme and
 * groupFields. Choosing a family calls changeTheme. Toggling a field calls changeTheme again with
 * currentThemeMode, but only once a family is chosen. The confirm button calls saveTheme.
 */
package cn.eldalio.timetable.views.theme

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import cn.eldalio.timetable.lib.klib.Blank
import cn.eldalio.timetable.lib.klib.chooseColor
import cn.eldalio.timetable.lib.klib.goBack
import cn.eldalio.timetable.lib.klib.radius
import cn.eldalio.timetable.store.ktmodel.ThemeModel
import cn.eldalio.timetable.ui.component.form.LongOkButton
import cn.eldalio.timetable.ui.component.model.SelectDO
import cn.eldalio.timetable.ui.component.nav.HeaderView
import cn.eldalio.timetable.ui.component.nav.HintText
import cn.eldalio.timetable.ui.component.nav.LeadingHintView
import cn.eldalio.timetable.ui.theme.themeColor
import cn.eldalio.timetable.views.calendar.ALL_FIELDS
import cn.eldalio.timetable.views.main.MasterViewModel
import cn.eldalio.timetable.views.shown.SchedulePageView

@Composable
fun ThemeConfig(navHostController: NavHostController){
    val viewModel = hiltViewModel<MasterViewModel>()
    val themeModels = viewModel.getThemeModels() //主题色系
    Scaffold { padding->
        Column(modifier = Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background)) {
            HeaderView(title = "一键配色", goBack = {goBack(navHostController)})
            // Padding before verticalScroll is fixed around the viewport. The bottom padding after
            // it is added to the scrolled content, leaving 80dp of space below the confirm button.
            Column( modifier = Modifier.padding(10.dp).verticalScroll(rememberScrollState()).padding(bottom = 80.dp), horizontalAlignment = Alignment.Start) {
                LeadingHintView(text = "选择色系")
                Row( modifier = Modifier.horizontalScroll(rememberScrollState()) ) {
                    // One swatch card per model from getThemeModels, in a horizontally scrolling
                    // row with a Blank gap after each card.
                    for(item in themeModels){
                        ThemeItemView(item,viewModel)
                        Blank()
                    }
                }

                Blank()
                LeadingHintView(text = "根据字段配色")
                Row( modifier = Modifier.horizontalScroll(rememberScrollState()) ) {
                    // One toggle chip per entry of ALL_FIELDS. The chip's item.value is what goes
                    // into or out of groupFields.
                    for(item in ALL_FIELDS){
                        CourseItemView(item,viewModel)
                        Blank()
                    }
                }

                Blank()
                LeadingHintView(text = "配色预览")

                // The preview is given the same view model instance that the selectors above write
                // to.
                SchedulePageView(viewModel = viewModel)

                Blank()
                // Saving happens before the toast and before navigating back, so the screen is
                // only left once saveTheme has been called.
                LongOkButton("确定"){
                    viewModel.saveTheme()
                    viewModel.toast("保存成功");
                    goBack(navHostController)
                }
            }
        }
    }

}

/**
 * Shows one color family as five overlapping circles above its name, framed by a border chosen
 * through chooseColor depending on whether item.id equals viewModel.currentTheme. Tapping it
 * passes the model to changeTheme.
 */
@Composable
fun ThemeItemView(item: ThemeModel, viewModel: MasterViewModel){
    val chooseDateColors = item.getBgColors()
    Column(
        modifier = Modifier
            .border(
                BorderStroke(2.dp, chooseColor(item.id == viewModel.currentTheme, themeColor, MaterialTheme.colorScheme.surface)),
                RoundedCornerShape(10.dp)
            )
            .radius(10.dp)
            .background(MaterialTheme.colorScheme.surface)
            .clickable {
                viewModel.changeTheme(item)
            }
            .padding(top = 5.dp)
            .padding(horizontal = 2.dp, vertical = 6.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row() {
            // Each 20dp circle is shifted by (2 - index) * 10dp. For indexes 0 to 4 that is +20,
            // +10, 0, -10 and -20, which turns the natural x positions 0, 20, 40, 60, 80 into 20,
            // 30, 40, 50, 60. The circles then overlap by half and sit around the middle one.
            // zIndex equal to index draws later circles on top, and getBgColors must supply at
            // least five colors.
            for (index in 0 until 5){
                Text(
                    "",
                    modifier = Modifier
                        .offset(x = ((2 - index) * 10).dp)
                        .zIndex(index.toFloat())
                        .width(20.dp)
                        .height(20.dp)
                        .radius(10.dp)
                        .background(chooseDateColors.get(index))
                )
            }
        }
        HintText(text = item.name)
    }

}

/**
 * Shows one field as a chip, bordered through chooseColor depending on whether groupFields
 * contains item.value. Tapping it toggles that field in the grouping.
 */
@Composable
fun CourseItemView(item: SelectDO, viewModel: MasterViewModel){
    Column(
        modifier = Modifier
            .border(
                BorderStroke(2.dp, chooseColor(viewModel.groupFields.contains(item.value), themeColor, MaterialTheme.colorScheme.surface)),
                RoundedCornerShape(10.dp)
            )
            .radius(10.dp)
            .background(MaterialTheme.colorScheme.surface)
            .clickable {
                // A selected field is removed only while more than one is selected, so groupFields
                // never becomes empty through this chip. An unselected field is added only in the
                // else branch, so it cannot be added twice. Both paths assign a new list.
                if(viewModel.groupFields.contains(item.value)){
                    if(viewModel.groupFields.size>1){
                        viewModel.groupFields=viewModel.groupFields.filter { it != item.value }
                    } else {
                        viewModel.toast("至少选择一个字段");
                    }
                } else {
                    viewModel.groupFields=viewModel.groupFields.toMutableList().apply { add(item.value) }
                }
                // This runs whether or not the toggle above changed anything. When currentTheme is
                // empty, only a toast is shown and changeTheme is skipped.
                if(viewModel.currentTheme == ""){
                    viewModel.toast("请先选择一个色系");
                } else {
                    viewModel.changeTheme(viewModel.currentThemeMode)//重新分配课程(颜色)
                }
            }
            .padding(horizontal = 12.dp, vertical = 6.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(text = item.label , fontSize = 13.sp)
    }
}
