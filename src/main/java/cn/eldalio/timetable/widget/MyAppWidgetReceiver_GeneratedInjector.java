/*
 * Declares the method a component uses to inject a MyAppWidgetReceiver instance.
 */
package cn.eldalio.timetable.widget;

public interface MyAppWidgetReceiver_GeneratedInjector {
  void injectMyAppWidgetReceiver(MyAppWidgetReceiver myAppWidgetReceiver);
}
