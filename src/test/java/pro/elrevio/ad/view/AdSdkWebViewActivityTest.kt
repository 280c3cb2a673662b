package pro.elrevio.ad.view

import android.content.Intent
import android.webkit.WebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pro.elrevio.ad.R

@RunWith(RobolectricTestRunner::class)
class AdSdkWebViewActivityTest {

    private fun loaded(url: String?): String? {
        val intent = Intent(RuntimeEnvironment.getApplication(), AdSdkWebViewActivity::class.java).putExtra("url", url)
        val activity = Robolectric.buildActivity(AdSdkWebViewActivity::class.java, intent).setup().get()
        return shadowOf(activity.findViewById<WebView>(R.id.web_view)).lastLoadedUrl
    }

    @Test
    fun theGivenUrlIsLoadedAndAnEmptyOneLeavesThePageBlank() {
        assertEquals("https://example.com/ad", loaded("https://example.com/ad"))
        assertNull(loaded(""))
    }
}
