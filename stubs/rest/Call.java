// Stands in for retrofit2.Call under the name NotificationParams uses: request().
package rest;

public final class Call {
    private final retrofit2.Call<?> call;

    public Call(retrofit2.Call<?> call) {
        this.call = call;
    }

    public okhttp3.Request request() {
        return call.request();
    }
}
