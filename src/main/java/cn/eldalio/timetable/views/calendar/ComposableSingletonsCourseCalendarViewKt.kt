/*
 * Holds seven composable lambdas as fields of one object, each forwarding to the invoke extension
 * of a matching marker object. Screens can then pass fixed calendar-export help content by
 * reference instead of building new lambdas.
 */
package cn.eldalio.timetable.views.calendar

import androidx.compose.runtime.Composable

@Suppress("ObjectPropertyName")
internal object ComposableSingletonsCourseCalendarViewKt {
    @JvmField
    val lambda1: @Composable () -> Unit = { ComposableSingletonsCourseCalendarViewKt1.invoke() }

    @JvmField
    val lambda2: @Composable () -> Unit = { ComposableSingletonsCourseCalendarViewKt2.invoke() }

    @JvmField
    val lambda3: @Composable () -> Unit = { ComposableSingletonsCourseCalendarViewKt3.invoke() }

    @JvmField
    val lambda4: @Composable () -> Unit = { ComposableSingletonsCourseCalendarViewKt4.invoke() }

    @JvmField
    val lambda5: @Composable () -> Unit = { ComposableSingletonsCourseCalendarViewKt5.invoke() }

    @JvmField
    val lambda6: @Composable () -> Unit = { ComposableSingletonsCourseCalendarViewKt6.invoke() }

    /**
     * lambda7 draws the whole question list, while lambda1 to lambda6 are the panel bodies it
     * references.
     */
    @JvmField
    val lambda7: @Composable () -> Unit = { ComposableSingletonsCourseCalendarViewKt7.invoke() }
}
