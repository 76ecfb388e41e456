// Stands in for retrofit2.Callback under the short name the app code uses: a = onResponse, g = onFailure for ResponseBody calls (Retrofit's call and response handed on wrapped).
package O4;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public interface g_2 extends Callback<ResponseBody> {
    void a(d_2 request, T_2 response);

    void g(d_2 request, Throwable t);

    @Override
    default void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        a(new d_2(call), new T_2(response));
    }

    @Override
    default void onFailure(Call<ResponseBody> call, Throwable t) {
        g(new d_2(call), t);
    }
}
