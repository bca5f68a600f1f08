package io.swagger.client.model;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Constructor;

/**
 * A string-valued enum of the backend's schema (a type, a status, a mode). It keeps whatever value
 * the backend sends, so that values the app passes on as text survive; the app reads it with
 * {@link #getValue()} or {@link #toString()}. In JSON it is a plain string.
 */
@JsonAdapter(ValueEnum.Adapter.class)
public class ValueEnum {
    private final String value;

    public ValueEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }

    /** Writes the value as a JSON string and reads it back into the class asked for. */
    public static class Adapter implements TypeAdapterFactory {
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            final Constructor<? super T> constructor;
            try {
                constructor = type.getRawType().getConstructor(String.class);
            } catch (NoSuchMethodException e) {
                throw new JsonParseException(type + " has no String constructor", e);
            }
            return new TypeAdapter<T>() {
                @Override
                public void write(JsonWriter out, T value) throws IOException {
                    out.value(value == null ? null : ((ValueEnum) value).value);
                }

                @Override
                @SuppressWarnings("unchecked")
                public T read(JsonReader in) throws IOException {
                    if (in.peek() == JsonToken.NULL) {
                        in.nextNull();
                        return null;
                    }
                    try {
                        return (T) constructor.newInstance(in.nextString());
                    } catch (ReflectiveOperationException e) {
                        throw new JsonParseException(e);
                    }
                }
            };
        }
    }
}
