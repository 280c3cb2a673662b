package cn.eldalio.timetable.views.main.sub

import androidx.compose.runtime.Composable
import cn.eldalio.timetable.ui.component.nav.PanelView

/**
 * A composable lambda rather than a function; the twelve panels render in this order, so the
 * numbers in each title must be renumbered by hand if one is added or removed.
 */
internal val MakeDocView: @Composable () -> Unit = {

    PanelView(
        title = "1.什么是完成编辑？",
        message = "完成编辑就是退出编辑状态，回归到课表显示状态，点击课程可以显示课程详情"
    )
    PanelView(
        title = "2.什么是批量添加？",
        message = buildString {
            appendLine("①一般情况下，同一个课程可能会在不同的时间段上课，如：周一1-2节，周三3-4节，周五5-7节都上数学，那么你只需要批量选择这些相同课程的格子，然后点击批量添加即可一次性添加")
            // The two literals joined with + form one paragraph with no break between them; only
            // appendLine adds a newline.
            append(
                "②在已有课程的格子添加课程，我们会自动帮大家识别不同周显示不同的课程，" +
                        "比如周一1-2节1-7周上英语，8-12周上口语，在添加8-12的口语时，只要选择周一1-2节然后点击批量添加即可"
            )
        }
    )

    PanelView(
        title = "3.什么是仅添加本周？",
        message = "有时候会遇到临时课程，只在某一周上课，就添加这一周的课程即可"
    )

    PanelView(
        title = "4.什么是批量编辑？",
        message = buildString {
            appendLine("如果你想批量修改已有课程的信息，如全称，简称，背景色，可以批量选择这些课程格子，然后点击批量编辑，当然你可以选择空的格子，如果是已有课程格子，就会更新，如果是空格子，就是添加")
            // appendLine() with no argument adds an empty line that separates the intro from the
            // numbered rules.
            appendLine()
            appendLine("①有一个前提就是：每次编辑最多选择一种课程，但允许多个时间段")
            // The last item uses append so the subtitle does not end with a trailing newline and
            // blank line.
            append("②如果选择格子都是空的，等同于批量添加")
        }
    )

    PanelView(
        title = "5.什么是同步课程？",
        message = "选择一个有课的格子，再选择几个空的格子，就会把有课的格子课程自动同步到空格子上，这个比复制课程更快捷，只是这个只能全部复制，不能复制单周课程"
    )


    PanelView(
        title = "6.什么是复制课程？",
        message = buildString {
            appendLine("如果我想添加一个新的课程，发现和已有的课程信息一样，只是时间段不一样，比如我原来设置了一个周一1-2节是英语，后面我发现周三3-5节，周四2-3节也是英语，可以快速复制现在的课程进行添加")
            appendLine()
            appendLine("操作步骤：")
            appendLine("开启编辑，选择要复制的课程（仅复制一个课程格子即可），然后点击底部「复制课程」，界面上会让你再次选择要粘贴的课程格子，选择完毕后，点击确认即可")
            appendLine()
            appendLine("这里需要特别介绍下：「原始粘贴」和「粘贴到当前周」")
            appendLine()
            appendLine("「原始粘贴」，意味着粘贴课程的上课周数和被复制课程周数一样的，")
            appendLine("「粘贴到当前周」，意味着粘贴课程的上课周数只包含当前周，比较适合临时调课，比如：将原来周一1-18周的某课程A临时调到下周二")
        }
    )


    PanelView(
        title = "7.什么是剪切课程？",
        message = buildString {
            appendLine("① 大家有填错课程的时候，比如：原来周一的1-2节英语，我填在了周二的1-2节，可以通过剪切功能，将错误的移到正确的位置")
            appendLine("② 有时候大家会有调课，比如：周一的1-2节临时调到周二的3-4节，这个时候，就可以先选择周一1-2节，然后剪切到周二的3-4节")
            appendLine()
            appendLine("剪切分成两种，剪切全部 和 剪切某一周")
            appendLine()
            appendLine("操作步骤：")
            appendLine("开启编辑，选择要剪切的课程（仅选择一段连续相同课程格子），然后点击底部「剪切课程」，界面上会让你再次选择要粘贴的课程格子，选择完毕后，点击确认即可")
            appendLine()
            appendLine("这里需要特别介绍下：「原始粘贴」和「粘贴到当前周」")
            appendLine()
            // The two paste-mode lines match the copy panel above; keep both in step, though this
            // one adds that cutting removes only that one week.
            appendLine("「原始粘贴」，意味着粘贴课程的上课周数和被复制课程周数一样的，")
            append("「粘贴到当前周」，意味着粘贴课程的上课周数只包含当前周，同时被剪切课程只会删除剪切的那一周，比如：将第12周的周一语文调整到周三，就可以这样操作")
        }
    )

    PanelView(
        title = "8.什么是上课周数？",
        message = "如果你之前多个上课周数设置错了，其他信息是正确的，可以批量设置周数，但前提是这里必须要选择已有课程"
    )

    PanelView(
        title = "9.什么是课程配色？",
        message = buildString {
            appendLine("选择一个有课程的格子，我们会将所有具有相同「配色字段」的课程统一着色。")
            append("例如，若您选定的课程格子以「课程简称」作为配色字段，那么所有课程「简称」与之相同的课程都将被赋予同一种颜色，以便您一目了然地识别它们。")
        }
    )

    PanelView(
        title = "10.什么是单节调课？",
        message = buildString {
            appendLine("1. 如果你要把本周课程A调到另一个地方，可以试试： 剪切课程->粘贴到当前周")
            appendLine()
            appendLine("2.如果你是要把课程A完全移到另一个地方，可以试试：剪切课程->原始粘贴")
            appendLine()
            append("3.如果你是临时增加某个课程，可以试试：复制课程->粘贴到当前周")
        }
    )

    PanelView(
        title = "11.什么是删除课程？",
        message = buildString {
            appendLine("首先删除分为：删除全部，删除本周")
            appendLine()
            appendLine("删除本周：有时候大家会遇到调课的现象，某一周课程临时不上了，可以点击删除这一周课程")
            appendLine("删除全部：直接删除这个课程")
            appendLine()
            // This line ends mid-sentence, so the example wraps onto a new line before its last
            // clause.
            appendLine("注意：默认只会删除那些看的到的课程，那些看不到的课程不会删除，如果希望彻底删除某个格子下的所有课程，可以打开显示全部课程开关，举个例子：周一1-2节1-7周上英语，8-12周上口语。当前是第3周，")
            append("如果你想删除周一的1-2节所有课程，需要在编辑模式下显示全部课程，不然只会删除当前能看到的1-7周的英语课")
        }
    )


    PanelView(
        title = "12.什么是清空选择？",
        message = "就是清空当前已经选择的格子，回到编辑的初始状态"
    )
}
