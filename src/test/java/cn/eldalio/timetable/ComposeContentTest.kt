package cn.eldalio.timetable

import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.Text
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceId
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.compose
import androidx.glance.appwidget.provideContent
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ComposeContentTest {

    @Test
    fun composeContentComposesOnAnActivity() {
        var composed = false
        // setup() drives the activity to resumed, so setContent composes on a live window.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            Text("课程表")
            // SideEffect runs only after a composition is applied, so the flag proves the content
            // composed.
            SideEffect { composed = true }
        }
        // Composition runs on a posted frame; without idling the main looper the assertion would
        // run first.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(composed)
    }

    /**
     * A widget with a single text node, enough to see Glance layouts become views.
     */
    class TextWidget : GlanceAppWidget() {
        override suspend fun provideGlance(context: Context, id: GlanceId) {
            provideContent { androidx.glance.text.Text("课程表") }
        }
    }

    @Test
    fun glanceContentBecomesRemoteViewsWithGlanceLayouts() {
        val context = RuntimeEnvironment.getApplication()
        // compose renders the widget at a fixed size without any host or widget id.
        val remoteViews = runBlocking { TextWidget().compose(context, size = DpSize(250.dp, 110.dp)) }
        // apply inflates the RemoteViews into real views so their text can be searched.
        val view = remoteViews.apply(context, FrameLayout(context))

        // Walks the whole tree, since Glance wraps the text in nested layouts.
        fun texts(v: View): List<CharSequence> = when (v) {
            is TextView -> listOf(v.text)
            is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
            else -> emptyList()
        }
        assertTrue(texts(view).any { it.toString() == "课程表" })
    }
}
