/*
 * Builds the app's navigation host as a composable lambda that takes the caller's padding, so it
 * can be handed straight in as screen content. The host opens on the Home route and maps each
 * route in Destinations to a screen factory. Every factory gets the shared NavHostController, and
 * a few also get the MainActivity. Navigation between these screens only works through that same
 * controller, because it is the one that holds this graph.
 */
package cn.eldalio.timetable

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable

fun mainScreenContent(
    navController: NavHostController, activity: MainActivity
): @Composable (PaddingValues) -> Unit = {
    NavHost(
        navController = navController,
        startDestination = Destinations.Home.route,
        modifier = Modifier.padding(it)
    ) {
        // In a wrapped entry the factory is called inside the content block, so it runs each time
        // that entry composes. Its returned function is then invoked with the animated content
        // scope as receiver and the back stack entry as argument.
        composable(Destinations.Home.route, content = { MainViewRoute(navController, activity).invoke(this, it) })
        composable(Destinations.AddCourse.route, content = { MainScreenDestination2(navController).invoke(this, it) })
        // Here the factory's result is used directly as the content, so the factory is called once
        // while the graph builder runs and the same lambda serves every visit to the route.
        composable(
            Destinations.CourseProgress.route,
            content = CourseProgressDestination(navController)
        )
        composable(
            Destinations.ScheduleConfig.route, content = ScheduleConfigDestination(navController)
        )
        composable(Destinations.TimeConfig.route, content = TimeConfigDestination(navController))
        composable(Destinations.Import.route, content = ImportDestination(navController))
        composable(
            Destinations.BackupRestore.route, content = BackupRestoreDestination(navController)
        )
        composable(Destinations.Theme.route, content = ThemeConfigDestination(navController))
        composable(Destinations.Share.route, content = ShareDestination(navController))
        composable(
            Destinations.ScheduleManage.route, content = { ScheduleManageViewRoute(navController).invoke(this, it) }
        )
        composable(Destinations.NewSchedule.route, content = { NewScheduleViewRoute(navController).invoke(this, it) })
        composable(Destinations.AdjustStyle.route, content = { AdjustStyleViewRoute(navController).invoke(this, it) })
        composable(
            Destinations.NotifyConfig.route, content = { NotifyConfigViewRoute(navController).invoke(this, it) }
        )
        composable(Destinations.HelpDoc.route, content = { HelperDocRoute(navController).invoke(this, it) })
        composable(Destinations.AiSchedule.route, content = { AiScheduleViewRoute(navController).invoke(this, it) })
        composable(
            Destinations.CourseHelper.route, content = { CourseHelperRoute(navController).invoke(this, it) }
        )
        // Home, SchoolLink, UserCenter and Vip are the only routes given the activity as well as
        // the controller.
        composable(
            Destinations.SchoolLink.route, content = { SchoolLinkViewRoute(navController, activity).invoke(this, it) }
        )
        composable(
            Destinations.SchoolResolve.route, content = { MainScreenDestination18(navController).invoke(this, it) }
        )
        composable(
            Destinations.WidgetConfig.route, content = { MainScreenDestination19(navController).invoke(this, it) }
        )
        composable(Destinations.UserPolicy.route, content = { MainScreenDestination20(navController).invoke(this, it) })
        composable(Destinations.TestData.route, content = { MainScreenDestination21(navController).invoke(this, it) })
        composable(
            Destinations.PrivatePolicy.route, content = { MainScreenDestination22(navController).invoke(this, it) }
        )
        composable(
            Destinations.UserCenter.route, content = { MainScreenDestination23(navController, activity).invoke(this, it) }
        )
        composable(Destinations.MyDataView.route, content = { MainScreenDestination24(navController).invoke(this, it) })
        composable(Destinations.SelfTime.route, content = { MainScreenDestination25(navController).invoke(this, it) })
        composable(Destinations.CollectColor.route, content = { MainScreenDestination26(navController).invoke(this, it) })
        composable(
            Destinations.SelfCourseNum.route, content = { MainScreenDestination27(navController).invoke(this, it) }
        )
        composable(
            Destinations.CourseCalendar.route, content = { MainScreenDestination28(navController).invoke(this, it) }
        )
        composable(Destinations.Vip.route, content = { MainScreenDestination29(navController, activity).invoke(this, it) })
        composable(
            Destinations.UserDetailView.route, content = UserDetailDestination(navController)
        )
    }
}
