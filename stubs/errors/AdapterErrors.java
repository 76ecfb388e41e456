// Stands in for com.squareup.moshi.internal.Util under the name the json.* adapters use.
package errors;

import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.internal.Util;

import json.ValueReader;

public final class AdapterErrors {
    public static final Class<?> DEFAULT_CONSTRUCTOR_MARKER = Util.DEFAULT_CONSTRUCTOR_MARKER;

    private AdapterErrors() {
    }

    public static JsonDataException unexpectedNull(String propertyName, String jsonName, ValueReader reader) {
        return Util.unexpectedNull(propertyName, jsonName, reader.reader);
    }

    public static JsonDataException missingProperty(String propertyName, String jsonName, ValueReader reader) {
        return Util.missingProperty(propertyName, jsonName, reader.reader);
    }
}
