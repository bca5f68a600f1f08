package app.dialog;

import io.swagger.client.model.ImageDto;

/**
 * Turns showcase DTO values into what the stored showcase keeps.
 */
public final class ValueConverter {
    private ValueConverter() {
    }

    /**
     * A showcase image is kept as its URL.
     */
    public static String convert(ImageDto image) {
        return image == null ? null : image.getUrl();
    }
}
