// Stands in for Moshi's JsonUtf8Writer (JsonWriter.of over an okio sink) under the name AnkeralarmApplication uses: writeString = value.
package runtime;

import buffers.SinkBuffer;

import com.squareup.moshi.JsonWriter;

import java.io.IOException;

public final class Utf8JsonWriter {
    private final JsonWriter writer;

    public Utf8JsonWriter(SinkBuffer sink) {
        this.writer = JsonWriter.of(sink.buffer);
    }

    public void writeString(String value) throws IOException {
        writer.value(value);
    }
}
