/*
 * Renders five labelled switches, each showing one boolean flag of the given schedule config
 * model. Each switch passes its changes to its own toggle handler, built from the shared view
 * model reference and the same model. The switches appear in a fixed order, with the module and
 * time options first and home quick edit last.
 */
package cn.eldalio.timetable.views.config

import androidx.compose.runtime.Composable
import cn.eldalio.timetable.store.ktmodel.ScheduleConfigModel
import cn.eldalio.timetable.ui.component.form.SwitchItemView
import cn.eldalio.timetable.views.time.ScheduleViewModel
import kotlin.jvm.internal.Ref

/**
 * 课程配置开关列表
 */
internal class ScheduleConfigSwitchesContent(
    private val scheduleConfigModel: ScheduleConfigModel,
    private val viewModel: Ref.ObjectRef<ScheduleViewModel>,
) : @Composable () -> Unit {
    /**
     * Each value is read from the model when this composes, and new handler objects are made on
     * every recomposition.
     */
    @Composable
    override fun invoke() {
        SwitchItemView(
            title = "是否需要教室模块",
            value = scheduleConfigModel.needClassRoom,
            onChange = ClassRoomToggleHandler(viewModel, scheduleConfigModel),
        )
        SwitchItemView(
            title = "是否需要教师模块",
            value = scheduleConfigModel.needTeacher,
            onChange = TeacherToggleHandler(viewModel, scheduleConfigModel),
        )
        SwitchItemView(
            title = "是否需要班级模块",
            value = scheduleConfigModel.needClassName,
            onChange = ClassNameToggleHandler(viewModel, scheduleConfigModel),
        )
        SwitchItemView(
            title = "是否需要自定义时间",
            value = scheduleConfigModel.needSelfTime,
            onChange = SelfTimeToggleHandler(viewModel, scheduleConfigModel),
        )
        // The label means "quick-edit courses on the home page" and is bound to
        // enableHomeQuickEdit.
        SwitchItemView(
            title = "首页快捷编辑课程",
            value = scheduleConfigModel.enableHomeQuickEdit,
            onChange = HomeQuickEditToggleHandler(viewModel, scheduleConfigModel),
        )
    }
}
