package app.common;

/** The country the shipping form was last filled for (its ISO code). */
public class CountryState {
    public static String selectedCountryCode;
}
