/*
 * Renders switches for class-start and class-end reminders, each revealing a lead-time picker when
 * on; every edit passes a copy of the given notifyConfig to viewModel.update.
 */
package cn.eldalio.timetable.views.notify

import androidx.compose.runtime.Composable
import cn.eldalio.timetable.store.ktmodel.NotifyModel
import cn.eldalio.timetable.ui.component.form.SelectItemView
import cn.eldalio.timetable.ui.component.form.SwitchItemView
import cn.eldalio.timetable.ui.component.model.SelectUtil

/**
 * Each callback copies the notifyConfig passed in, changing just one field before handing it to
 * update.
 */
@Composable
fun NotifyReminderItems(
    notifyConfig: NotifyModel,
    viewModel: NotifyConfigViewModel,
) {
    // 编辑配置数据
    SwitchItemView(
        title = "开启上课提醒",
        value = notifyConfig.openNotice,
        onChange = { newValue ->
            viewModel.update(notifyConfig.copy(openNotice = newValue))
        }
    )

    // The lead-time picker appears only while start reminders are on; turning them off hides it
    // but keeps beforeTime.
    if (notifyConfig.openNotice) {
        // 提前通知的时间
        SelectItemView(
            title = "提前多久提醒",
            value = notifyConfig.beforeTime,
            onChange = { newValue ->
                viewModel.update(notifyConfig.copy(beforeTime = newValue))
            },
            options = SelectUtil.BEFORE_NOTIFY_TIMES
        )
    }

    SwitchItemView(
        title = "开启下课提醒",
        value = notifyConfig.endNotice,
        onChange = { newValue ->
            viewModel.update(notifyConfig.copy(endNotice = newValue))
        }
    )

    // Same pattern for end reminders, driving beforeEndTime with the same BEFORE_NOTIFY_TIMES
    // options.
    if (notifyConfig.endNotice) {
        // 提前通知的时间
        SelectItemView(
            title = "提前多久提醒",
            value = notifyConfig.beforeEndTime,
            onChange = { newValue ->
                viewModel.update(notifyConfig.copy(beforeEndTime = newValue))
            },
            options = SelectUtil.BEFORE_NOTIFY_TIMES
        )
    }
}
