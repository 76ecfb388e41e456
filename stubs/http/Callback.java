// Stands in for retrofit2.Callback under the name ContentInfoImpl uses (Retrofit's call and response handed on wrapped).
package http;

public interface Callback<T> extends retrofit2.Callback<T> {
    void onResponse(Call call, Response response);

    void onFailure(Call call, Throwable t);

    @Override
    default void onResponse(retrofit2.Call<T> call, retrofit2.Response<T> response) {
        onResponse(new Call(call), new Response(response));
    }

    @Override
    default void onFailure(retrofit2.Call<T> call, Throwable t) {
        onFailure(new Call(call), t);
    }
}
