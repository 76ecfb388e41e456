// Stands in for com.squareup.moshi.JsonReader under the name the json.* adapters use.
package json;

import com.squareup.moshi.JsonReader;

import fields.FieldNames;

import java.io.IOException;
import java.io.UncheckedIOException;

public final class ValueReader {
    public final JsonReader reader;

    public ValueReader(JsonReader reader) {
        this.reader = reader;
    }

    public void beginObject() {
        try {
            reader.beginObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public boolean hasNext() {
        try {
            return reader.hasNext();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int selectName(FieldNames options) {
        try {
            return reader.selectName(options.options);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void skipName() {
        try {
            reader.skipName();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void skipValue() {
        try {
            reader.skipValue();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void endObject() {
        try {
            reader.endObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
