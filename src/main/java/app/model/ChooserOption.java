package app.model;

/**
 * A language or currency offered for choice.
 */
public class ChooserOption {
    public String code;

}
