/*
 * Builds the desktop widget settings screen in Compose. WidgetConfigView takes a WidgetViewModel
 * and a MasterViewModel from Hilt and lays out, in one scrolling column, a style picker, a live
 * preview, the settings form, save and permission buttons, and a tips block. ConfigView reads the
 * style from the view model's widgetConfigModel to decide which rows appear. Every row and button
 * gets its handler from a factory given the view model, a holder for it, or the nav controller, so
 * these composables only read state and do not write it.
 */
package cn.eldalio.timetable.views.widget

import android.os.Build
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import cn.eldalio.timetable.lib.klib.Blank
import cn.eldalio.timetable.lib.klib.BlockView
import cn.eldalio.timetable.ui.component.form.AdderView
import cn.eldalio.timetable.ui.component.form.ColorSelectItemView
import cn.eldalio.timetable.ui.component.form.FloatAdderView
import cn.eldalio.timetable.ui.component.form.GroupView
import cn.eldalio.timetable.ui.component.form.LongCancelButton
import cn.eldalio.timetable.ui.component.form.LongOkButton
import cn.eldalio.timetable.ui.component.form.LongPrivateButton
import cn.eldalio.timetable.ui.component.form.SelectItemView
import cn.eldalio.timetable.ui.component.form.SwitchItemView
import cn.eldalio.timetable.ui.component.model.SelectUtil
import cn.eldalio.timetable.ui.component.nav.HeaderView
import cn.eldalio.timetable.ui.component.nav.LeadingHintView
import cn.eldalio.timetable.views.main.MasterViewModel
import kotlin.jvm.internal.Ref

/**
 * Screen entry point; it recomposes whenever the view model state it reads changes, so everything
 * below is rebuilt from that state.
 */
@Composable
fun WidgetConfigView(navHostController: NavHostController) {
    val viewModel:WidgetViewModel = hiltViewModel()
    val masterViewModel:MasterViewModel = hiltViewModel()
    // Called on every composition of this screen, before any field of the view model is read
    // below.
    viewModel.tryInit()
    val context = LocalContext.current
    // Wraps the view model in a mutable holder so the action factories below receive the holder
    // rather than the model; a new holder is made on each composition, pointing at the current
    // model.
    val viewModelRef = Ref.ObjectRef<WidgetViewModel>().apply { element = viewModel }
    Scaffold {
        Column(modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)) {
            HeaderView("桌面小组件", WidgetConfigViewGoBack(navHostController))
            Column(modifier = Modifier
                .padding(10.dp)
                .verticalScroll(rememberScrollState())
                .padding(bottom = 80.dp)
                ) {
                LeadingHintView("选择小组件风格")
                Row(modifier = Modifier.horizontalScroll(rememberScrollState())) {
                    // Offers exactly four styles, indices 0 to 3; the tile whose index equals
                    // validWidget is drawn selected, and tapping tile i hands i to
                    // SetWidgetAction.
                    for (i in 0..3) {
                        GroupView(
                            modifier = Modifier.clickable(
                                onClick = SetWidgetAction(viewModelRef, i)
                            ),
                            selected = viewModel.validWidget == i
                        ) {

                            WidgetStyleLabel(i)
                        }
                        Blank()
                    }
                }
                LeadingHintView("小组件预览") {
                }
                // Style 3 needs the course data from the master view model
                if (viewModel.validWidget != 3) {
                    WidgetView(viewModel)
                } else {
                    Widget03(viewModel, masterViewModel)
                }
                Blank()
                LeadingHintView("个性化设置")
                ConfigView(viewModel)
                // The extra style-3 block keys on widgetConfigModel.widgetStyle, not on
                // validWidget as the preview does.
                if (viewModel.widgetConfigModel.widgetStyle == 3) {
                    GroupView {
                        OffsetRateContent(viewModelRef)
                    }
                    LongPrivateButton("小组件课表样式设置", NavigateToAdjustStyle(
                        navHostController
                    ))
                    Blank()
                }
                LongOkButton("保存配置", SaveWidgetAction(viewModelRef, navHostController))
                Blank()
                // UPSIDE_DOWN_CAKE is API 34, so this exact-alarm permission button appears only
                // on Android 14 and later.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    LongCancelButton("开启闹钟权限，可优化小组件更新", RequestExactAlarmAction(context))
                }
                Blank()
                GroupView {
                    WidgetConfigAddButtonContent(viewModelRef, context)
                }
                Blank()
                // The tips block has a no-op click handler, so tapping it does nothing.
                BlockView(
                    "温馨提示：\n" +
                            "1.桌面小组件可以长按后拖拽改变高度\n" +
                            "2.点击小组件右上角周数，可以强制刷新数据\n" +
                            "3.如果小组件一直不更新，试试删除后重新添加\n" +
                            "4.如果小组件加载失败，请换个小组件风格\n" +
                            "5.设置背景不透明度为0，就相当于设置透明小组件了\n" +
                            "6.由于安卓厂商太多，小组件添加形式各有差异，请自行探索自己的设备如何添加桌面小组件（部分设备在小组件添加页面最底部有一行很小的字，点击进去就可以看到了）",
                    fontSize = 11.sp,
                    onClick = NoOpCallback
                )
            }
        }
    }
}

