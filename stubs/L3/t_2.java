// Stands in for com.squareup.moshi.JsonWriter under the short name the app code uses: d beginObject, m name, f endObject.
package L3;

import com.squareup.moshi.JsonWriter;

import java.io.IOException;
import java.io.UncheckedIOException;

public final class t_2 {
    public final JsonWriter writer;

    public t_2(JsonWriter writer) {
        this.writer = writer;
    }

    public void d() {
        try {
            writer.beginObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void m(String name) {
        try {
            writer.name(name);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void f() {
        try {
            writer.endObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
