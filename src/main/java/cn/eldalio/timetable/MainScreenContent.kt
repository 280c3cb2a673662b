package cn.eldalio.timetable

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable

/**
 * Returns the Scaffold body lambda; the padding it receives is applied to the NavHost so every
 * destination sits inside the bars. Home is the start destination, so it is what back navigation
 * ends on.
 */
fun mainScreenContent(
    navController: NavHostController, activity: MainActivity
): @Composable (PaddingValues) -> Unit = {
    NavHost(
        navController = navController,
        startDestination = Destinations.Home.route,
        modifier = Modifier.padding(it)
    ) {
        // Each route string must be unique in this graph; two registrations with the same route
        // would leave only one reachable. Screens get the shared controller so they can navigate
        // and pop.
        composable(Destinations.Home.route, content = homeScreen(navController, activity))
        composable(Destinations.AddCourse.route, content = addCourseScreen(navController))
        composable(
            Destinations.CourseProgress.route,
            content = courseProgressScreen(navController)
        )
        composable(
            Destinations.ScheduleConfig.route, content = scheduleConfigScreen(navController)
        )
        composable(Destinations.TimeConfig.route, content = timeConfigScreen(navController))
        composable(Destinations.Import.route, content = importScreen(navController))
        composable(
            Destinations.BackupRestore.route, content = backupRestoreScreen(navController)
        )
        composable(Destinations.Theme.route, content = themeScreen(navController))
        composable(Destinations.Share.route, content = shareScreen(navController))
        composable(
            Destinations.ScheduleManage.route, content = scheduleManageScreen(navController)
        )
        composable(Destinations.NewSchedule.route, content = newScheduleScreen(navController))
        composable(Destinations.AdjustStyle.route, content = adjustStyleScreen(navController))
        composable(
            Destinations.NotifyConfig.route, content = notifyConfigScreen(navController)
        )
        composable(Destinations.HelpDoc.route, content = helpDocScreen(navController))
        composable(Destinations.AiSchedule.route, content = aiScheduleScreen(navController))
        composable(
            Destinations.CourseHelper.route, content = courseHelperScreen(navController)
        )
        // Only a few screens also take the activity, for work that needs it rather than just
        // navigation.
        composable(
            Destinations.SchoolLink.route, content = schoolLinkScreen(navController, activity)
        )
        composable(
            Destinations.SchoolResolve.route, content = schoolResolveScreen(navController)
        )
        composable(
            Destinations.WidgetConfig.route, content = widgetConfigScreen(navController)
        )
        composable(Destinations.UserPolicy.route, content = userPolicyScreen(navController))
        composable(Destinations.TestData.route, content = testDataScreen(navController))
        composable(
            Destinations.PrivatePolicy.route, content = privatePolicyScreen(navController)
        )
        composable(
            Destinations.UserCenter.route, content = userCenterScreen(navController, activity)
        )
        composable(Destinations.MyDataView.route, content = myDataViewScreen(navController))
        composable(Destinations.SelfTime.route, content = selfTimeScreen(navController))
        composable(Destinations.CollectColor.route, content = collectColorScreen(navController))
        composable(
            Destinations.SelfCourseNum.route, content = selfCourseNumScreen(navController)
        )
        composable(
            Destinations.CourseCalendar.route, content = courseCalendarScreen(navController)
        )
        // Routes must match Destinations exactly, since Router.navigateTo looks them up by the
        // same route string.
        composable(Destinations.Vip.route, content = vipScreen(navController, activity))
        composable(
            Destinations.UserDetailView.route, content = userDetailViewScreen(navController)
        )
    }
}
