/*
 * Compose helpers for the screen's text pieces: section and dialog titles, link-style text, small
 * pill tags, and clickable option chips laid out in a wrapping or scrolling row. None of them hold
 * state of their own. Chip lists send the clicked item's value string back through onClick. In the
 * SelectDO variant, the caller owns the selected value and passes it back in as value, so the
 * highlight only moves when the caller recomposes with the new value.
 */
package cn.eldalio.timetable.ui.component.nav

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import cn.eldalio.timetable.lib.klib.Blank
import cn.eldalio.timetable.lib.klib.LinkText
import cn.eldalio.timetable.lib.klib.color
import cn.eldalio.timetable.lib.klib.ifv
import cn.eldalio.timetable.lib.klib.radius
import cn.eldalio.timetable.ui.component.model.SelectDO
import cn.eldalio.timetable.ui.theme.importantColor
import cn.eldalio.timetable.ui.theme.themeColor

/**
 * Section title: a theme-coloured pill drawn over an offset orange copy of itself.
 */
@Composable
fun PartTitleView(title:String) {
    // Inside a Box, the first child is drawn underneath. The orange copy goes first so its 2dp
    // offset shows as a shadow to the bottom-right of the theme-coloured pill drawn after it.
    // Swapping the two Texts would hide the theme pill behind the shadow.
    Box(Modifier.padding(vertical = 15.dp),Alignment.TopStart) {
        Text(
            text = title, modifier = Modifier
                .offset(2.dp, 2.dp)
                .radius(40.dp)
                .background(color("#F26B1F"))
                .padding(horizontal = 12.dp, vertical = 6.dp),
            fontSize = 13.sp, color = Color.White, lineHeight = 13.sp
        )
        // Same padding, font size and line height as the shadow copy, so both pills measure the
        // same size and only the offset and colour differ.
        Text(
            text = title, modifier = Modifier
                .radius(40.dp)
                .background(themeColor)
                .padding(horizontal = 12.dp, vertical = 6.dp),
            fontSize = 13.sp,
            color = Color.White, lineHeight = 13.sp
        )
    }
}
@Composable
fun DialogTitleView(title:String,tip:String="",rightTool:(@Composable ()->Unit)?=null){
    // SpaceBetween pushes the title group to the start and rightTool to the end of the full-width
    // row.
    Row(Modifier.fillMaxWidth().padding(20.dp),Arrangement.SpaceBetween,Alignment.CenterVertically) {
        VerticalRow(){
            Text(text = title, fontSize =13.sp, color = MaterialTheme.colorScheme.primary, fontWeight = FontWeight.Medium)
            // Only an exactly empty tip skips the bracketed suffix, so a tip made only of spaces
            // still shows as "( )".
            if (tip!=""){
                Blank()
                Text(text ="($tip)",fontSize = 11.sp, color = themeColor)
            }
        }
        // With a null rightTool, the row holds only the title group.
        rightTool?.invoke()
    }
}
@Composable
fun WarnText(label:String,padding:Dp=0.dp,fontSize:TextUnit=15.sp, color: Color=importantColor, action:(()->Unit)?=null
) {
    // A null action still passes a click lambda to LinkText, but that lambda does nothing.
    LinkText(label, padding, fontSize, color){action?.invoke()}
}

@Composable
fun SmallLinkText(
    text:String, padding: Dp =2.dp, color: Color=themeColor,onClick:()->Unit){
    // clickable comes before padding, so the padded area is part of the tap target.
    Text(text = text, modifier = Modifier
        .radius(2.dp)
        .clickable(onClick = onClick)
        .padding(padding), fontSize = 12.sp, color = color)
}

/**
 * Two looks: with hollow set, the text is drawn in the colour over a 20%-alpha tint of it. That
 * branch ignores offsetY and always uses normal weight. Otherwise the text is white on a solid
 * fill and turns bold when round is set.
 */
@Composable
fun TagView(tag:String,fontSize:TextUnit=11.sp,round:Boolean=false,offsetY:Dp=0.dp, big:Boolean=false, color: Color=themeColor,hollow:Boolean=false, onClick:(()->Unit)?= null) {
    if(hollow){
        Text(
            text = tag,
            color = color,
            fontSize = fontSize,
            lineHeight = ifv(big,13.sp, 11.sp),
            modifier = Modifier

                .radius(ifv(round,30.dp,(ifv(big,6.dp,4.dp))))
                .clickable(onClick!=null,onClick = {onClick?.invoke()})
                .background(color.copy(alpha = 0.2f))
                .padding(
                    horizontal =ifv(round,6.dp,ifv(big,8.dp, 3.dp)),
                    vertical = ifv(big,3.dp, 1.dp)
                )
        );

    }else Text(
        text = tag,
        color = Color.White,
        fontSize = fontSize,
        modifier = Modifier
            .offset(y = offsetY)
            .radius(ifv(round,30.dp,(ifv(big,6.dp,4.dp))))
            .clickable(onClick!=null,onClick = {onClick?.invoke()})
            .background(color)
            .padding(
                horizontal =ifv(round,6.dp,ifv(big,8.dp, 3.dp)),
                vertical = ifv(big,3.dp, 1.dp)
            ),
        fontWeight =ifv(round,FontWeight.Bold,FontWeight.Normal),
        lineHeight = ifv(big,13.sp, 11.sp)
    )
}

