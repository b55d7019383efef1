// Stand-in for okhttpfinal's OkHttpFinalConfiguration: only the members this app calls. The app
// builds it with default settings only, so it holds nothing.
package cn.finalteam.okhttpfinal;

public class OkHttpFinalConfiguration {

    public static class Builder {

        public OkHttpFinalConfiguration build() {
            return new OkHttpFinalConfiguration();
        }
    }
}
