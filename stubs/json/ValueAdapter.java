// Stands in for com.squareup.moshi.JsonAdapter under the name the json.* adapters use: read = fromJson, write = toJson.
package json;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;

import java.io.IOException;
import java.io.UncheckedIOException;

public class ValueAdapter<T> extends JsonAdapter<T> {
    private final JsonAdapter<T> adapter;

    public ValueAdapter() {
        this.adapter = null;
    }

    ValueAdapter(JsonAdapter<T> adapter) {
        this.adapter = adapter;
    }

    public T read(ValueReader reader) {
        try {
            return adapter.fromJson(reader.reader);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void write(ValueWriter writer, T value) {
        try {
            adapter.toJson(writer.writer, value);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public final T fromJson(JsonReader reader) throws IOException {
        try {
            return read(new ValueReader(reader));
        } catch (UncheckedIOException e) {
            throw e.getCause();
        }
    }

    @Override
    public final void toJson(JsonWriter writer, T value) throws IOException {
        try {
            write(new ValueWriter(writer), value);
        } catch (UncheckedIOException e) {
            throw e.getCause();
        }
    }
}
