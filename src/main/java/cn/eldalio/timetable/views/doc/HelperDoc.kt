/*
 * Renders a static, scrollable in-app help page of questions and answers about the timetable app,
 * reached through the navigation graph. A header returns to the previous destination, and a
 * scrolling column below it stacks section titles and grouped text blocks. The only interactive
 * part is the feedback button at the end, which copies a group number to the clipboard and
 * confirms with a toast from the shared view model. No state is kept beyond the scroll position.
 */
package cn.eldalio.timetable.views.doc

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import cn.eldalio.timetable.R
import cn.eldalio.timetable.lib.klib.Blank
import cn.eldalio.timetable.lib.klib.KPhoto
import cn.eldalio.timetable.lib.klib.goBack
import cn.eldalio.timetable.ui.component.form.GroupView
import cn.eldalio.timetable.ui.component.form.LongOkButton
import cn.eldalio.timetable.ui.component.nav.HeaderView
import cn.eldalio.timetable.ui.component.nav.PanelView
import cn.eldalio.timetable.ui.component.nav.PartTitleView
import cn.eldalio.timetable.views.share.ShareViewModel

@Composable
fun HelperDoc(navHostController:NavHostController) {
    // The view model is obtained through Hilt and used only to show the confirmation toast from
    // the feedback button.
    val viewModel:ShareViewModel= hiltViewModel()
    // The context is read during composition because the click handler below is not composable and
    // cannot read LocalContext itself.
    val context= LocalContext.current
    Scaffold {
        Column(modifier=Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)){
            // Going back goes through the NavHostController passed in, so this screen relies on
            // the caller's navigation stack to leave.
            HeaderView(title = "App帮助文档", goBack = {
                navHostController.goBack()
            })

            // The 10dp padding sits outside the scroll container. The 80dp bottom padding is
            // applied inside it, so that space scrolls with the content and the last card can be
            // scrolled clear of the screen bottom.
            Column(modifier= Modifier
                .padding(10.dp)
                .verticalScroll(rememberScrollState())
                .padding(bottom = 80.dp)){

                PartTitleView(title = "新手必看")


                // These groups pass zero horizontal padding and zero spacing, and each Text sets
                // 13sp, so entries sit tightly and read smaller than the later widget group.
                GroupView(paddingHorizontal = 0.dp, paddingVertical = 5.dp, space = 0.dp) {
                    Text(text = "1.找不到“更多课程”",fontSize = 13.sp)
                    Blank()
                    // The explanation text and a 50dp thumbnail drawable share one row, vertically
                    // centred against each other.
                    Row(modifier= Modifier.fillMaxWidth(),verticalAlignment=Alignment.CenterVertically) {
                        Text(text = "app内并不能截屏，主要为了保护个人信息，只有系统的截屏才能使用,如何解决参照下图", fontSize = 13.sp)
                        KPhoto(id = R.drawable.help_1, modifier = Modifier.size(50.dp))
                    }
                    Blank()
                    Text(text = "2.前端使用支持功能", fontSize = 13.sp)
                    Blank()
                    Text(text = "前端是基于html完成，所以导入课表之后，就类似网页功能界面，因为手机尺寸，部分配色可能有些问题，但是不影响主要功能，如查询绩点，查询成绩", fontSize = 13.sp)
                }

                PartTitleView(title = "课表相关")

                GroupView(paddingHorizontal = 0.dp, paddingVertical = 5.dp, space = 0.dp) {
                    Text(text="1.更新课表之后，原先设置的课表被删除，我设置的课程通知没了",fontSize = 13.sp)
                    Divider()
                    Text(text="2.课程通知在999（表示999+）的情况下通知不到的bug",fontSize = 13.sp)
                    Divider()
                    Text(text="3.今天+，关于我的几页不要下拉刷新，因为下拉刷新会更新缓存，不然会刷新的很突兀，有一点动画不美观",fontSize = 13.sp)
                }

                PartTitleView(title = "课程编辑相关")

                GroupView(paddingHorizontal = 0.dp, paddingVertical = 5.dp, space = 0.dp) {
                    Text(text="1.导入规划模式的课表之后，编辑时并不会删除课程里面的课，所以请尽量只添加课外课，不能添加课内课",fontSize = 13.sp)
                    Divider()
                    Text(text="2.课翼课表支持自定义小组件，且支持不同的图标样式，如果在自定义小组件里面看不到你添加的图标样式，就需要在安卓手机里面把app关掉，重新进入到app里面就可以",fontSize = 13.sp)
                }

                PartTitleView(title = "课程显示相关")

                GroupView(paddingHorizontal = 0.dp, paddingVertical = 5.dp, space = 0.dp) {
                    Text(text="1.如果课程信息错了，请主动删掉再添加",fontSize = 13.sp)
                    Divider()
                    Text(text="2.当课程有多地点不同时间段上，如：我19-20周上上次课，其他周上课，这时会在聚合下同一老师多课程的时候失效，会显示多个同一老师的课程",fontSize = 13.sp)
                }

                PartTitleView(title = "桌面小组件相关")

                // This group uses GroupView's defaults and its Text calls set no font size, so it
                // follows the default spacing and text style rather than the 13sp used above.
                GroupView {
                    Text(text="1.重启小组件失效，只在新开启后生效")
                    Divider()
                    Text(text="2.接上一条,需要下拉刷新才会生效")
                    Divider()
                    Text(text="3.目前支持小中大组件，大小8*2,4*2")
                }

                // 常见问题：HelperDocKt.kt 里的各组问答
                PartTitleView(title = "常见问题：添加课程与周数")
                ComposableSingletonsHelperDocKt.`lambda-1`()
                PartTitleView(title = "常见问题：时间、课表与分享")
                ComposableSingletonsHelperDocKt.`lambda-2`()
                PartTitleView(title = "常见问题：编辑课程")
                ComposableSingletonsHelperDocKt.`lambda-3`()
                PartTitleView(title = "常见问题：显示与样式")
                ComposableSingletonsHelperDocKt.`lambda-4`()
                PartTitleView(title = "常见问题：桌面小组件")
                ComposableSingletonsHelperDocKt.`lambda-5`()

                PartTitleView(title = "其他问题")

                // A single question with its answer is shown as a titled panel instead of a
                // grouped text block.
                PanelView(title = "1.如何导出课表进行打印？", message = "你可以自行截图到相册，然后打印")

                PartTitleView(title = "联系开发者")

                GroupView {
                    Text(text="上面已经罗列大部分常见问题，希望用户能认真阅读，特别是新手，90%能解决你的疑问",fontSize = 13.sp)
                    Blank()
                    // On click, the clipboard service is fetched from the captured context. A
                    // plain-text clip labelled "text" holding the literal group number string
                    // replaces the current primary clip, and then the toast confirms the copy.
                    LongOkButton(text = "加Q群反馈", onClick = {
                        // Copy the feedback group number to the clipboard
                        val clipboardManager=context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        val mClipData= ClipData.newPlainText("text","123456789")
                        clipboardManager.setPrimaryClip(mClipData)
                        viewModel.toast("QQ群号已复制")
                    })
                    // The trailing blank leaves space under the button inside the group card.
                    Blank()
                }

            }

        }
    }
}
