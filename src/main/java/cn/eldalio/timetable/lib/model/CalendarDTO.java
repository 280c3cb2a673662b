/*
 * Holds a calendar's id and name; getName maps a null name and the name "Phone" to fixed display
 * labels and returns any other name unchanged.
 */
package cn.eldalio.timetable.lib.model;

public class CalendarDTO {
    public int calendarId;
    public String name;

    public CalendarDTO() {
    }

    public CalendarDTO(int calendarId, String name) {
        this.calendarId = calendarId;
        this.name = name;
    }

    public String getName(){
        if (this.name == null){
            return "未知";
        }else if (this.name.equals("Phone")){
            return "系统日历";
        }else {
            return this.name;
        }
    }
}
