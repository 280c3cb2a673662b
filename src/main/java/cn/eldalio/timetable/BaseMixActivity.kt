package cn.eldalio.timetable

import cn.eldalio.timetable.self.TipInfoDialog

/**
 * 用 xml 布局 (网页) 的页面：提示用原生对话框
 */
open class BaseMixActivity : BaseActivity() {

    /**
     * Shows a native dialog; the single info text is passed as a one-item array.
     */
    fun showTipInfo(title: String, info: String) {
        TipInfoDialog(this, title, arrayOf(info)).show()
    }
}
