/*
 * Callback with one no-argument ok method, also held by AlertOptionDO.
 */
package cn.eldalio.timetable.self;

/**
 * 点击成功监听器
 */
public interface OkListener {
    void ok();
}
