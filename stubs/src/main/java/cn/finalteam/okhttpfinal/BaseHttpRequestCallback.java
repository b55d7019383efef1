// Stand-in for okhttpfinal's BaseHttpRequestCallback: only the members this app calls. The type
// argument of the caller's subclass (e.g. new BaseHttpRequestCallback<AddProceedBean>() {...})
// is the type that a successful reply is parsed into.
package cn.finalteam.okhttpfinal;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Headers;

public class BaseHttpRequestCallback<T> {
    final Type type;

    public BaseHttpRequestCallback() {
        type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    protected void onSuccess(Headers headers, T t) {
    }

    public void onFailure(int errorCode, String msg) {
    }
}
