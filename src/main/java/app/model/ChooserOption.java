package app.model;

import java.io.Serializable;

/**
 * A language or currency offered for choice.
 */
public class ChooserOption implements Serializable {
    public String code;
    /** A country's ISO code, where the option is a country (its code is then the country's currency). */
    public String countryCode;

}
