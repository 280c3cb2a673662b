package cn.eldalio.timetable.ui.component.form.picker

import androidx.compose.animation.core.DecayAnimationSpec
import androidx.compose.animation.core.calculateTargetValue
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.Velocity
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

/**
 * 竖向滚轮的状态。列表上下各垫 unfocusedCount 个空位，所以第一个可见项就是居中的那一项。
 */
class FWheelPickerState(initialIndex: Int = 0) {
    /**
     * A negative start is clamped to 0. The upper bound can't be checked yet because count is
     * still 0. Lazy index i at the top means data item i is centered, because unfocusedCount
     * spacers come first.
     */
    internal val lazyListState = LazyListState(initialIndex.coerceAtLeast(0))
    /**
     * Both values are written by FVerticalWheelPicker on every composition. They stay 0 until the
     * first composition.
     */
    internal var count by mutableIntStateOf(0)
    internal var itemSizePx by mutableIntStateOf(0)

    /** 正在居中的一项，随滚动变化；没有选项时为 -1 */
    val currentIndexSnapshot: Int
        get() {
            // Returns -1 before the first composition or when there are no items.
            if (count <= 0) return -1
            // Once the top row has scrolled more than half its height away, the next item is
            // nearer the center. Example: item 96px, offset 50 > 48, so the index is one higher.
            val half = itemSizePx / 2
            val index = lazyListState.firstVisibleItemIndex +
                if (half > 0 && lazyListState.firstVisibleItemScrollOffset > half) 1 else 0
            // The clamp keeps trailing spacer rows from counting as items.
            return index.coerceIn(0, count - 1)
        }

    /** 选中的一项 */
    val currentIndex: Int get() = currentIndexSnapshot

    fun synchronizeCurrentIndexSnapshot(): Int = currentIndexSnapshot

    /**
     * Out-of-range indexes are clamped. With no items, nothing scrolls.
     */
    suspend fun scrollToIndex(index: Int) {
        if (count > 0) lazyListState.scrollToItem(index.coerceIn(0, count - 1))
    }

    suspend fun animateScrollToIndex(index: Int) {
        if (count > 0) lazyListState.animateScrollToItem(index.coerceIn(0, count - 1))
    }
}

/**
 * There is no key, so a later change to initialIndex is ignored.
 */
@Composable
fun rememberFWheelPickerState(initialIndex: Int = 0): FWheelPickerState =
    remember { FWheelPickerState(initialIndex) }

/** 滚轮每一项的作用域 */
interface FWheelPickerContentScope {
    val state: FWheelPickerState
}

/**
 * 一次甩动按衰减能滑过的项数；手指向下甩（速度为正）时选中项往前移，所以调用方用当前项减去它。
 */
internal fun flingItemCount(
    velocity: Velocity,
    isVertical: Boolean,
    itemSizePx: Int,
    decay: DecayAnimationSpec<Float>,
    reverseLayout: Boolean,
): Int {
    // Until the item size is known, a fling moves no items.
    if (itemSizePx <= 0) return 0
    val v = if (isVertical) velocity.y else velocity.x
    // This is the decay distance from 0 at this velocity in whole items. Example: 300px / 96px =
    // 3.125, which rounds to 3.
    val count = (decay.calculateTargetValue(0f, v) / itemSizePx).roundToInt()
    // A reversed layout flips the direction of travel.
    return if (reverseLayout) -count else count
}

/** 选中项上下两条分隔线 */
@Composable
fun FWheelPickerFocusVertical(spaceWidth: Dp = 1.dp, color: Color = MaterialTheme.colorScheme.surfaceVariant) {
    // The Spacer takes the rest of the height, so the dividers mark the top and bottom edges of
    // the one-item focus box.
    Column(Modifier.fillMaxSize()) {
        HorizontalDivider(thickness = spaceWidth, color = color)
        Spacer(Modifier.weight(1f))
        HorizontalDivider(thickness = spaceWidth, color = color)
    }
}

/**
 * 竖向滚轮：停下时总落在整项上，点一项即选中它。
 */
@Composable
fun FVerticalWheelPicker(
    count: Int,
    state: FWheelPickerState,
    modifier: Modifier = Modifier,
    itemHeight: Dp = 36.dp,
    unfocusedCount: Int = 2,
    focus: @Composable () -> Unit = { FWheelPickerFocusVertical() },
    content: @Composable FWheelPickerContentScope.(index: Int) -> Unit,
) {
    // The state must see the current count and pixel size, because its index getter and scroll
    // helpers depend on them.
    state.count = count
    state.itemSizePx = with(LocalDensity.current) { itemHeight.roundToPx() }
    // The connection is kept per state, but its fields are reassigned each pass in case itemHeight
    // changes.
    val connection = remember(state) { WheelPickerNestedScrollConnection(state) }
    connection.isVertical = true
    connection.itemSizePx = state.itemSizePx
    connection.reverseLayout = false
    val scope = remember(state) { object : FWheelPickerContentScope { override val state = state } }
    val coroutineScope = rememberCoroutineScope()
    // Height is itemHeight × (2·unfocusedCount + 1), so 36dp × 5 = 180dp by default. Content is
    // centered, so the focus box lands in the middle slot.
    Box(modifier.height(itemHeight * (unfocusedCount * 2 + 1)), contentAlignment = Alignment.Center) {
        // The focus box comes first, so the list draws over it.
        Box(
            Modifier
                .fillMaxWidth()
                .height(itemHeight)
        ) { focus() }
        LazyColumn(
            Modifier
                .fillMaxSize()
                .nestedScroll(connection),
            state = state.lazyListState,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Leading spacers let the first item reach the center row, and trailing spacers let
            // the last one. A tap scrolls that item to the top, which is the center.
            items(unfocusedCount) { Spacer(Modifier.height(itemHeight)) }
            items(count) { index ->
                Box(
                    Modifier
                        .fillMaxWidth()
                        .height(itemHeight)
                        .clickable { coroutineScope.launch { state.scrollToIndex(index) } },
                    contentAlignment = Alignment.Center,
                ) { scope.content(index) }
            }
            items(unfocusedCount) { Spacer(Modifier.height(itemHeight)) }
        }
    }
}
