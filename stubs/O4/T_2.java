// Stands in for retrofit2.Response under the short name the app code uses: a = raw() (d = isSuccessful), b = body(), c = errorBody().
package O4;

import retrofit2.Response;
import z4.z_2;

public final class T_2 {
    public final Raw a;
    public final Object b;
    public final z_2 c;

    public T_2(Response<?> response) {
        this.a = new Raw(response.raw());
        this.b = response.body();
        this.c = response.errorBody() == null ? null : new z_2(response.errorBody());
    }

    /** okhttp3.Response under the short name the app code uses. */
    public static final class Raw {
        private final okhttp3.Response response;

        Raw(okhttp3.Response response) {
            this.response = response;
        }

        public boolean d() {
            return response.isSuccessful();
        }
    }
}
