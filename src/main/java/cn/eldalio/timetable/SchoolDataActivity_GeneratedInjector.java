/*
 * Declares the one method through which a SchoolDataActivity gets its dependencies injected.
 */
package cn.eldalio.timetable;

public interface SchoolDataActivity_GeneratedInjector {
    void injectSchoolDataActivity(SchoolDataActivity schoolDataActivityParam);
}
