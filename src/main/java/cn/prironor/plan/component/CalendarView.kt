/*
 * Draws a month calendar with Compose: a row of weekday labels above a grid of day cells, with all
 * data taken from MyDateUtil. The body's outer list becomes rows and each inner list becomes the
 * cells of one row. Each cell shows the day number with its lunar day beside it, written
 * vertically.
 */
package cn.prironor.plan.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.eldalio.timetable.lib.MyDateUtil
import cn.eldalio.timetable.lib.model.MonthDateInfo
import java.util.Date

/**
 * The header and body load their data separately. Labels line up with cells only because both rows
 * spread their children across the full width with SpaceBetween.
 */
@Composable
fun CalendarView() {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        CalendarHeaderView()
        CalendarBodyView()
    }
}

/**
 * 头部
 */
@Composable
fun CalendarHeaderView() {
    // This is read again on every recomposition, because it is not wrapped in remember. Each
    // string becomes one gray label.
    val list = MyDateUtil.getMonthHeaderInfo(true)
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        list.forEach {
            Text(
                text = it,
                fontSize = 13.sp,
                color = Color.Gray,
                fontWeight = FontWeight.Normal
            )
        }
    }
}

@Composable
fun CalendarBodyView() {
    // Date() is read at composition time, so the month shown follows the clock whenever this
    // recomposes. Each inner list is one rendered row.
    val monthInfo: List<List<MonthDateInfo>> = MyDateUtil.getMonthInfo(Date(), true)
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier.padding(start = 0.dp, top = 20.dp, end = 0.dp, bottom = 10.dp)
    ) {
        monthInfo.forEach {
            Row(
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.SpaceBetween,
                modifier = Modifier.fillMaxWidth()
            ) {
                it.forEach {
                    // Each cell is a fixed 40x80dp box. Its 10dp top and bottom padding leaves
                    // 60dp for content.
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                        modifier = Modifier
                            .width(40.dp)
                            .height(80.dp)
                            .padding(
                                vertical = 10.dp
                            )
                    ) {
                        // The 26dp day text and the lunar column share this 40dp-wide, 30dp-tall
                        // row.
                        Row(
                            verticalAlignment = Alignment.Top,
                            horizontalArrangement = Arrangement.Center,
                            modifier = Modifier
                                .width(40.dp)
                                .height(30.dp),
                        ) {
                            Text(
                                modifier = Modifier.width(26.dp).height(50.dp),
                                textAlign = TextAlign.Center,
                                text = it.day,
                                fontWeight = FontWeight.Normal,
                                fontSize = 13.sp
                            )
                            // This places the lunar day to the right of the day number, one
                            // character per line.
                            VerticalView(it.lunarDay, 9.sp)
                        }
                    }
                }
            }
        }
    }
}


@Composable
fun VerticalView(text: String, fontSize: TextUnit) {
    // Kotlin's split("") returns empty strings at both ends. For example, "ab" gives ["", "a",
    // "b", ""], and the filter leaves ["a", "b"]. Empty text gives an empty column.
    val list: List<String> = text.split("").filter { e -> e != "" }
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        list.forEach {
            Text(text = it, color = Color.Gray, fontSize = fontSize)
        }
    }
}
