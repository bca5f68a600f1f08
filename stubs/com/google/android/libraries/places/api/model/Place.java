package com.google.android.libraries.places.api.model;

/** Stand-in for a Google Places place (no registry here serves the Places SDK). */
public final class Place {
    private final String id;
    private final AddressComponents addressComponents;

    private Place(Builder builder) {
        this.id = builder.id;
        this.addressComponents = builder.addressComponents;
    }

    /** The place data a request asks for. */
    public enum Field {
        /**
         * Only ADDRESS_COMPONENTS exists here; the SDK's Place.Field has many more, such as ID,
         * NAME and LAT_LNG.
         */
        ADDRESS_COMPONENTS
    }

    public static Builder builder() {
        return new Builder();
    }

    public String getId() {
        return id;
    }

    public AddressComponents getAddressComponents() {
        return addressComponents;
    }

    public static final class Builder {
        private String id;
        private AddressComponents addressComponents;

        public Builder setId(String id) {
            this.id = id;
            return this;
        }

        public Builder setAddressComponents(AddressComponents addressComponents) {
            this.addressComponents = addressComponents;
            return this;
        }

        public Place build() {
            return new Place(this);
        }
    }
}
