// Stands in for okhttp3.MediaType under the name TipDialogClickListener uses: charset(default), toString().
package http;

import okhttp3.MediaType;

import java.nio.charset.Charset;

public final class ContentType {
    public final MediaType mediaType;

    public ContentType(MediaType mediaType) {
        this.mediaType = mediaType;
    }

    public Charset charset(Charset defaultValue) {
        return mediaType.charset(defaultValue);
    }

    @Override
    public String toString() {
        return mediaType.toString();
    }
}
