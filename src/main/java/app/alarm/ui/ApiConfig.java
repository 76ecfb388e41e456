package app.alarm.ui;

import checks.DateChecks;
import converter.JsonConverterFactory;
import http.HttpClient;
import http.HttpClientBuilder;
import interceptor.RequestInterceptor;
import json.FactoryAdapter;
import json.JsonBuilder;
import json.JsonFactory;
import json.JsonParser;
import rest.RestBuilder;

import java.util.ArrayList;

/**
 * Builds one shared HTTP client and API proxy when the class loads. authToken and shareCode are
 * plain mutable statics with no synchronisation.
 */
public abstract class ApiConfig {

    public static final JsonParser retrofit;
    public static final AnchorApi api;
    public static String authToken;
    public static String shareCode;

    static {
        HttpClientBuilder clientBuilder = new HttpClientBuilder();
        RequestInterceptor requestInterceptor = new RequestInterceptor(1);
        clientBuilder.interceptors.add(requestInterceptor);
        HttpClient httpClient = new HttpClient(clientBuilder);
        JsonBuilder jsonBuilder = new JsonBuilder(0);
        JsonFactory jsonFactory = new JsonFactory(9);
        ArrayList builtInFactories = JsonParser.builtInFactories;
        FactoryAdapter factoryAdapter = new FactoryAdapter(jsonFactory);
        // Inserted at index 0, so this factory is tried before the later ones.
        jsonBuilder.factories.add(0, factoryAdapter);
        retrofit = new JsonParser(jsonBuilder);
        RestBuilder restBuilder = new RestBuilder(4);
        restBuilder.baseUrl("https://api.service.example/api/");
        JsonConverterFactory converterFactory = new JsonConverterFactory(retrofit);
        ((ArrayList) restBuilder.converterFactories).add(converterFactory);
        restBuilder.client = httpClient;
        // create() must return a proxy; the check fails loudly at class load otherwise, since no
        // call could work.
        Object created = restBuilder.build().create(AnchorApi.class);
        DateChecks.checkNotNullValue(created, "create(...)");
        api = (AnchorApi) created;
    }
}
