package cn.eldalio.timetable

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.Text
import androidx.compose.runtime.SideEffect
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ComposeContentTest {

    @Test
    fun composeContentComposesOnAnActivity() {
        var composed = false
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            Text("课程表")
            SideEffect { composed = true }
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(composed)
    }
}
