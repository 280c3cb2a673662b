/*
 * Carries the display values of one date cell in a month view: the date, day text, lunar day text,
 * and the today and empty flags.
 */
package cn.eldalio.timetable.lib.model;

/**
 * 日历月份日期样式类
 */
public class MonthDateInfo {

    public String date;
    public String day;
    public String lunarDay;
    public boolean today;
    public boolean empty;

    /**
     * Builds a blank cell with empty texts, date left null and empty set to true.
     */
    public MonthDateInfo(){
        this.day = "";
        this.lunarDay = "";
        this.today = false;
        this.empty = true;
    }

    public MonthDateInfo(String date, String day, String lunarDay, boolean today, boolean empty) {
        this.date = date;
        this.day = day;
        this.lunarDay = lunarDay;
        this.today = today;
        this.empty = empty;
    }
}
