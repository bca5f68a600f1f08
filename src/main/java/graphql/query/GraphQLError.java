/*
 * Turns one GraphQL error JSON object into a serializable holder whose message comes from the
 * object's "message" string.
 */
package graphql.query;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;

/**
 * A basic object containing the error message received from GraphQL
 * queries
 *
 */
public class GraphQLError implements Serializable {
    public final String message;

    public GraphQLError(JsonObject error) {
        JsonElement messageElement = error.get("message");
        // If the key is absent, not a primitive, or not a string, the message falls back to
        // "Unknown error"; for example {"message": 42} is a number primitive, fails isString, and
        // yields "Unknown error" rather than "42".
        if (messageElement == null || !messageElement.isJsonPrimitive() || !messageElement.getAsJsonPrimitive().isString()) {
            message = "Unknown error";
        } else {
            message = messageElement.getAsString();
        }

        JsonElement lineElement = error.get("line");
        if (lineElement == null || !lineElement.isJsonPrimitive() || !lineElement.getAsJsonPrimitive().isNumber()) {
        } else {
            lineElement.getAsInt();
        }

        JsonElement columnElement = error.get("column");
        if (columnElement == null || !columnElement.isJsonPrimitive() || !columnElement.getAsJsonPrimitive().isNumber()) {
        } else {
            columnElement.getAsInt();
        }
    }

    /**
     * @return Returns the error message
     */
    @Override
    public String toString() {
        return message;
    }
}
