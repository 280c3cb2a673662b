package cn.eldalio.timetable.ui.component.model

/**
 * 表单里常用的选项列表
 */
object SelectUtil {
    /** 成对的 label, value, label, value ... */
    fun initValues(vararg pairs: String): List<SelectDO> =
        pairs.toList().chunked(2).map { pair -> SelectDO(pair[0], pair.getOrElse(1) { pair[0] }) }

    /** from..to 的数字，label 带前后缀，value 是数字本身 */
    fun initWithUnit(prefix: String, unit: String, from: Int, to: Int): List<SelectDO> =
        (from..to).map { SelectDO("$prefix$it$unit", "$it") }

    /** 0..max 节课 */
    fun makeCourseNumbers(max: Int): List<SelectDO> = initWithUnit("", "节", 0, max)

    /**
     * Labels run "1周" to "30周". Values are the bare numbers "1" to "30".
     */
    val ALL_WEEKS = initWithUnit("", "周", 1, 30)
    /**
     * Values run 1 = Monday to 7 = Sunday.
     */
    val WEEKDAYS = initValues("周一", "1", "周二", "2", "周三", "3", "周四", "4", "周五", "5", "周六", "6", "周日", "7")
    /**
     * Only Monday or Sunday can start a week, with values matching WEEKDAYS.
     */
    val START_DAYS = initValues("周一", "1", "周日", "7")
    /**
     * This is inclusive: 20 to 120 gives 101 options.
     */
    val CHOOSE_PERIODS = initWithUnit("", "分钟", 20, 120)
    val CHOOSE_PERIOD_GAPS = initWithUnit("", "分钟", 0, 60)
    /**
     * Values are in minutes, so "1小时" is stored as "60".
     */
    val BEFORE_NOTIFY_TIMES = initValues("准时", "0", "5分钟", "5", "10分钟", "10", "15分钟", "15", "20分钟", "20", "30分钟", "30", "1小时", "60")
    val IDENTITYS = initValues("学生", "student", "教师", "teacher")
    val COVER_MODES = initValues("新建课表", "new", "覆盖已有课表", "cover")
}
