package app.ads;

import j.c.e.g;

import java.util.concurrent.TimeUnit;

import o.b0;

import r.u;

public class ApiClient {

    public static String BASE_URL = "http://www.scores.example/admin/IPLStack/";

    public static j.c.e.f gson = new g().v().d();
    public static b0.a httpClientBuilder = new b0.a();
    public static u retrofit;

    public static u getClient() {

        o.m0.a logging = new o.m0.a();

        logging.h(o.m0.a.a_2.BODY);

        httpClientBuilder.c(logging);

        // Built only on the first call. Changing BASE_URL afterwards does not affect the instance
        // returned. Both timeouts are set to five minutes.
        if (retrofit == null) {
            retrofit = new u.b()
                    .c(BASE_URL)
                    .b(r.z.a.a.g(gson))
                    .j(httpClientBuilder.j0(5L, TimeUnit.MINUTES).k(5L, TimeUnit.MINUTES).f())
                    .f();
        }
        return retrofit;
    }
}
