package graphql.query;

import java.io.Serializable;

// Wraps a string value; equality and hash code follow the wrapped string.
public class StringValue implements Serializable {
    public final String value;

    public StringValue(String value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object o) {
        // Equal to itself or to any StringValue holding an equal string. A null value throws here
        // and in hashCode.
        return super.equals(o) || o instanceof StringValue && value.equals(((StringValue) o).value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        return value;
    }
}
