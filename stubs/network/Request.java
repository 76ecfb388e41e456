// Stands in for retrofit2.Call under the name ActionListener uses: request().
package network;

public final class Request {
    private final retrofit2.Call<?> call;

    public Request(retrofit2.Call<?> call) {
        this.call = call;
    }

    public okhttp3.Request request() {
        return call.request();
    }
}
