package app.common;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * The states (provinces) of a country, offered while the shipping form's state is typed: the
 * string array "states_<code>" of the country's ISO code, empty for a country that has none.
 */
public class StateAdapter extends ArrayAdapter<String> {
    public StateAdapter(Context context, String countryCode) {
        super(context, android.R.layout.simple_dropdown_item_1line);
        int id = context.getResources().getIdentifier("states_" + countryCode.toLowerCase(java.util.Locale.ROOT), "array", context.getPackageName());
        if (id != 0) {
            addAll(context.getResources().getStringArray(id));
        }
    }
}
