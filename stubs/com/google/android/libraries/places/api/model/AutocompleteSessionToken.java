package com.google.android.libraries.places.api.model;

import java.util.UUID;

/**
 * Stand-in for the Google Places SDK's autocomplete session token (no registry here serves the
 * Places SDK): each new token is a fresh random id.
 */
public final class AutocompleteSessionToken {
    private final String id;

    private AutocompleteSessionToken(String id) {
        this.id = id;
    }

    public static AutocompleteSessionToken newInstance() {
        return new AutocompleteSessionToken(UUID.randomUUID().toString());
    }

    @Override
    public String toString() {
        return id;
    }
}
