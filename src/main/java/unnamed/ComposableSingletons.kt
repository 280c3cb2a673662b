/*
 * Holds composable lambdas as singleton values, grouped by screen. VipViewKt.lambda2 wraps the
 * bold 22 sp title from lambda1 in a VerticalRow. LoginDialogKt.lambda1 stacks AppLogoView, Blank
 * and the same title text with default styling.
 */
package unnamed

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import cn.eldalio.timetable.lib.klib.Blank
import cn.eldalio.timetable.ui.component.form.AppLogoView
import cn.eldalio.timetable.ui.component.nav.VerticalRow

object ComposableSingletonsVipKt {

  object VipViewKt {
    internal val lambda1: @Composable () -> Unit = {
      Text(text = "极简课程表",  fontWeight = FontWeight.Bold,fontSize = 22.sp)
    }

    internal val lambda2: @Composable () -> Unit = {
        VerticalRow {
            // This resolves to VipViewKt.lambda1, the bold title above.
            lambda1()
        }
    }
  }

  object LoginDialogKt {

    internal val lambda1:@Composable () -> Unit= {
        AppLogoView()
        Blank()
        Text(text = "极简课程表")
    }
  }

}
