// Stand-in for okhttpfinal's HttpRequest: only the members this app calls. It posts the params
// as a multipart form with OkHttp, parses a 2xx reply with fastjson into the callback's type and
// calls the callback on the main thread. When the system property exchange.server is set (e.g.
// http://127.0.0.1:18080), the request goes to its scheme, host and port, keeping the URL's path
// and query.
package cn.finalteam.okhttpfinal;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

public class HttpRequest {

    public static <T> void post(String url, RequestParams params, final BaseHttpRequestCallback<T> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        HttpUrl httpUrl = HttpUrl.parse(url);
        String server = System.getProperty("exchange.server");
        if (server != null && !server.isEmpty()) {
            HttpUrl base = HttpUrl.parse(server);
            httpUrl = httpUrl.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
        }
        Request request = new Request.Builder().url(httpUrl).post(params.build()).build();
        OkHttpFinal.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(0, e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final int code = response.code();
                final String body = response.body().string();
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!response.isSuccessful()) {
                            callback.onFailure(code, response.message());
                            return;
                        }
                        T t;
                        try {
                            t = JSON.parseObject(body, callback.type);
                        } catch (RuntimeException e) {
                            callback.onFailure(code, e.getMessage());
                            return;
                        }
                        callback.onSuccess(response.headers(), t);
                    }
                });
            }
        });
    }
}
