package cn.eldalio.timetable.views.widget

import cn.eldalio.timetable.store.ktmodel.WidgetConfigModel

// 小组件配置页各设置项的修改：复制当前配置并只改对应字段，交给 viewModel.update
fun backgroundColorChanged(viewModel: WidgetViewModel, model: WidgetConfigModel): (String) -> Unit = { viewModel.update(model.copy(backgroundColor = it)) }
/**
 * Each handler copies the model it was built with, not the latest config, so every other field
 * keeps that model's values. Values are passed on unchecked, so an opacity outside 0 to 1 reaches
 * update as given.
 */
fun opacityChanged(viewModel: WidgetViewModel, model: WidgetConfigModel): (Float) -> Unit = { viewModel.update(model.copy(opacity = it)) }
fun bodyColorChanged(viewModel: WidgetViewModel, model: WidgetConfigModel): (String) -> Unit = { viewModel.update(model.copy(bodyColor = it)) }
/**
 * The integer sizes and gaps are not range-checked here; update receives whatever the control
 * produces.
 */
fun headerTopChanged(viewModel: WidgetViewModel, model: WidgetConfigModel): (Int) -> Unit = { viewModel.update(model.copy(headerTop = it)) }
fun headerBottomChanged(viewModel: WidgetViewModel, model: WidgetConfigModel): (Int) -> Unit = { viewModel.update(model.copy(headerBottom = it)) }
fun headerFontSizeChanged(viewModel: WidgetViewModel, model: WidgetConfigModel): (Int) -> Unit = { viewModel.update(model.copy(headerFontSize = it)) }
fun headerColorChanged(viewModel: WidgetViewModel, model: WidgetConfigModel): (String) -> Unit = { viewModel.update(model.copy(headerColor = it)) }
fun courseFontSizeChanged(viewModel: WidgetViewModel, model: WidgetConfigModel): (Int) -> Unit = { viewModel.update(model.copy(courseFontSize = it)) }
fun courseWidthChanged(viewModel: WidgetViewModel, model: WidgetConfigModel): (Int) -> Unit = { viewModel.update(model.copy(courseWidth = it)) }
fun courseHeightChanged(viewModel: WidgetViewModel, model: WidgetConfigModel): (Int) -> Unit = { viewModel.update(model.copy(courseHeight = it)) }
fun courseMediumGapChanged(viewModel: WidgetViewModel, model: WidgetConfigModel): (Int) -> Unit = { viewModel.update(model.copy(courseMediumGap = it)) }
fun timeFontSizeChanged(viewModel: WidgetViewModel, model: WidgetConfigModel): (Int) -> Unit = { viewModel.update(model.copy(timeFontSize = it)) }
fun timeWidthChanged(viewModel: WidgetViewModel, model: WidgetConfigModel): (Int) -> Unit = { viewModel.update(model.copy(timeWidth = it)) }
fun timeHeightChanged(viewModel: WidgetViewModel, model: WidgetConfigModel): (Int) -> Unit = { viewModel.update(model.copy(timeHeight = it)) }
fun bodyFontSizeChanged(viewModel: WidgetViewModel, model: WidgetConfigModel): (Int) -> Unit = { viewModel.update(model.copy(bodyFontSize = it)) }
/**
 * The show flags and debug are plain booleans in the same config and are saved through the same
 * update.
 */
fun showClassRoomChanged(viewModel: WidgetViewModel, model: WidgetConfigModel): (Boolean) -> Unit = { viewModel.update(model.copy(showClassRoom = it)) }
fun showTeacherChanged(viewModel: WidgetViewModel, model: WidgetConfigModel): (Boolean) -> Unit = { viewModel.update(model.copy(showTeacher = it)) }
fun showClassNameChanged(viewModel: WidgetViewModel, model: WidgetConfigModel): (Boolean) -> Unit = { viewModel.update(model.copy(showClassName = it)) }
fun debugChanged(viewModel: WidgetViewModel, model: WidgetConfigModel): (Boolean) -> Unit = { viewModel.update(model.copy(debug = it)) }

// 预告第二天课程的时间存在缓存 prevHour 中，不在配置里
fun prevHourChanged(viewModel: WidgetViewModel): (String) -> Unit = { viewModel.changePrevHour(it) }
