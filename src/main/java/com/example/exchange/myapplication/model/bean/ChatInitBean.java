package com.example.exchange.myapplication.model.bean;

public class ChatInitBean {
}
