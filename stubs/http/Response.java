// Stands in for retrofit2.Response under the name ContentInfoImpl uses: raw = raw(), body = body(), errorBody = errorBody(); a ResponseBody body comes as net.ErrorBody.
package http;

public final class Response {
    public final okhttp3.Response raw;
    public final Object body;
    public final net.ErrorBody errorBody;

    public Response(retrofit2.Response<?> response) {
        this.raw = response.raw();
        this.body = response.body() instanceof okhttp3.ResponseBody ? new net.ErrorBody((okhttp3.ResponseBody) response.body()) : response.body();
        this.errorBody = response.errorBody() == null ? null : new net.ErrorBody(response.errorBody());
    }
}
