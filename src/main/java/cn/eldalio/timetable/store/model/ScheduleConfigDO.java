/*
 * Holds one timetable's display and term settings as public fields, with many numeric settings
 * stored as strings and read through accessors that convert them with a per-field second argument.
 * Term state comes from firstWeekTime: fetchFirstWeekTime fills it with a seasonal default when it
 * is blank or unparseable, and currentWeek, getOpenMode and getOpenDay measure today against it.
 * Those calls can rewrite firstWeekTime as a side effect, so the field may read differently after
 * any of them runs. Font sizes are offsets from baseSize.
 */
package cn.eldalio.timetable.store.model;

import cn.eldalio.timetable.lib.MyDataTool;
import cn.eldalio.timetable.lib.MyDateTool;
import cn.eldalio.timetable.lib.MyStringTool;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 课表配置
 */
public class ScheduleConfigDO implements Serializable {

    public String userMode;

    /**
     * 数据来源
     */
    public String source;

    public String gmtCreate;


    public String sourceUuid;

    /**
     * 自己的课表Id
     */
    public String uuid;

    /**
     * 分享的课表Id
     */
    public String shareId;

    /**
     * 分享或导入的对象 id
     */
    public String shareObjectId;

    public boolean showClassName;

    public boolean showFullName;
    public boolean needTeacher = true;

    public TimeConfigDetailDO timeConfigDetail;

    public String timeConfigUuid;

    /**
     * 大小格子的高度
     */
    public int baseHeight;

    public int baseSize;

    public String name = "\u6781\u7b80\u8bfe\u8868";
    public String renderId;
    public boolean needClassName;

    public int version;

    /**
     * 是否展示教室
     */
    public boolean showClassRoom = true;

    /**
     * 多少周
     */
    public String totalWeeks = "25";

    /**
     * 学校开始上课的时间
     */
    public String firstWeekTime;

    /**
     * 上课时长
     */
    public String courseTimePeriod = "40";

    public String courseTimeGap = "10";

    public String courseTimeGap2 = "20";

    public boolean autoChange = true;

    public String earlyCourse = "0";

    public String morningCourse = "4";

    public String afternoonCourse = "4";

    public boolean setFirstWeek = true;

    public boolean showSaturday;
    public boolean showSunday;

    public String eveningCourse = "3";

    public boolean showTeacher = true;

    /**
     * 为空或 "1" 时周一是第一天
     */
    public String beginDay;

    public boolean centerMode;

    public int morningCount(){
        return MyDataTool.toInteger(morningCourse, 0);
    }

    public int earlyCount(){
        return MyDataTool.toInteger(earlyCourse,0);
    }

    public int afternoonCount(){ return MyDataTool.toInteger(afternoonCourse, 0);
    }

    public int eveningCount(){
        return MyDataTool.toInteger(eveningCourse, 0);
    }

    public Date refDate(){
        return fetchFirstWeekTime();
    }

    public boolean isMondayFirst(){
        // A literal "null" string, an empty string or "1" also count as Monday-first, so only some
        // other explicit value makes this false.
        return beginDay == null || "null".equals(beginDay) || "".equals(beginDay) || "1".equals(beginDay);
    }


    /**
     * 返回总周数
     */
    public int totalWeek(){
        // The second argument 60 is not the field's initial "25"; which value results depends on
        // whether totalWeeks converts.
        return MyDataTool.toInteger(totalWeeks,60);
    }


    public int coursePeriod(){
        return MyDataTool.toInteger(courseTimePeriod, 40);
    }

    public int courseGap(){
        return MyDataTool.toInteger(courseTimeGap,10);
    }


    public int courseGap2(){
        // Passes 10 here while the field starts as "20".
        return MyDataTool.toInteger(courseTimeGap2,10);
    }


    public boolean isBeyond(){
        return currentWeek() > totalWeek();
    }

    public boolean isOpening(){
        return getOpenMode() == 1;
    }



    /**
     * 这周是第几周
     */
    public int currentWeek(){
        // Counts firstWeekTime's week as week refWeek(), which is 1, and uses the current clock
        // and the configured first weekday.
        return MyDateTool.getWeekFromRefWeek(fetchFirstWeekTime(), refWeek(), new Date(), isMondayFirst());
    }

    public int refWeek(){
        return 1;
    }

    public Date fetchFirstWeekTime(){
        // Blank or unparseable values are replaced in the field itself, so every later read of
        // firstWeekTime sees the default date string.
        if (MyStringTool.isBlank(firstWeekTime)){

            firstWeekTime = getSuitableDate();
        }

        if (null == MyDateTool.parseDateString(firstWeekTime)){
            firstWeekTime = getSuitableDate();
        }

        return MyDateTool.parseDateString(firstWeekTime);
    }

    public static String getSuitableDate(){
        final Calendar instance = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so January to June (0 to 5) picks the spring date of the
        // current year and July to December the autumn one; for example, month 2 (March) gives
        // YEAR-02-16.
        if (instance.get(Calendar.MONTH) < 6){
            return instance.get(Calendar.YEAR) + "-02-16";
        }else{
            return instance.get(Calendar.YEAR) + "-09-01";
        }
    }

    public boolean isPrepareOpen(){
        return getOpenMode() == 0;
    }


    /**
     * 1 学期中，0 尚未开学，-1 学期已结束
     */
    public int getOpenMode(){
        // Stores the normalized first-week string first, so the field holds a parseable date
        // before the comparisons below.
        trySetFirstWeekTime();

        final Date firstWeek = fetchFirstWeekTime();
        final Date now = new Date();
        if (firstWeek.getTime() > now.getTime()){

            return 0; // 在开学之前
        }



        final List<Date> weekDates = MyDateTool.getWeekDatesFromRefWeek(firstWeek, refWeek(), totalWeek(), isMondayFirst());
        // The last date in the term's week list marks its end, so a current time after it means
        // the term is over.
        if (now.getTime() > weekDates.get(weekDates.size() -1).getTime()){

            return  -1;  // 在学期结束之后
        }
        return 1;

    }

    public int getOpenDay(){
        trySetFirstWeekTime();
        final Date firstWeek = fetchFirstWeekTime();
        final Date now = new Date();
        if (firstWeek.getTime() > now.getTime()){
            final Calendar instance = Calendar.getInstance();
            instance.setTime(firstWeek);

            final Calendar instance1 = Calendar.getInstance();
            // Clearing the time of day on both the first-week date and today makes the result
            // count calendar days rather than depend on the hour.
            MyDateTool.clearTime(instance);
            MyDateTool.clearTime(instance1);
            return MyDateTool.getBetweenDays(instance1.getTime(), instance.getTime());
        }else{
            return 0;
        }
    }

    /**
     * 数字的字体大小
     */
    public int getLargeNumSize(){
        // Numbers are drawn 13 above baseSize, names 11 above and small info 8 above; for example,
        // baseSize 2 gives 15, 13 and 10.
        return baseSize + 13;
    }

    public int getLargeNameSize(){
        return baseSize + 11;
    }

    public int getSmallInfoSize(){
        return baseSize + 8;
    }

    /**
     * 将第一周时间格式化, 作为默认值
     */
    public void trySetFirstWeekTime() {
        // Goes through fetchFirstWeekTime, so it also writes the seasonal default when the field
        // was blank or unparseable.
        this.firstWeekTime = MyDateTool.toDateString(fetchFirstWeekTime());
    }

    @Override
    public String toString() {
        return "ok";
    }
}
