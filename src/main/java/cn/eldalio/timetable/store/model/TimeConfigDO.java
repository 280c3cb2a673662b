/*
 * One class period's start and end times, kept as strings.
 */
package cn.eldalio.timetable.store.model;

import java.io.Serializable;

public class TimeConfigDO implements Serializable {

    public String beginTime;

    public String endTime;
}
