/*
 * Holds app-wide constants: keys for preferences and intent extras, and colour values referenced
 * elsewhere. Keeping them in one class means a key's sender and reader always use the same string.
 */
package com.example.exchange.myapplication.constant;

/**
 * Description ：   存放各种常量
 */

public class Constant {
    public static final String Watch_mode = "watch_mode";
    public static final String Mine_Phone = "mine_phone";
    public static final String Mine_Email = "mine_email";
    public static final int COLOR_STATUBAR = 0x288D1;
    public static final String TO_MARKET_TRANSACTION_RECORDS_ACTIVITY = "toMarketTransactionRecordsActivity";
    public static final String TO_KLINE_ACTIVITY_TITLE = "toKLineActivityTitle";
    public static final String SHARED_APP_TOKEN_KEY = "token";
    public static final String SHARED_APP_CONTEXT_KEY = "ShareKey";
    public static final int COLOR_MAIN_TAB_TEXT_DEFAULT = 0xFF757575;

}
