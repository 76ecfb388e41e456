/*
 * Builds, once when the class is first loaded, the networking objects the app shares: an OkHttp
 * client with a RequestInterceptor, a Moshi instance that reads and writes Date as RFC 3339 text,
 * and a Retrofit AnchorApi that uses both. The same Moshi instance is also wrapped in jsonMapper.
 */
package app.alarm.ui;

import com.squareup.moshi.Moshi;
import com.squareup.moshi.adapters.Rfc3339DateJsonAdapter;
import interceptor.RequestInterceptor;
import L3.D_2;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.moshi.MoshiConverterFactory;

import java.util.Date;
import kotlin.jvm.internal.Intrinsics;

public abstract class ApiConfig {

    public static final D_2 jsonMapper;
    public static final AnchorApi api;
    public static String authToken;
    /**
     * Read by the share item in MenuClickListener; while it is null that item shows nothing.
     */
    public static String shareCode;

    static {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        RequestInterceptor requestInterceptor = new RequestInterceptor(1);
        clientBuilder.addInterceptor(requestInterceptor);
        OkHttpClient httpClient = clientBuilder.build();
        Moshi.Builder jsonBuilder = new Moshi.Builder();
        Rfc3339DateJsonAdapter dateAdapter = new Rfc3339DateJsonAdapter();
        jsonBuilder.add(Date.class, dateAdapter);
        Moshi moshi = jsonBuilder.build();
        jsonMapper = new D_2(moshi);
        Retrofit.Builder restBuilder = new Retrofit.Builder();
        // The ankeralarm.baseUrl system property overrides the built-in base URL. Retrofit rejects
        // a base URL that does not end with a slash.
        restBuilder.baseUrl(System.getProperty("ankeralarm.baseUrl", "https://api.service.example/api/"));
        MoshiConverterFactory converterFactory = MoshiConverterFactory.create(moshi);
        restBuilder.addConverterFactory(converterFactory);
        restBuilder.client(httpClient);
        AnchorApi created = restBuilder.build().create(AnchorApi.class);
        // If Retrofit returned null, this throws a NullPointerException naming create(...), so api
        // is never left null.
        Intrinsics.checkNotNullExpressionValue(created, "create(...)");
        api = created;
    }
}