/**
 * Plain-string chips with no selected state.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun FlowTagView(options: List<String>, hpadding:Dp=0.dp, unit:String="", onClick: (String)->Unit) {
    FlowRow(
        Modifier
            .fillMaxWidth()
            .padding(horizontal=hpadding,vertical=0.dp),
        horizontalArrangement = Arrangement.Start,
        verticalArrangement = Arrangement.Top,
        maxItemsInEachRow = Int.MAX_VALUE
    ){
        for(text in options){
            // Blank entries are skipped. The displayed text is the untrimmed string plus unit, but
            // the trimmed string is what gets reported: " 30 " with unit "min" shows " 30 min" and
            // reports "30".
            if(text.trim()=="")continue;
            // The outer padding sits before radius and clickable, so the 6dp and 8dp gaps between
            // chips fall outside the tap area. The inner 12dp padding, the fixed 28dp height and
            // wrapContentSize set the pill's size and place the text inside it.
            Text(text=text+unit,Modifier.padding(start=0.dp,end=6.dp,top=0.dp, bottom=8.dp).radius(20.dp).clickable{ onClick.invoke(text.trim())}
                .background(MaterialTheme.colorScheme.surface)
                .padding(horizontal =12.dp,vertical=0.dp)
                .height(28.dp)
                .wrapContentSize(),
                fontSize = 13.sp, lineHeight = 13.sp
            )
        }
    }
}

/**
 * Chip list over SelectDO. Each chip shows its label and reports its value; a chip counts as
 * selected when its value equals the value passed in.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun FlowTagView(value:String="", singleLine: Boolean=false, big:Boolean=false, dialog: Boolean=false, options: List<SelectDO>, vpadding:Dp=0.dp, hpadding:Dp=0.dp, onClick: (String)->Unit) {
    // With singleLine, the chips stay on one horizontally scrolling line with no bottom gap.
    // Otherwise they wrap onto new rows.
    if(singleLine)Row(
        Modifier
            .horizontalScroll(rememberScrollState())
            .fillMaxWidth()
            .padding(horizontal=hpadding, vertical = vpadding),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ){
        for(dt in options){
            // A selected chip gets a themeColor fill and white text. Other chips use
            // surfaceVariant inside dialogs and surface elsewhere. With the default value "", any
            // option whose value is "" shows as selected.
            Text(text=dt.label,Modifier.padding(start=0.dp,end=(ifv(big,10.dp, 6.dp)),top=0.dp, bottom=0.dp).radius(20.dp).clickable{ onClick.invoke(dt.value)}
                .background(ifv(value==dt.value, themeColor,ifv(dialog, MaterialTheme.colorScheme.surfaceVariant,MaterialTheme.colorScheme.surface)))
                .padding(horizontal =ifv(big,16.dp,12.dp),vertical=0.dp)
                .height(ifv(big,32.dp,28.dp))
                .wrapContentSize(),
                color = ifv(value==dt.value,Color.White,MaterialTheme.colorScheme.primary),fontSize = ifv(big,15.sp,13.sp), lineHeight = 13.sp
            )
        }
    } else FlowRow(Modifier
            .fillMaxWidth()
            .padding(horizontal=hpadding,vertical=vpadding),
        horizontalArrangement = Arrangement.Start,
        verticalArrangement = Arrangement.Top,
        maxItemsInEachRow = Int.MAX_VALUE
    ){
        for(dt in options){
            // The wrapping branch passes larger big sizes than the single-line one: 20dp
            // horizontal padding, 40dp height and a 12dp bottom gap, against 16dp, 32dp and no
            // gap.
            Text(text=dt.label,Modifier.padding(start=0.dp,end=(ifv(big,10.dp, 6.dp)),top=0.dp, bottom=(ifv(big,12.dp, 8.dp))).radius(20.dp).clickable{ onClick.invoke(dt.value)}
                .background(ifv(value==dt.value, themeColor,ifv(dialog,MaterialTheme.colorScheme.surfaceVariant,MaterialTheme.colorScheme.surface)))
                .padding(horizontal =ifv(big,20.dp,12.dp),vertical=0.dp)
                .height(ifv(big,40.dp,28.dp))
                .wrapContentSize(),
                color = ifv(value==dt.value,Color.White,MaterialTheme.colorScheme.primary),fontSize = ifv(big,15.sp,13.sp), lineHeight = 13.sp
            )
        }
    }
}
