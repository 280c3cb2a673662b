/*
 * Keeps each placed MyAppWidget filled with schedule data from the injected repository. A system
 * widget update, or a broadcast whose action is "updateAction", starts a main-scope coroutine that
 * reloads the repository. It then writes the widget model and the widget config as JSON text into
 * each widget's Glance preferences state and asks Glance to redraw that widget.
 */
package cn.eldalio.timetable.widget

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent

import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.state.updateAppWidgetState
import androidx.glance.state.PreferencesGlanceStateDefinition

import cn.eldalio.timetable.hilt.repo.BaseRepository
import cn.eldalio.timetable.hilt.repo.mlog

import com.alibaba.fastjson2.JSON

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

// Receiver 继承自动生成的 Hilt_MyAppWidgetReceiver，注入 BaseRepository
@AndroidEntryPoint
class MyAppWidgetReceiver : Hilt_MyAppWidgetReceiver() {

    @Inject
    lateinit var baseRepository: BaseRepository

    /**
     * Every observeData call launches its own job in this scope, and nothing here waits for or
     * cancels an earlier job.
     */
    private val coroutineScope = MainScope()

    // widget 状态中保存数据的 Key
    companion object {
        // Both keys hold JSON text built by fastjson2, so anything reading them must parse it back
        // into matching types.
        val currentData = stringPreferencesKey("currentData")
        val currentConfig = stringPreferencesKey("currentConfig")
    }

    override val glanceAppWidget: GlanceAppWidget = MyAppWidget(0)

    override fun onEnabled(context: Context?) {
        super.onEnabled(context)
        mlog("widget enabled: ${baseRepository.getScheduleConfigModel()}")
    }

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        mlog("update widget: ${appWidgetIds.size} ${baseRepository.getScheduleConfigModel().name}")
        observeData(context)
    }

    /**
     * The super call dispatches the standard widget broadcasts, which is how onUpdate gets
     * reached; only the custom action takes the extra refresh path below.
     */
    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        mlog("receive widget update")

        // 应用数据变化时刷新
        if (intent.action == "updateAction") {
            observeData(context)
        }
    }

    private fun observeData(context: Context) {
        coroutineScope.launch {
            mlog("start init widget")

            // The repository reload finishes before the widget model and config are read, so the
            // widgets are written from freshly loaded data rather than the previous snapshot. It
            // suspends rather than blocks, so the main thread stays free while the stores load.
            baseRepository.reload(update = true)

            mlog("end init widget")

            val widgetModel = baseRepository.getWidgetDataModel()
            val scheduleConfig = baseRepository.getValidWidget()

            widgetModel.also {
                val manager = GlanceAppWidgetManager(context)
                // Holds the ids of all currently placed MyAppWidget instances; when none are
                // placed the loop body never runs and nothing is written.
                val widgetIds = manager.getGlanceIds(MyAppWidget::class.java)
                for (it in widgetIds) {
                    // 把数据和配置写入每个 widget 的状态，再刷新显示
                    updateAppWidgetState(
                        context,
                        PreferencesGlanceStateDefinition,
                        it
                    ) {
                        // The existing preferences are copied first, so any other keys in the
                        // widget state survive the write.
                        val mutablePreferences = it.toMutablePreferences().apply {
                            set(
                                Companion.currentData,
                                JSON.toJSONString(widgetModel)
                            )
                        }

                        // The block stores whatever it returns, and apply returns the same object,
                        // so both keys land in one write.
                        mutablePreferences.apply {
                            set(
                                Companion.currentConfig,
                                JSON.toJSONString(scheduleConfig)
                            )
                        }
                    }

                    // The redraw runs only after the state write completes, so it reads the new
                    // JSON rather than the old values.
                    glanceAppWidget.update(context, it)
                }
            }
        }
    }
}
