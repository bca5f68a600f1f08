package app.model;

/** A countdown of a showcase item, shown on the collection it targets. */
public class CountdownTimer {
    public String endDate;
    public String color;
    public String target;
    public boolean showCountdown;

    public CountdownTimer(String endDate, String color, String target, boolean showCountdown) {
        this.endDate = endDate;
        this.color = color;
        this.target = target;
        this.showCountdown = showCountdown;
    }
}
