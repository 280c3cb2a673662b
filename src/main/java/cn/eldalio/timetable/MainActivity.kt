/*
 * Starts the app's Compose UI. The activity receives an injected BaseRepository and passes it,
 * along with itself, to MainScreen. MainScreen creates the navigation controller and themes the
 * tree from the user view model's dark flag. It also shows a welcome dialog while the repository
 * reports no registration.
 */
package cn.eldalio.timetable

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.compose.rememberNavController

import cn.eldalio.timetable.hilt.repo.BaseRepository
import cn.eldalio.timetable.hilt.repo.mlog
import cn.eldalio.timetable.ui.component.form.WelcomeDialog
import cn.eldalio.timetable.ui.theme.PlanTheme
import cn.eldalio.timetable.views.user.UserCenterViewModel

import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * The launcher activity: Hilt injects the repository, then the whole app is the MainScreen composable.
 */
@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {
    @Inject
    lateinit var baseRepository: BaseRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The activity is passed down so that routes such as MainView and SchoolLinkView can
        // receive it.
        setContent { MainScreen(baseRepository, this) }
    }
}

@Composable
fun MainScreen(baseRepository: BaseRepository, activity: MainActivity){
    val navController = rememberNavController()
    // 初始化主题
    val userViewModel: UserCenterViewModel = hiltViewModel()
    // Runs on every recomposition of MainScreen, before the theme reads isDarkTheme.
    userViewModel.tryInit()
    // Seeded once from the repository, and remember keeps recompositions from re-reading it.
    // Confirming the dialog updates both this state and the repository flag.
    var hasRegist = remember {
        mutableStateOf(
            baseRepository.hasRegist()
        )
    }
    mlog("reloadHome dark",userViewModel.isDarkTheme())
    PlanTheme (
        darkTheme =  userViewModel.isDarkTheme(),
        content = {
            Scaffold(
                content = mainScreenContent(navController, activity)
            )

            // 欢迎
            if (!hasRegist.value) {
                WelcomeDialog(onConfirm = {
                    hasRegist.value = true
                    baseRepository.hasRegist(true)
                })
            }

        }
    )
}
