package cn.eldalio.timetable;

/**
 * Declares the member-injection entry point for MainActivity.
 */
public interface MainActivity_GeneratedInjector {
    /**
     * inject() casts the activity component to this type before calling it.
     */
    void injectMainActivity(MainActivity mainActivity);
}
