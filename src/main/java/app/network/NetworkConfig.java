package app.network;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * What the app sends along with its requests, kept in named sections (such as "HEADERS": header
 * name to value).
 */
public class NetworkConfig {
    public final Store store = new Store();

    public static class Store {
        private final Map<String, Map<String, String>> sections = new LinkedHashMap<>();

        /**
         * The section's entries, created empty on first use; changes to the map are kept.
         */
        public synchronized Map<String, String> getSection(String name) {
            Map<String, String> section = sections.get(name);
            if (section == null) {
                section = new LinkedHashMap<>();
                sections.put(name, section);
            }
            return section;
        }
    }
}
