// Stands in for okhttp3.ResponseBody under the name ActionListener uses: string().
package http;

import java.io.IOException;

public final class ErrorBody {
    private final okhttp3.ResponseBody body;

    public ErrorBody(okhttp3.ResponseBody body) {
        this.body = body;
    }

    public String string() throws IOException {
        return body.string();
    }
}
