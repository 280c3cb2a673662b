package cn.eldalio.timetable

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import cn.eldalio.timetable.lib.klib.readAssetFile
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ResourcesTest {

    private val context = RuntimeEnvironment.getApplication()

    private fun inflate(layout: Int): View = LayoutInflater.from(context).inflate(layout, null)

    @Test
    fun layoutsInflateWithTheViewsTheCodeLooksUp() {
        val dialog = inflate(R.layout.dialog_info) as LinearLayout
        assertTrue(dialog.findViewById<View>(R.id.dialog_title) is TextView)
        assertTrue(dialog.findViewById<View>(R.id.dialog_info) is TextView)
        dialog.findViewById<View>(R.id.dialog_sure)!!

        val web = inflate(R.layout.web)
        assertTrue(web.findViewById<View>(R.id.container) is LinearLayout)
        assertEquals(View.GONE, web.findViewById<TextView>(R.id.inputBtn)!!.visibility)
        assertTrue(web.findViewById<View>(R.id.readBtn) is TextView)

        val data = inflate(R.layout.data)
        assertTrue(data.findViewById<View>(R.id.header_bar) is LinearLayout)
        assertTrue(data.findViewById<View>(R.id.school_title) is TextView)
        assertEquals(View.GONE, data.findViewById<TextView>(R.id.school_importBtn)!!.visibility)
        assertTrue(data.findViewById<View>(R.id.school_upload) is TextView)
        assertTrue(data.findViewById<View>(R.id.container2) is LinearLayout)
    }

    @Test
    fun packagedTableHasTheIdsOfTheHandKeptRClasses() {
        val res = context.resources
        for (r in listOf(R::class.java, pro.elrevio.ad.R::class.java, com.godaddy.common.colorpicker.R::class.java)) {
            for (type in r.classes.filter { it.simpleName != "styleable" }) {
                for (field in type.fields) {
                    val id = field.getInt(null)
                    val name = "${type.simpleName}/${field.name}"
                    assertEquals(name, "${res.getResourceTypeName(id)}/${res.getResourceEntryName(id).replace('.', '_')}")
                }
            }
        }
    }

    @Test
    fun schoolScriptsAreReadFromTheAssets() {
        val input = context.readAssetFile("school", "input.js")!!
        assertTrue(input.contains("{{username}}") && input.contains("{{password}}"))
        assertTrue(readAssetFile(context, "school", "read.js")!!.contains("FindTool"))
        assertNull(context.readAssetFile("school", "missing.js"))
    }
}
