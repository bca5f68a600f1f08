package org.matomo.sdk;

/** Stand-in for the Matomo tracker's query parameter names (no registry here serves it). */
public enum QueryParams {
    VISIT_SCOPE_CUSTOM_VARIABLES("_cvar"),
    URL_PATH("url"),
    ACTION_NAME("action_name"),
    USER_ID("uid"),
    EVENT_CATEGORY("e_c"),
    EVENT_ACTION("e_a"),
    EVENT_NAME("e_n"),
    EVENT_VALUE("e_v"),
    SEARCH_KEYWORD("search"),
    DOWNLOAD("download"),
    REFERRER("urlref");

    private final String key;

    QueryParams(String key) {
        this.key = key;
    }

    @Override
    public String toString() {
        return key;
    }
}
