package com.example.exchange.myapplication.utils;

import android.os.Handler;
import android.os.Looper;

import com.example.exchange.myapplication.intf.IRequestCallback;
import com.example.exchange.myapplication.intf.IRequestManager;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Posts the pairs as a form through OkHttp. The reply's HTTP status and body, or the error text,
 * reach the callback on the main thread.
 * When the system property "exchange.server" is set (e.g. "http://127.0.0.1:18080"), every request
 * goes to its scheme, host and port, keeping the URL's path and query.
 */
public class OkhttpRequestManager implements IRequestManager {
    private static OkhttpRequestManager instance;
    private OkHttpClient client = new OkHttpClient();
    private Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized OkhttpRequestManager getInstance() {
        if (instance == null) {
            instance = new OkhttpRequestManager();
        }
        return instance;
    }

    @Override
    public void httpPost(String url, Map<String, String> data, final IRequestCallback iRequestCallback) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> entry : data.entrySet()) {
            // A null value (e.g. OTCFragment's coin before the coin list answers) is left out.
            if (entry.getValue() != null) {
                body.add(entry.getKey(), entry.getValue());
            }
        }
        Request request = new Request.Builder().url(serverUrl(url)).post(body.build()).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        iRequestCallback.onFailure(e.toString());
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final int code = response.code();
                final String string = response.body().string();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        iRequestCallback.onSuccess(code, string);
                    }
                });
            }
        });
    }

    public static HttpUrl serverUrl(String url) {
        HttpUrl httpUrl = HttpUrl.get(url.trim());
        String server = System.getProperty("exchange.server");
        if (server == null || server.isEmpty()) {
            return httpUrl;
        }
        HttpUrl target = HttpUrl.get(server);
        return httpUrl.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build();
    }
}
