package graphql.query;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.shopify.graphql.support.AbstractResponse;
import com.shopify.graphql.support.SchemaViolationError;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Abstract base class to handle how the response JSON is read into the response BO class
 *
 */
public abstract class ResponseReader<T extends ResponseReader> extends AbstractResponse<T> implements Serializable {
    /**
     * getValue checks overrides before defaults. A key in overrides wins even when its stored
     * value is null.
     */
    public final HashMap<String, Object> defaults;
    public final HashMap<String, Object> overrides;

    public ResponseReader() {
        this.defaults = new HashMap<String, Object>();
        this.overrides = new HashMap<String, Object>();
    }

    /**
     * Tweak alias of the requested field per field
     *
     * @param key field key
     */
    public String getAlias(String key) {
        // Returns the key unchanged. Subclasses can override this to change the alias per field.
        return key;
    }

    /**
     * Method for reading the requested selection set
      * @param fieldName The key of the field to fetch
     * @return The value of the fieldName retrieved from the selection set
     */
    public Object getValue(String fieldName) {
        if (overrides.containsKey(fieldName)) {
            return overrides.get(fieldName);
        } else {
            return defaults.get(fieldName);
        }
    }

    /**
     * @return Returns the key without its alias
     */
    public String stripAlias(String fieldName) {
        // Cuts at the last "__". An index of 0 or 1 is ignored, so "__typename" and "x__y" stay
        // whole. For example, "price__1" becomes "price" and "a__b__c" becomes "a__b".
        int index = fieldName.lastIndexOf("__");
        if (index > 1) {
            fieldName = fieldName.substring(0, index);
        }

        return fieldName;
    }

    /**
     * @return Will return an instance of JsonArray if the selection set retrieved a valid JsonArray
     */
    public JsonArray asJsonArray(JsonElement node, String fieldName) throws SchemaViolationError {
        // Each as* method throws SchemaViolationError on a type mismatch instead of returning
        // null. A JSON null arrives as JsonNull and fails every check.
        if (!node.isJsonArray()) {
            throw new SchemaViolationError(this, fieldName, node);
        } else {
            return node.getAsJsonArray();
        }
    }

    /**
     * @return Will return a Boolean if the selection set retrieved a valid boolean
     */
    public Boolean asBoolean(JsonElement node, String fieldName) throws SchemaViolationError {
        // Only JSON booleans pass. The string "true" is rejected.
        if (!node.isJsonPrimitive() || !node.getAsJsonPrimitive().isBoolean()) {
            throw new SchemaViolationError(this, fieldName, node);
        } else {
            return node.getAsJsonPrimitive().getAsBoolean();
        }
    }

    /**
     * @return Will return a Double if the selection set retrieved a valid number
     */
    public Double asDouble(JsonElement node, String fieldName) throws SchemaViolationError {
        // Only JSON numbers pass. A numeric string such as "1.5" is rejected.
        if (!node.isJsonPrimitive() || !node.getAsJsonPrimitive().isNumber()) {
            throw new SchemaViolationError(this, fieldName, node);
        } else {
            return node.getAsJsonPrimitive().getAsDouble();
        }
    }

    /**
     * @return Will return an Integer if the selection set retrieved a valid number
     */
    public Integer asInteger(JsonElement node, String fieldName) throws SchemaViolationError {
        if (!node.isJsonPrimitive() || !node.getAsJsonPrimitive().isNumber()) {
            throw new SchemaViolationError(this, fieldName, node);
        } else {
            // A NumberFormatException from the conversion is also reported as a schema violation,
            // so callers handle only one error type.
            try {
                return node.getAsJsonPrimitive().getAsInt();
            } catch (NumberFormatException e) {
                throw new SchemaViolationError(this, fieldName, node);
            }
        }
    }

    /**
     * @return Will return an instance of JsonObject if the selection set retrieved a valid JsonObject
     */
    public JsonObject asJsonObject(JsonElement node, String fieldName) throws SchemaViolationError {
        if (!node.isJsonObject()) {
            throw new SchemaViolationError(this, fieldName, node);
        } else {
            return node.getAsJsonObject();
        }
    }

    /**
     * @return Will return a String if the selection set retrieved a valid string
     */
    public String asString(JsonElement node, String fieldName) throws SchemaViolationError {
        if (!node.isJsonPrimitive() || !node.getAsJsonPrimitive().isString()) {
            throw new SchemaViolationError(this, fieldName, node);
        } else {
            return node.getAsJsonPrimitive().getAsString();
        }
    }
}
