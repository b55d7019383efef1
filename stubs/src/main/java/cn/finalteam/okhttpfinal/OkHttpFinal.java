// Stand-in for okhttpfinal's OkHttpFinal: only the members this app calls. It holds the OkHttp
// client that HttpRequest sends with.
package cn.finalteam.okhttpfinal;

import okhttp3.OkHttpClient;

public class OkHttpFinal {
    private static final OkHttpFinal INSTANCE = new OkHttpFinal();
    private OkHttpClient client = new OkHttpClient();

    public static OkHttpFinal getInstance() {
        return INSTANCE;
    }

    public void init(OkHttpFinalConfiguration configuration) {
        client = new OkHttpClient();
    }

    OkHttpClient getOkHttpClient() {
        return client;
    }
}
