// Stands in for retrofit2.Call under the short name the app code uses, as callbacks receive it: d = request().
package O4;

import okhttp3.Request;
import retrofit2.Call;

public final class d_2 {
    private final Call<?> call;

    public d_2(Call<?> call) {
        this.call = call;
    }

    public Request d() {
        return call.request();
    }
}
