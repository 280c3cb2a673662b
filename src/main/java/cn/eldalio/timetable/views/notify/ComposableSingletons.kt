package cn.eldalio.timetable.views.notify

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

/**
 * Holds composable lambdas as single shared instances, so they are not recreated on each
 * recomposition. Named apart from the ComposableSingletons$NotifyConfigViewKt class that the Compose
 * compiler generates for NotifyConfigView.kt.
 */
object NotifyComposableSingletons {

    object NotifyConfigViewKt {

        /**
         * Draws nothing; used where a composable slot must be filled but shows no content.
         */
        internal val lambda1: @Composable () -> Unit = {
            // no-op
        }

        internal val lambda2: @Composable () -> Unit = {
            Text(
                "近7天无课程",
                color = MaterialTheme.colorScheme.tertiary,
                fontSize = 12.sp,
                textAlign = TextAlign.Center
            )
        }
    }
}
