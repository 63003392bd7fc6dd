/*
 * init must run before getClient, which returns null until then. The single client gets a 15 s
 * connect timeout, 20 s read and write timeouts, and a 10 MiB cache in an http folder under the
 * cache directory.
 */
package norretra.wifi.link.util;

import android.app.Application;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

/**
 * Holds the app's one HTTP client, built once from App.onCreate.
 */
public class RxHttpManager {

    private static OkHttpClient client;

    public static void init(Application application) {
        client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .cache(new Cache(new File(application.getCacheDir(), "http"), 10 * 1024 * 1024))
                .build();
    }

    public static OkHttpClient getClient() {
        return client;
    }
}
