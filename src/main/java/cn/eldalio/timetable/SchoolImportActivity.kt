/*
 * Shows a Compose import screen built from a string argument read at creation, and Hilt supplies
 * the repository field.
 */
package cn.eldalio.timetable

import android.os.Bundle
import androidx.activity.compose.setContent
import cn.eldalio.timetable.hilt.repo.BaseRepository
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class SchoolImportActivity : Hilt_SchoolImportActivity() {

    @Inject
    lateinit var baseRepository: BaseRepository

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs first so the Hilt base class injects baseRepository before any later step reads it.
        super.onCreate(savedInstanceState)
        val importData = getStringArg()
        setContent {
            ImportView(this, importData)
        }
    }
}
