package com.bugsnag.android;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for Bugsnag's error event (no registry here serves Bugsnag). It keeps the error and
 * what the callbacks set on it, so a test can see what would have been reported.
 */
public class Event {
    public final Throwable originalError;
    public final Map<String, Map<String, Object>> metadata = new LinkedHashMap<>();
    private Severity severity = Severity.WARNING;
    private String groupingHash;
    private String context;

    public Event(Throwable originalError) {
        this.originalError = originalError;
    }

    public Severity getSeverity() {
        return severity;
    }

    public void setSeverity(Severity severity) {
        this.severity = severity;
    }

    public String getGroupingHash() {
        return groupingHash;
    }

    public void setGroupingHash(String groupingHash) {
        this.groupingHash = groupingHash;
    }

    public String getContext() {
        return context;
    }

    public void addMetadata(String section, String key, Object value) {
        metadata.computeIfAbsent(section, s -> new LinkedHashMap<>()).put(key, value);
    }
}
