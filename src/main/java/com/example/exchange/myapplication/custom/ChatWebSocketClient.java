/*
 * Lazily creates a shared WebSocket client for the chat server at Api.TXWEBSOCKETURL and posts
 * every connection event on the default EventBus as a ChatMessageEvent. An open posts the fixed
 * text "chat", and each incoming message posts its raw text. sendMes, addGroup and exitGroup build
 * fastjson requests and send them through the shared instance when it is open. The static cws and
 * isConnected fields are shared state. getInstance only constructs the client, so a caller must
 * connect it before requests can go out.
 */
package com.example.exchange.myapplication.custom;

import android.content.Context;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.LogUtils;
import com.example.exchange.myapplication.constant.Api;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft;
import org.java_websocket.handshake.ServerHandshake;

public class ChatWebSocketClient extends WebSocketClient {
    public ChatWebSocketClient(URI serverUri) {
        super(serverUri);
    }

    public ChatWebSocketClient(URI serverUri, Draft protocolDraft) {
        super(serverUri, protocolDraft);
    }

    public ChatWebSocketClient(URI serverUri, Map<String, String> httpHeaders) {
        super(serverUri, httpHeaders);
    }
    /**
     * Shared instance: null until the first getInstance call, and set back to null by onClose.
     */
    static ChatWebSocketClient cws;
    /**
     * Synchronized so concurrent first calls build a single client. If the URI does not parse, the
     * exception is printed and null is returned.
     */
    public static synchronized ChatWebSocketClient getInstance(){
        if (cws == null){
            try {
                cws = new ChatWebSocketClient(new URI(Api.TXWEBSOCKETURL));
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        }
        return cws;
    }
    /**
     * Becomes true only once a message arrives, not on open. It is set false on close or error.
     */
    public static Boolean isConnected = false;
    @Override
    public void onOpen(ServerHandshake handshakedata) {
        LogUtils.i("chat");
        // Subscribers get the same event type as for server messages, carrying the fixed text
        // "chat".
        EventBus.getDefault().post(new ChatMessageEvent("chat"));
    }

    @Override
    public void onMessage(String message) {
        isConnected = true;
        LogUtils.i(message);
        EventBus.getDefault().post(new ChatMessageEvent(message));
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        isConnected = false;
        LogUtils.i(reason);
        // Dropping the shared reference makes the next getInstance build a new client object
        // instead of returning this closed one.
        cws = null;
    }

    @Override
    public void onError(Exception ex) {
        isConnected = false;
        ex.printStackTrace();
        LogUtils.i(ex.toString());
    }
    private Context context;
    /**
     * Sends msg as a TxtMsg addressed to all. The context argument is used only to show the Toast.
     */
    public void sendMes(String msg, Context context){
        try {
            JSONObject request = new JSONObject();
            request.put("type","TxtMsg");
            request.put("platform","android");
            request.put("to","all");
            request.put("message",msg);
            request.put("extras","");
            // Checks the shared instance, not necessarily this object. If it is not open, nothing
            // is sent and the user sees a short Toast.
            if (ChatWebSocketClient.getInstance().isOpen()){
                ChatWebSocketClient.getInstance().send(request.toJSONString());
            }else {
                Toast.makeText(context, "通讯服务器连接失败，请稍后重试!", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            LogUtils.i(e.toString());
        }
    }
    /**
     * 加入群组
     * @param id 群组id
     */
    public void addGroup(String id){
        try {
            JSONObject request = new JSONObject();
            request.put("type","join");
            request.put("platform","android");
            request.put("groupId",id);
            request.put("message","");
            request.put("extras","");
            if (ChatWebSocketClient.getInstance().isOpen()){
                ChatWebSocketClient.getInstance().send(request.toJSONString());
            }else {
                // The join request is not queued. Only a reconnect is started, so addGroup must be
                // called again once the connection opens.
                ChatWebSocketClient.getInstance().reconnect();
            }
        } catch (Exception e) {
            LogUtils.i(e.toString());
        }
    }

    /**
     * 退出群组
     */
    public void exitGroup(){
        try {
            JSONObject request = new JSONObject();
            // The exit request carries "to":"all" and no groupId.
            request.put("type","exit");
            request.put("platform","android");
            request.put("to","all");
            request.put("message","");
            request.put("extras","");
            if (ChatWebSocketClient.getInstance().isOpen()){
                ChatWebSocketClient.getInstance().send(request.toJSONString());
            }else {
                ChatWebSocketClient.getInstance().reconnect();
            }
        } catch (Exception e) {
            LogUtils.i(e.toString());
        }
    }
}
