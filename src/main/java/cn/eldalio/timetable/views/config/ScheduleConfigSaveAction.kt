/*
 * A no-argument callback that saves the schedule view model with the given context, shows a
 * success toast, then calls goBack.
 */
package cn.eldalio.timetable.views.config

import android.content.Context
import androidx.navigation.NavHostController
import cn.eldalio.timetable.lib.klib.goBack
import cn.eldalio.timetable.views.time.ScheduleViewModel
import kotlin.jvm.internal.Ref

/**
 * 保存配置并返回上一页
 */
internal class ScheduleConfigSaveAction(
    private val viewModel: Ref.ObjectRef<ScheduleViewModel>,
    private val context: Context,
    private val navHostController: NavHostController,
) : () -> Unit {
    override fun invoke() {
        // The shared reference is read on each call, so the model it holds at that moment is
        // saved.
        viewModel.element.save(context)
        viewModel.element.toast("保存成功")
        navHostController.goBack()
    }
}
