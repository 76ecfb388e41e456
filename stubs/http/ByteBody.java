// Stands in for the okhttp3.RequestBody that RequestBody.create(bytes, type) makes, under the name TipDialogClickListener uses.
package http;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

import java.io.IOException;

public final class ByteBody extends RequestBody {
    private final ContentType contentType;
    private final int length;
    private final byte[] bytes;

    public ByteBody(ContentType contentType, int length, byte[] bytes) {
        this.contentType = contentType;
        this.length = length;
        this.bytes = bytes;
    }

    @Override
    public MediaType contentType() {
        return contentType == null ? null : contentType.mediaType;
    }

    @Override
    public long contentLength() {
        return length;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        sink.write(bytes, 0, length);
    }
}
