/*
 * Callback with one no-argument back method for back events.
 */
package cn.eldalio.timetable.self;

/**
 * 后退监听器
 */
public interface BackListener {
    void back();
}
