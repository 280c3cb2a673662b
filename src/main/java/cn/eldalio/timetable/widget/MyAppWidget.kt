/*
 * Renders a Glance home-screen widget from two JSON strings kept in the widget's Preferences
 * state: a data payload and a display config. Content reads both keys from MyAppWidgetReceiver,
 * parses them with fastjson2 into WidgetDataModel and WidgetConfigModel, and uses default models
 * when parsing gives null. The config's widgetStyle then picks which body is drawn under a shared
 * title.
 */
package cn.eldalio.timetable.widget

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.datastore.preferences.core.Preferences
import androidx.glance.GlanceId
import androidx.glance.GlanceModifier
import androidx.glance.action.actionParametersOf
import androidx.glance.action.clickable
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.action.actionRunCallback
import androidx.glance.appwidget.provideContent
import androidx.glance.background
import androidx.glance.currentState
import androidx.glance.layout.Column
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.padding
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import cn.eldalio.timetable.lib.klib.color
import cn.eldalio.timetable.lib.klib.ifv
import cn.eldalio.timetable.lib.klib.radius
import cn.eldalio.timetable.store.ktmodel.WidgetConfigModel
import cn.eldalio.timetable.store.ktmodel.WidgetDataModel
import com.alibaba.fastjson2.JSON

class MyAppWidget : GlanceAppWidget {

    val count:Int
    constructor(count: Int):super(){
        this.count=count
    }

    override suspend fun provideGlance(context: Context, id: GlanceId) {
        // provideContent hosts Content, so currentState inside it reads this widget's own
        // Preferences.
        provideContent {
            // create your AppWidget here
            Content()
        }
    }

    @Composable
    fun Content() {
        val prefs = currentState<Preferences>()  //每次点击刷新按钮，currentState将会获取小组件的最新状态
        val dataStr=prefs[MyAppWidgetReceiver.currentData]

        // With no stored data string, only a placeholder is drawn. Tapping it runs
        // MarketRefreshCallback with empty parameters, and the early return skips config parsing.
        if(dataStr==null){
            Text(
                text = "待初始化",
                style = TextStyle(fontSize = 12.sp),
                modifier = GlanceModifier.clickable(actionRunCallback<MarketRefreshCallback>(actionParametersOf()))
            )
            return
        }

        //数据
        var data= JSON.parseObject(prefs[MyAppWidgetReceiver.currentData],WidgetDataModel::class.java)?:WidgetDataModel()

        //配置
        var config= JSON.parseObject(prefs[MyAppWidgetReceiver.currentConfig],WidgetConfigModel::class.java)?: WidgetConfigModel()

        // The background uses the config color with config.opacity as alpha. Style 3 gets 5dp
        // padding and every other style gets 10dp.
        Column(
            modifier = GlanceModifier
                .radius(8.dp)
                .background(color(config.backgroundColor)
                    .copy(alpha = config.opacity))
                .fillMaxWidth()
                .padding(ifv(config.widgetStyle==3,5.dp,10.dp))
        ) {
            TopWidgetTitleView(data, config)

            // Styles 0 to 2 each add one body. Style 3 is handled just below, and any other value
            // leaves only the title.
            when(config.widgetStyle){
                0->RealWidget00(data,config)
                1->RealWidget01(data,config)
                2->RealWidget02(data,config)
            }

            if(config.widgetStyle==3){
                RealWidget03(data,config)
            }
        }
    }

    // Composition errors are ignored
    override fun onCompositionError(
        context: Context,
        glanceId: GlanceId,
        appWidgetId: Int,
        throwable: Throwable
    ) {
    }
}
