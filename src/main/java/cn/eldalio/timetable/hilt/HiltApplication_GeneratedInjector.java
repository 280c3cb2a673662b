/*
 * Declares the single method through which a HiltApplication instance receives its dependencies.
 */
package cn.eldalio.timetable.hilt;

public interface HiltApplication_GeneratedInjector {
  void injectHiltApplication(HiltApplication hiltApplication);
}
