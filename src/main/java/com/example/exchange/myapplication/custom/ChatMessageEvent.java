package com.example.exchange.myapplication.custom;

/**
 * EventBus event carrying one text of the chat websocket ("chat" when it connects).
 */
public class ChatMessageEvent {
    private String message;

    public ChatMessageEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
