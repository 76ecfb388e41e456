// Stands in for retrofit2.Response under the name ActionListener uses: raw = raw(), body = body(), errorBody = errorBody().
package network;

public final class Response {
    public final okhttp3.Response raw;
    public final Object body;
    public final http.ErrorBody errorBody;

    public Response(retrofit2.Response<?> response) {
        this.raw = response.raw();
        this.body = response.body();
        this.errorBody = response.errorBody() == null ? null : new http.ErrorBody(response.errorBody());
    }
}
