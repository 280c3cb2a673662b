/*
 * Groups class period time ranges by part of day: early, morning, afternoon and evening lists.
 */
package cn.eldalio.timetable.store.model;

import java.io.Serializable;
import java.util.List;

public class TimeConfigDetailDO implements Serializable {

    public List<TimeConfigDO> morningConfigs;

    public List<TimeConfigDO> earlyConfigs;

    public List<TimeConfigDO> afternoonConfigs;

    public List<TimeConfigDO> eveningConfigs;
}
