// Stands in for okhttp3.ResponseBody under the short name the app code uses: g = string() (unchecked, as the callers use it).
package z4;

import okhttp3.ResponseBody;

import java.io.IOException;
import java.io.UncheckedIOException;

public final class z_2 {
    private final ResponseBody body;

    public z_2(ResponseBody body) {
        this.body = body;
    }

    public String g() {
        try {
            return body.string();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
