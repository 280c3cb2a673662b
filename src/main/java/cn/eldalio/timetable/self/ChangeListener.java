/*
 * Generic callback that receives a changed value of type T through onChange.
 */
package cn.eldalio.timetable.self;

/**
 * 数据改变监听
 */
public interface ChangeListener<T> {
    void onChange(T msg);
}
