package app.model;

/**
 * A countdown of a showcase item, shown on the collection it targets: its end, text colour and
 * whether the banner goes once it ends.
 */
public class CountdownTimer {
    public String endTime;
    public String textColor;
    public String target;
    public Boolean hideWhenFinished;

    public CountdownTimer(String endTime, String textColor, String target, boolean hideWhenFinished) {
        this.endTime = endTime;
        this.textColor = textColor;
        this.target = target;
        this.hideWhenFinished = hideWhenFinished;
    }
}
