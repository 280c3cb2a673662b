/*
 * Declares the one method used to inject a SchoolLinkActivity.
 */
package cn.eldalio.timetable;

public interface SchoolLinkActivity_GeneratedInjector {
    void injectSchoolLinkActivity(SchoolLinkActivity schoolLinkActivityParam);
}
