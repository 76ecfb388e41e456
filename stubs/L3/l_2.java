// Stands in for com.squareup.moshi.JsonAdapter under the short name the app code uses: a = fromJson, e = toJson, b = fromJson(String), d = toJson(value).
package L3;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;

import java.io.IOException;
import java.io.UncheckedIOException;

public class l_2<T> extends JsonAdapter<T> {
    private final JsonAdapter<T> adapter;

    public l_2() {
        this.adapter = null;
    }

    l_2(JsonAdapter<T> adapter) {
        this.adapter = adapter;
    }

    public T a(q_2 reader) {
        try {
            return adapter.fromJson(reader.reader);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void e(t_2 writer, T value) {
        try {
            adapter.toJson(writer.writer, value);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public final T b(String json) {
        try {
            return fromJson(json);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public final String d(T value) {
        return toJson(value);
    }

    @Override
    public final T fromJson(JsonReader reader) throws IOException {
        try {
            return a(new q_2(reader));
        } catch (UncheckedIOException e) {
            throw e.getCause();
        }
    }

    @Override
    public final void toJson(JsonWriter writer, T value) throws IOException {
        try {
            e(new t_2(writer), value);
        } catch (UncheckedIOException e) {
            throw e.getCause();
        }
    }
}
