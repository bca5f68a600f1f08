package com.google.android.libraries.places.api.net;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.model.AddressComponent;
import com.google.android.libraries.places.api.model.AddressComponents;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.Place;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the Google Places client (no registry here serves the Places SDK). It looks places
 * up in a small address list of its own: a prediction is each address whose text holds every word
 * of the query, and a place is fetched by its id (an unknown id fails as the SDK fails, with an
 * ApiException).
 */
public final class PlacesClient {
    /** Each address: id, street, then name, short name and type of its components. */
    private static final String[][] ADDRESSES = {
            {"place-1", "Am Hof 2", "Bonn", "Bonn", "locality", "Nordrhein-Westfalen", "NW", "administrative_area_level_1",
                    "Germany", "DE", "country", "53113", "53113", "postal_code"},
            {"place-2", "350 Fifth Avenue", "New York", "New York", "locality", "New York", "NY", "administrative_area_level_1",
                    "United States", "US", "country", "10118", "10118", "postal_code"},
            {"place-3", "Rue de Rivoli 99", "Paris", "Paris", "locality", "Ile-de-France", "IDF", "administrative_area_level_1",
                    "France", "FR", "country", "75001", "75001", "postal_code"},
    };

    public Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request) {
        List<AutocompletePrediction> predictions = new ArrayList<>();
        String[] words = request.getQuery().trim().toLowerCase(Locale.ROOT).split("\\s+");
        for (String[] address : ADDRESSES) {
            String secondary = address[2] + " " + address[11] + ", " + address[8];
            String text = (address[1] + ", " + secondary).toLowerCase(Locale.ROOT);
            boolean matches = true;
            for (String word : words) {
                matches &= text.contains(word);
            }
            if (matches) {
                predictions.add(new AutocompletePrediction(address[0], address[1], secondary));
            }
        }
        return Tasks.forResult(FindAutocompletePredictionsResponse.newInstance(predictions));
    }

    public Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request) {
        for (String[] address : ADDRESSES) {
            if (address[0].equals(request.getPlaceId())) {
                List<AddressComponent> components = new ArrayList<>();
                for (int i = 2; i < address.length; i += 3) {
                    components.add(AddressComponent.builder(address[i], Arrays.asList(address[i + 2])).setShortName(address[i + 1]).build());
                }
                return Tasks.forResult(FetchPlaceResponse.newInstance(Place.builder().setId(address[0])
                        .setAddressComponents(AddressComponents.newInstance(components)).build()));
            }
        }
        return Tasks.forException(new ApiException(new Status(CommonStatusCodes.ERROR, "NOT_FOUND: " + request.getPlaceId())));
    }
}
