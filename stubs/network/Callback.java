// Stands in for retrofit2.Callback under the name ActionListener uses (Retrofit's call and response handed on wrapped).
package network;

public interface Callback<T> extends retrofit2.Callback<T> {
    void onResponse(Request call, Response response);

    void onFailure(Request call, Throwable t);

    @Override
    default void onResponse(retrofit2.Call<T> call, retrofit2.Response<T> response) {
        onResponse(new Request(call), new Response(response));
    }

    @Override
    default void onFailure(retrofit2.Call<T> call, Throwable t) {
        onFailure(new Request(call), t);
    }
}
