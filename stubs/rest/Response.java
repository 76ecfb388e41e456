// Stands in for retrofit2.Response under the name NotificationParams uses: rawResponse = raw(), body = body(), errorBody = errorBody().
package rest;

public final class Response {
    public final okhttp3.Response rawResponse;
    public final Object body;
    public final httpclient.ResponseBody errorBody;

    public Response(retrofit2.Response<?> response) {
        this.rawResponse = response.raw();
        this.body = response.body();
        this.errorBody = response.errorBody() == null ? null : new httpclient.ResponseBody(response.errorBody());
    }
}
