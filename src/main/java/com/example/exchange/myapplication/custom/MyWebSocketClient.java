/*
 * Lazily creates a shared WebSocket client for Api.WEBSOCKETURL that sends numbered method calls
 * and forwards each server reply to EventBus. sendMes wraps an int id and a JSONArray of params
 * into a request, looking up the method name in MethodMap.map. onOpen posts a MessageEvent with
 * "open" and onMessage posts each raw message, so subscribers read both through one event type.
 * Unlike the chat client, getInstance is not synchronized and onClose keeps the instance.
 */
package com.example.exchange.myapplication.custom;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.LogUtils;
import com.example.exchange.myapplication.constant.Api;
import com.example.exchange.myapplication.view.activity.transaction.MethodMap;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft;
import org.java_websocket.handshake.ServerHandshake;

public class MyWebSocketClient extends WebSocketClient {

    public MyWebSocketClient(URI serverUri, Draft draft) {
        super(serverUri, draft);
    }

    public MyWebSocketClient(URI serverURI) {
        super(serverURI);
    }

    public MyWebSocketClient(URI serverUri, Map<String, String> httpHeaders) {
        super(serverUri, httpHeaders);
    }

    /**
     * 全局单例WebSocketClient
     */
    static MyWebSocketClient instance;
    /**
     * Returns null if the URI does not parse. Nothing resets the instance, so a closed client
     * stays the one returned.
     */
    public static MyWebSocketClient getInstance(){
        if (instance == null){
            try {
                instance = new MyWebSocketClient(new URI(Api.WEBSOCKETURL));
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        }
        return instance;
    }

    /**
     * 发送请求数据到服务器
     * @param Method 具体接口号
     * @param params 参数
     */
    public void sendMes(int Method, JSONArray params){
        try {
            JSONObject request = new JSONObject();
            // The same int serves as the request id and as the key for the method name. For
            // example, id 5 yields {"id":5,"method":<map entry for 5>,"params":[…]}.
            request.put("id",Method);
            request.put("method",MethodMap.map.get(Method));
            request.put("params",params);
            // Requires both a connected socket and an open handshake. Otherwise the request is
            // dropped without retry or notice.
            if (MyWebSocketClient.getInstance().getSocket().isConnected() && MyWebSocketClient.getInstance().isOpen()) {
                MyWebSocketClient.getInstance().send(request.toJSONString());
            }
        } catch (Exception e) {
            LogUtils.i(e.toString());
        }
    }

    /**
     * 连接建立时通知订阅者
     */
    @Override
    public void onOpen(ServerHandshake handshakedata) {
        LogUtils.i("open");
        EventBus.getDefault().post(new MessageEvent("open"));
    }

    @Override
    public void onMessage(String message) {
        LogUtils.i(message);
        EventBus.getDefault().post(new MessageEvent(message));
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        // Only logs the reason. No event is posted and the instance is kept.
        LogUtils.i(reason);
    }

    @Override
    public void onError(Exception ex) {
        ex.printStackTrace();
        LogUtils.i(ex.toString());
    }
}
