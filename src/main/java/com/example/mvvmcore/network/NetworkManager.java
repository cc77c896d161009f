/*
 * Lazily builds one process-wide Retrofit client for the host string resource, backed by an OkHttp
 * client with a disk cache, fixed timeouts and a cache-control interceptor. The constructor must
 * run initOkHttp before initRetrofit, since Retrofit takes the client built there. createService
 * then turns API interfaces into services with Gson conversion and RxJava2 call adapters. The
 * interceptor forces cached answers when offline and sets response Cache-Control headers by
 * connectivity.
 */
package com.example.mvvmcore.network;

import android.os.Environment;
import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.Utils;
import com.example.mvvmcore.R;
import com.google.gson.Gson;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class NetworkManager {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built manager.
     */
    public static volatile NetworkManager instance;

    private Retrofit retrofit = null;
    private OkHttpClient okHttpClient = null;
    private String baseUrl;
    private String cacheDir;

    private NetworkManager() {
        baseUrl = Utils.getApp().getString(R.string.host);
        initOkHttp();
        initRetrofit();
    }

    private boolean isExternalStorageMounted() {
        try {
            // An empty state or any exception counts as not mounted, so getCachePath falls back to
            // internal storage.
            if (TextUtils.isEmpty(Environment.getExternalStorageState())) {
                return false;
            } else {
                return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
            }
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
        return false;
    }

    public static NetworkManager getInstance() {
        if (instance == null) {
            synchronized (NetworkManager.class) {
                if (instance == null) {
                    instance = new NetworkManager();
                }
            }
        }
        return instance;
    }

    public <T> T createService(Class<T> cls) {
        // Relies on the constructor having run initRetrofit; Retrofit returns a proxy implementing
        // the interface.
        return retrofit.create(cls);
    }

    public void initOkHttp() {
        try {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            File cacheFile = new File(getCachePath());
            // 1024 * 1024 * 50 = 52,428,800 bytes, the cache's maximum size.
            Cache cache = new Cache(cacheFile, 1024 * 1024 * 50); //50Mb 缓存的大小
            // NetworkUtils.isConnected() is checked once before the call and again after it, so the request
            // and response headers can follow different branches.
            Interceptor cacheInterceptor = chain -> {
                Request request = chain.request();
                if (!NetworkUtils.isConnected()) {
                    // FORCE_CACHE makes OkHttp answer only from the cache; with no cached entry it
                    // returns a 504 response instead of using the network.
                    request = request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build();
                } else {
                    // Online requests carry the product string resource in the _appName header.
                    request = request.newBuilder().addHeader("_appName", Utils.getApp().getString(R.string.product)).build();
                }
                Response.Builder responseBuilder = chain.proceed(request).newBuilder();
                if (NetworkUtils.isConnected()) {
                    int maxAge = 0;
                    responseBuilder.header("Cache-Control", "public, max-age=" + maxAge);
                } else {
                    // 60 * 60 * 24 * 28 = 2,419,200 seconds.
                    int maxStale = 60 * 60 * 24 * 28; // tolerate 4-weeks stale
                    responseBuilder.header("Cache-Control", "public, only-if-cached, max-stale=" + maxStale);
                }
                return responseBuilder.build();
            };

            //设置缓存
            builder.cache(cache);
            // Added with addInterceptor, so it runs before OkHttp's cache and the FORCE_CACHE
            // request it builds is the one the cache sees.
            builder.addInterceptor(cacheInterceptor);
            //超时时间
            builder.connectTimeout(15, TimeUnit.SECONDS);
            builder.readTimeout(20, TimeUnit.SECONDS);
            builder.writeTimeout(20, TimeUnit.SECONDS);
            builder.retryOnConnectionFailure(true);

            okHttpClient = builder.build();
        } catch (Exception e) {
            // The exception is only printed, and okHttpClient stays null.
            e.printStackTrace();
        }
    }

    public void initRetrofit() {

        Retrofit.Builder builder = new Retrofit.Builder();
        // Retrofit requires the base URL to end in a slash and throws IllegalArgumentException
        // otherwise.
        builder.baseUrl(baseUrl);
        builder.client(okHttpClient);
        builder.addConverterFactory(GsonConverterFactory.create(new Gson()));
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        retrofit = builder.build();
    }

    public String getCachePath() {
        // The external cache is used only when it exists and storage is mounted; otherwise the
        // internal cache dir is used, and cacheDir is overwritten on each call.
        if (Utils.getApp().getExternalCacheDir() != null && isExternalStorageMounted()) {
            cacheDir = Utils.getApp().getExternalCacheDir().toString();
        } else {
            cacheDir = Utils.getApp().getCacheDir().toString();
        }
        return cacheDir;
    }


}
