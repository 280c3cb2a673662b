/*
 * Describes one alert option: its label, a colour int and the OkListener tied to it.
 */
package cn.eldalio.timetable.self;

public class AlertOptionDO {

    public String name;
    public int color;
    public OkListener listener;

    public AlertOptionDO() {
    }

    public AlertOptionDO(String name, int color, OkListener listener) {
        this.name = name;
        this.color = color;
        this.listener = listener;
    }
}
