// Stands in for com.squareup.moshi.JsonReader.Options under the name the json.* adapters use.
package fields;

import com.squareup.moshi.JsonReader;

public final class FieldNames {
    public final JsonReader.Options options;

    private FieldNames(JsonReader.Options options) {
        this.options = options;
    }

    public static FieldNames of(String... names) {
        return new FieldNames(JsonReader.Options.of(names));
    }
}
