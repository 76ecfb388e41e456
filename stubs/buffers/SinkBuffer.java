// Stands in for okio.Buffer under the name AnkeralarmApplication uses: readText() = readUtf8().
package buffers;

import okio.Buffer;

public final class SinkBuffer {
    public final Buffer buffer = new Buffer();

    public String readText() {
        return buffer.readUtf8();
    }
}
