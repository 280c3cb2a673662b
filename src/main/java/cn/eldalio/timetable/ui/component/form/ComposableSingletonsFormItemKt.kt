/*
 * Holds shared composable lambdas for form items. Four draw a bare IconView using one of two
 * codes. One shows a tip saying that tapping dates selects several, and tapping again deselects.
 * Six call FWheelPickerFocusVertical with a 1 dp spaceWidth. Each lambda is created once with the
 * object, so callers reuse the same instance.
 */
package cn.eldalio.timetable.ui.component.form

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

import cn.eldalio.timetable.ui.component.form.picker.FWheelPickerFocusVertical
import cn.eldalio.timetable.ui.component.nav.IconView
import cn.eldalio.timetable.ui.component.nav.OnlySmallTipText

object ComposableSingletonsFormItemKt {
    internal val lambda1: @Composable () -> Unit = {
        IconView(
            0xF1AF
        )
    }
    internal val lambda2: @Composable () -> Unit = {
        IconView(
            0xEA13
        )
    }
    /**
     * This uses the same code as lambda1, and lambda4 repeats lambda2, so the two pairs are
     * separate objects that draw identical content.
     */
    internal val lambda3: @Composable () -> Unit = {
        IconView(
            0xF1AF
        )
    }
    internal val lambda4: @Composable () -> Unit = {
        IconView(
            0xEA13
        )
    }
    internal val lambda5: @Composable () -> Unit = {
        OnlySmallTipText(
            desc = "点击日期即可多选，再次点击可取消"
        )
    }
    /**
     * The color is read from MaterialTheme.colorScheme each time the lambda runs, so it follows
     * the theme around the caller.
     */
    internal val lambda6: @Composable () -> Unit = {
        FWheelPickerFocusVertical(
            spaceWidth = 1.dp,
            color = MaterialTheme.colorScheme.surfaceVariant
        )
    }
    internal val lambda7: @Composable () -> Unit = {
        FWheelPickerFocusVertical(
            spaceWidth = 1.dp,
            color = MaterialTheme.colorScheme.surfaceVariant
        )
    }
    /**
     * Only this picker lambda uses background; the other five use surfaceVariant.
     */
    internal val lambda8: @Composable () -> Unit = {
        FWheelPickerFocusVertical(
            spaceWidth = 1.dp,
            color = MaterialTheme.colorScheme.background
        )
    }
    internal val lambda9: @Composable () -> Unit = {
        FWheelPickerFocusVertical(
            spaceWidth = 1.dp,
            color = MaterialTheme.colorScheme.surfaceVariant
        )
    }
    internal val lambda10: @Composable () -> Unit = {
        FWheelPickerFocusVertical(
            spaceWidth = 1.dp,
            color = MaterialTheme.colorScheme.surfaceVariant
        )
    }
    internal val lambda11: @Composable () -> Unit = {
        FWheelPickerFocusVertical(
            spaceWidth = 1.dp,
            color = MaterialTheme.colorScheme.surfaceVariant
        )
    }
}
