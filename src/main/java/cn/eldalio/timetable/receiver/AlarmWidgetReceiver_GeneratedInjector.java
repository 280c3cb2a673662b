/*
 * Declares one method that injects dependencies into an AlarmWidgetReceiver.
 */
package cn.eldalio.timetable.receiver;

public interface AlarmWidgetReceiver_GeneratedInjector {
    void injectAlarmWidgetReceiver(AlarmWidgetReceiver alarmWidgetReceiver);
}