/**
 * Renders the preview for styles 0, 1 and 2; any other widgetStyle value, including 3, matches no
 * branch and draws nothing.
 */
@Composable
fun WidgetView(viewModel: WidgetViewModel) {
    when(viewModel.widgetConfigModel.widgetStyle){
        0 -> Widget00(viewModel)
        1 -> Widget01(viewModel)
        2 -> Widget02(viewModel)
    }
}

/**
 * Builds the settings form. Each onChange comes from a factory given the view model and the
 * widgetConfigModel read once at the top, so a handler sees the model as it was when this
 * composition ran.
 */
@Composable
fun ConfigView(viewModel: WidgetViewModel) {
    val widgetConfigModel = viewModel.widgetConfigModel
    Column{
        // The first six rows, covering colours, opacity, header margins and header font size, are
        // shown for every style.
        GroupView {
            ColorSelectItemView(
                title = "背景色",
                value = widgetConfigModel.backgroundColor,
                onChange = backgroundColorChanged(viewModel, widgetConfigModel)
            )
            FloatAdderView(
                title = "背景不透明度（设0即透明）",
                value = widgetConfigModel.opacity,
                onChange = opacityChanged(viewModel, widgetConfigModel)
            )
            ColorSelectItemView(
                title = "文字颜色",
                value = widgetConfigModel.bodyColor,
                isText = true,
                onChange = bodyColorChanged(viewModel, widgetConfigModel)
            )
            AdderView(
                title = "标题栏上边距",
                value = widgetConfigModel.headerTop,
                onChange = headerTopChanged(viewModel, widgetConfigModel)
            )
            AdderView(
                title = "标题栏下边距",
                value = widgetConfigModel.headerBottom,
                onChange = headerBottomChanged(viewModel, widgetConfigModel)
            )
            // Header font size is held between 10 and 30 by the min and max passed to AdderView.
            AdderView(
                title = "标题栏字体大小",
                value = widgetConfigModel.headerFontSize,
                min = 10,
                max = 30,
                onChange = headerFontSizeChanged(viewModel, widgetConfigModel)
            )
            // Styles 0, 1 and 2 get the course and time layout rows below; style 3 gets only the
            // today text colour in the else branch.
            if(widgetConfigModel.widgetStyle != 3) {
                AdderView(
                    title = "课程字号",
                    value = widgetConfigModel.courseFontSize,
                    min = 10,
                    max = 30,
                    onChange = courseFontSizeChanged(viewModel, widgetConfigModel)
                )
                // Course width shows for styles 0 and 1. Example: with style 2 this row is
                // skipped, while course font size above still shows.
                if(widgetConfigModel.widgetStyle != 2){
                    AdderView(
                        title = "课程宽度",
                        value = widgetConfigModel.courseWidth,
                        min = 30,
                        max = 300,
                        onChange = courseWidthChanged(viewModel, widgetConfigModel)
                    )
                }
                // Course height shows only for style 1, so style 1 sizes courses by both width and
                // height.
                if(widgetConfigModel.widgetStyle == 1){
                    AdderView(
                        title = "课程高度",
                        value = widgetConfigModel.courseHeight,
                        min = 30,
                        max = 300,
                        onChange = courseHeightChanged(viewModel, widgetConfigModel)
                    )
                }
                AdderView(
                    title = "时间字号",
                    value = widgetConfigModel.timeFontSize,
                    min = 10,
                    max = 30,
                    onChange = timeFontSizeChanged(viewModel, widgetConfigModel)
                )
                // Time width shows for styles 0 and 2. Example: style 1 shows time font size but
                // no time width, and, per the next check, no time height either.
                if(widgetConfigModel.widgetStyle != 1) {
                    AdderView(
                        title = "时间宽度",
                        value = widgetConfigModel.timeWidth,
                        min = 30,
                        max = 300,
                        onChange = timeWidthChanged(viewModel, widgetConfigModel)
                    )
                }
                // Time height shows only for style 2, the one style whose time cells are sized by
                // height.
                if(widgetConfigModel.widgetStyle == 2){
                    AdderView(
                        title = "时间高度",
                        value = widgetConfigModel.timeHeight,
                        min = 30,
                        max = 300,
                        onChange = timeHeightChanged(viewModel, widgetConfigModel)
                    )
                }
                AdderView(
                    title = "内容字号",
                    value = widgetConfigModel.bodyFontSize,
                    min = 10,
                    max = 30,
                    onChange = bodyFontSizeChanged(viewModel, widgetConfigModel)
                )

                // Unlike the font-size rows, course spacing may go down to 0.
                AdderView(
                    title = "课程间距",
                    value = widgetConfigModel.courseMediumGap,
                    min = 0,
                    max = 30,
                    onChange = courseMediumGapChanged(viewModel, widgetConfigModel)
                )
                // The three visibility switches and debug follow, each bound to a boolean of the
                // config model.
                SwitchItemView(
                    title = "显示教室",
                    value = widgetConfigModel.showClassRoom,
                    onChange = showClassRoomChanged(viewModel, widgetConfigModel)
                )
                SwitchItemView(
                    title = "显示教师",
                    value = widgetConfigModel.showTeacher,
                    onChange = showTeacherChanged(viewModel, widgetConfigModel)
                )
                SwitchItemView(
                    title = "显示班级",
                    value = widgetConfigModel.showClassName,
                    onChange = showClassNameChanged(viewModel, widgetConfigModel)
                )
                SwitchItemView(
                    title = "调试模式",
                    value = widgetConfigModel.debug,
                    onChange = debugChanged(viewModel, widgetConfigModel)
                )
                // The preview hour is read from the view model itself rather than from
                // widgetConfigModel, and its handler is built from the view model alone.
                val prevHour = viewModel.prevHour
                // The options come from SelectUtil with an empty prefix, a ":00" suffix and the
                // bounds 12 and 23, and prevHour is passed to SelectItemView as the selected
                // value.
                val options = SelectUtil.initWithUnit("", ":00", 12, 23)
                SelectItemView(
                    title = "预告第二天课程时间",
                    options = options,
                    value = prevHour,
                    onChange = prevHourChanged(viewModel)
                )
            }else {
                // For style 3 this colour uses headerColor, a field no other style's rows touch.
                ColorSelectItemView(
                    title = "今天文字颜色",
                    value = widgetConfigModel.headerColor,
                    isText = true,
                    onChange = headerColorChanged(viewModel, widgetConfigModel)
                )
            }
        }
    }
}
