/*
 * Builds, once at class initialisation, the Retrofit client for the sailing-tip endpoints, logging
 * request and response lines at BASIC level.
 */
package app.alarm.ui;

import kotlin.jvm.internal.Intrinsics;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;

public abstract class ApiClient {
    public static final SailingTipApi sailingTipApi;

    static {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC);
        builder.addInterceptor(loggingInterceptor);
        OkHttpClient httpClient = builder.build();
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        // The system property ankeralarm.baseUrl overrides the default; Retrofit rejects a value
        // whose path does not end in a slash.
        retrofitBuilder.baseUrl(System.getProperty("ankeralarm.baseUrl", "https://tips-backend.example/api/"));
        retrofitBuilder.client(httpClient);
        SailingTipApi created = retrofitBuilder.build().create(SailingTipApi.class);
        Intrinsics.checkNotNullExpressionValue(created, "create(...)");
        sailingTipApi = created;
    }
}
