/*
 * Builds and caches one Retrofit client for the scores server, using a lenient Gson converter and
 * an OkHttp client with full body logging and five-minute read and connect timeouts.
 */
package app.ads;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    /**
     * Retrofit resolves relative endpoint paths against this, so it must end with a slash.
     */
    public static String BASE_URL = "http://www.scores.example/admin/IPLStack/";

    public static Gson gson = new GsonBuilder().setLenient().create();
    public static OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
    public static Retrofit retrofit;

    public static Retrofit getClient() {

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();

        logging.setLevel(HttpLoggingInterceptor.Level.BODY);

        httpClientBuilder.addInterceptor(logging);

        // Only the first call builds the client; later calls return the cached one.
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .client(httpClientBuilder.readTimeout(5L, TimeUnit.MINUTES).connectTimeout(5L, TimeUnit.MINUTES).build())
                    .build();
        }
        return retrofit;
    }
}
