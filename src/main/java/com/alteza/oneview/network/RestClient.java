/*
 * Builds a Retrofit RestAdapter over an OkHttp client and exposes the resulting ServiceApi proxy
 * through getApiService. Both constructors apply the same client settings and endpoint; the
 * three-argument form keeps only baseUrl.
 */
package com.alteza.oneview.network;

import com.facebook.stetho.okhttp.StethoInterceptor;
import com.squareup.okhttp.OkHttpClient;

import java.util.concurrent.TimeUnit;

import retrofit.RestAdapter;
import retrofit.client.OkClient;

public class RestClient {

    private String baseUrl;
    private ServiceApi serviceApi;

    public RestClient(String baseUrl,String filePath,String fileName) {
        this.baseUrl = baseUrl;
        OkHttpClient okHttpClient = new OkHttpClient();
        // Connection failures are not retried silently, so a failed connect reaches the caller at
        // once. Connecting may take up to 40 s, and reads and writes up to 100 s each.
        okHttpClient.setRetryOnConnectionFailure(false);
        okHttpClient.setConnectTimeout(40, TimeUnit.SECONDS);
        okHttpClient.setReadTimeout(100, TimeUnit.SECONDS);
        okHttpClient.setWriteTimeout(100, TimeUnit.SECONDS);
        // Together with LogLevel.FULL, the Stetho network interceptor exposes every request and
        // response, headers and bodies included.
        okHttpClient.networkInterceptors().add(new StethoInterceptor());
        RestAdapter.Builder builder = new RestAdapter.Builder()
                .setEndpoint(this.baseUrl)
                .setClient(new OkClient(okHttpClient))
                .setLogLevel(RestAdapter.LogLevel.FULL);
        // create returns a dynamic proxy that turns ServiceApi method calls into HTTP requests
        // against baseUrl.
        serviceApi = builder.build().create(ServiceApi.class);
    }

    public RestClient(String baseUrl) {
        this.baseUrl = baseUrl;
        OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient.setRetryOnConnectionFailure(false);
        okHttpClient.setConnectTimeout(40, TimeUnit.SECONDS);
        okHttpClient.setReadTimeout(100, TimeUnit.SECONDS);
        okHttpClient.setWriteTimeout(100, TimeUnit.SECONDS);
        okHttpClient.networkInterceptors().add(new StethoInterceptor());
        RestAdapter.Builder builder = new RestAdapter.Builder()
                .setEndpoint(this.baseUrl)
                .setClient(new OkClient(okHttpClient))
                .setLogLevel(RestAdapter.LogLevel.FULL);
        serviceApi = builder.build().create(ServiceApi.class);

    }

    public ServiceApi getApiService() {
        return serviceApi;
    }
}
