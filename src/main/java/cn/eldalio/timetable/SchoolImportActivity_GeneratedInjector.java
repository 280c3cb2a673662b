/*
 * Declares the one method used to inject a SchoolImportActivity.
 */
package cn.eldalio.timetable;

public interface SchoolImportActivity_GeneratedInjector {
    void injectSchoolImportActivity(SchoolImportActivity schoolImportActivityParam);
}
