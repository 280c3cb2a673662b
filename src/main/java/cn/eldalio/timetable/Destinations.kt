/*
 * Names the app's screens as singleton objects, each holding a fixed route string, so navigation
 * code can refer to a screen by type while its string is defined in one place. Because the class
 * is sealed, a when over Destinations can list every case without an else branch.
 */
package cn.eldalio.timetable

/**
 * route is the only state, fixed per object by the literal passed here. It need not match the
 * object's name, as with HelpDoc and MyDataView.
 */
sealed class Destinations(val route: String) {

    object Home : Destinations("Home")
    object UserCenter : Destinations("UserCenter")
    object CourseCalendar : Destinations("CourseCalendar")
    object Share : Destinations("Share")
    object ScheduleManage : Destinations("ScheduleManage")
    object Vip : Destinations("Vip")
    object Test : Destinations("Test")
    object ScheduleConfig : Destinations("ScheduleConfig")

    object AddCourse : Destinations("AddCourse")
    object Import : Destinations("Import")
    object NewSchedule : Destinations("NewSchedule")

    object PrivatePolicy : Destinations("PrivatePolicy")
    object UserPolicy : Destinations("UserPolicy")
    object SelfCourseNum : Destinations("SelfCourseNum")
    object SelfTime : Destinations("SelfTime")
    object HelpDoc : Destinations("Doc")
    object TestData : Destinations("TestData") //测试用

    object TimeConfig : Destinations("TimeConfig")
    object WidgetConfig : Destinations("WidgetConfig")
    object Theme : Destinations("Theme")
    object AdjustStyle : Destinations("AdjustStyle")
    object NotifyConfig : Destinations("NotifyConfig")
    object AiSchedule : Destinations("AiSchedule")
    object CourseHelper : Destinations("CourseHelper")
    object CollectColor : Destinations("CollectColor")
    object CourseProgress : Destinations("CourseProgress")

    object SchoolLink : Destinations("SchoolLink")
    object SchoolResolve : Destinations("SchoolResolve")
    object UserDetailView : Destinations("UserDetailView")
    object MyDataView : Destinations("MyData")
    /**
     * Uses the same route string, "Vip", as Vip above, so the two objects are distinct but their
     * routes compare equal.
     */
    object VipView : Destinations("Vip")
    object BackupRestore : Destinations("BackupRestore")
}
