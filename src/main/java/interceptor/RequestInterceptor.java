package interceptor;

import app.alarm.ui.ApiConfig;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

/**
 * OkHttp interceptor of the anchor API (kind 1): every request carries the device identity,
 * ApiConfig.authToken, in the PhoneID header; without a token the request goes out unchanged.
 */
public final class RequestInterceptor implements Interceptor {
    public final int kind;

    public RequestInterceptor(int kind) {
        this.kind = kind;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        // Read on every request, so a token set after the client was built still applies.
        String token = ApiConfig.authToken;
        if (token != null) {
            // header() replaces any PhoneID header the request already carries.
            builder.header("PhoneID", token);
        }
        return chain.proceed(builder.build());
    }
}
