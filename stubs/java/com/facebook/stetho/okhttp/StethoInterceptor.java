// Stand-in for Stetho's OkHttp 2 StethoInterceptor (not served by any package registry): a
// network interceptor that passes every request on unchanged, as there is no inspector to
// report to.
package com.facebook.stetho.okhttp;

import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Response;

import java.io.IOException;

public class StethoInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
