package app.address;

import android.content.Context;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * A country chosen for an address: its ISO code, its name in the app's language, and whether its
 * addresses take a state (province) as well as a city.
 */
public class CountryInfo {
    /** The countries whose shop addresses carry a state or province. */
    private static final Set<String> STATE_COUNTRIES = new HashSet<>(Arrays.asList(
            "AR", "AU", "BR", "CA", "CL", "CN", "CO", "EG", "ES", "GT", "HK", "ID", "IE", "IN", "IT", "JP",
            "KR", "MX", "MY", "NG", "NZ", "PA", "PE", "PH", "PT", "RO", "RU", "TH", "US", "UY", "VE", "ZA"));

    public final String code;
    public final String name;
    public final boolean usesStateField;

    public CountryInfo(Context context, String code) {
        this.code = code.toUpperCase(Locale.ROOT);
        Locale locale = context != null ? context.getResources().getConfiguration().locale : Locale.getDefault();
        this.name = new Locale("", this.code).getDisplayCountry(locale);
        this.usesStateField = STATE_COUNTRIES.contains(this.code);
    }
}
