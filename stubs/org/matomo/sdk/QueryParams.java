package org.matomo.sdk;

/** Stand-in for the Matomo tracker's query parameter names (no registry here serves it). */
public enum QueryParams {
    VISIT_SCOPE_CUSTOM_VARIABLES("_cvar");

    private final String key;

    QueryParams(String key) {
        this.key = key;
    }

    @Override
    public String toString() {
        return key;
    }
}
