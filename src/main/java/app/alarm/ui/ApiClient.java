package app.alarm.ui;

import z4.s_2;
import z4.t_2;
import E4.b_2;
import Q2.v_2;

/**
 * Holds the sailing-tip API client, built once when the class is first loaded.
 */
public abstract class ApiClient {
    public static final SailingTipApi sailingTipApi;

    static {
        s_2 builder = new s_2();
        // Request and response logging is added before the client is built, so every call goes
        // through it.
        b_2 loggingInterceptor = new b_2(2);
        builder.c_2.add(loggingInterceptor);
        t_2 httpClient = new t_2(builder);
        v_2 retrofitBuilder = new v_2(4);
        retrofitBuilder.c("https://tips-backend.example/api/");
        retrofitBuilder.q = httpClient;
        Object create = retrofitBuilder.d().i(SailingTipApi.class);
        g4.i_2.d(create, "create(...)");
        sailingTipApi = (SailingTipApi) create;
    }
}
