package graphql.query;

import com.shopify.graphql.support.Nullable;

import java.io.Serializable;

/**
 * A basic GraphQL option value construct
 *
 */
public final class OptionalValue<T> implements Serializable {
    public final T value;
    public final boolean present;

    public OptionalValue(T value, boolean present) {
        this.value = value;
        this.present = present;
    }

    /**
     * Returns a present instance for a non-null value, otherwise an empty instance
     */
    public static <T> OptionalValue<T> ofNullable(@Nullable T value) {
        // A null value maps to empty. By contrast, of(null) yields a present instance holding
        // null, so present, not value, tells the two apart.
        return value != null ? of(value) : OptionalValue.<T>empty();
    }

    /**
     * Returns an empty instance
     */
    public static <T> OptionalValue<T> empty() {
        return new OptionalValue<>(null, false);
    }

    /**
     * Returns a new present instance holding the value
     */
    public static <T> OptionalValue<T> of(@Nullable T value) {
        return new OptionalValue<>(value, true);
    }
}
