package com.example.exchange.myapplication.custom;

/**
 * EventBus event carrying one text of the market websocket ("open" when it connects).
 */
public class MessageEvent {
    private String message;

    public MessageEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "MessageEvent{message='" + message + "'}";
    }
}
