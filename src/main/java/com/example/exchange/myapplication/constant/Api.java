/*
 * Holds the server endpoints and the session values, and turns call arguments into the
 * string-keyed parameter maps sent with requests. Each builder makes a fresh HashMap and usually
 * puts the current static token under "access_token". It then adds its own fields and calls
 * addCommonParams, which stamps the platform, versions, language and network on the map. Because
 * token and language are mutable statics read when a builder runs, a map reflects whatever session
 * state was set before that call; loginIn clears the token here and in shared preferences. Nothing
 * here sends a request: a caller pairs a URL constant with a builder's map.
 */
package com.example.exchange.myapplication.constant;

import android.app.Activity;

import com.blankj.utilcode.util.ActivityUtils;
import com.example.exchange.myapplication.utils.SharedPrefsUtil;
import com.example.exchange.myapplication.view.activity.LoginActivity;

import java.util.HashMap;
import java.util.Map;

public class Api {

    /**
     * Written as the "os" entry of every map by addCommonParams. Because that method runs after a
     * builder's own puts, it replaces any earlier "os" entry.
     */
    public static final String OS = "android";
    /**
     * Unlike BaseUrl this root ends with a slash. Get_Version therefore appends
     * "api/currency/get-version" with no leading slash and lands under the same "/api" path that
     * BaseUrl uses.
     */
    public static final String WebUrl = "https://api.exchange-demo.example/";
    /**
     * Prefix of most request URLs below. Each constant appends a path that starts with a slash, so
     * the result has exactly one separator after "/api".
     */
    public static final String BaseUrl = "https://api.exchange-demo.example/api";
    /**
     * Holds the same string as BaseUrl, so URLs built from either prefix are identical.
     */
    public static final String OTCUrl = BaseUrl;
    /**
     * Ends with "?" so a caller only has to append the query string.
     */
    public static final String WEB_MYSHARE = WebUrl + "/share/share.html?";//关于app的html邀请某人

    /**
     * Sent as "soft_ver" in every map built through addCommonParams.
     */
    public final static String SOFT_VER = "2.0.0";
    /**
     * Empty, so every map carries an "os_ver" key with an empty value rather than omitting the
     * key.
     */
    public final static String OS_VER = "";
    /**
     * Sent as "chain_network" in every map built through addCommonParams.
     */
    public final static String network = "main_network";//主网参数
    /**
     * One of the two values the shared language field is set from.
     */
    public final static String chinese = "zh_cn";//中文
    public final static String english = "en_us";//英文

    public final static String HTTPGETWEBSOCKET = "http://203.0.113.10:8080";
    /**
     * Not final, so any code can point the socket at another address at runtime. Readers see
     * whatever value was assigned last.
     */
    public static String WEBSOCKETURL = "wss://ws.exchange-demo.example/wss";//正式ws
    /**
     * Starts empty and stays empty until something assigns it.
     */
    public static String TXWEBSOCKETURL = "";//websocket链接
    public static String AppKey = "";

    /**
     * Session token shared by every builder that sends "access_token". Each builder copies the
     * value held at call time, so a map built before login or after loginIn carries an empty
     * string. A map built earlier keeps its old value after the token changes.
     */
    public static String token = "";
    /**
     * Defaults to Chinese. addCommonParams reads it on every call, so switching it to english
     * affects only maps built after the switch.
     */
    public static String language = chinese;
    public static String ID = "";//存ID
    public static String Name = "";//存名称
    public static String head = "";//存头像
    public static boolean isOpen = false;

    /**
     * Certification and merchant endpoints. The eliminate, info and set-real calls get
     * token-bearing maps from the builders with matching names further down.
     */
    public static final String Certification_Eliminate = BaseUrl + "/certification/eliminate";//解绑实名认证
    public static final String Merchants_Eliminate = BaseUrl + "/merchants/eliminate";//解绑商戶认证
    public static final String Merchants_Video = BaseUrl + "/merchants/video";//视频上传
    public static final String Merchants_Info = BaseUrl + "/merchants/info";//获取商戶状态
    public static final String Merchants_Image = BaseUrl + "/merchants/image";
    public static final String get_info = BaseUrl + "/certification/get-info";
    public static final String upload_image = BaseUrl + "/certification/upload-image";
    public static final String Set_Real = BaseUrl + "/certification/set-real";//实名认证

    /**
     * Endpoints for stored payment methods. getGatheringGetList, getGet_Method and getGetBank all
     * build the same token-only map, so for these calls only the URL differs.
     */
    public static final String gathering_get_list = BaseUrl + "/gathering/get-list";
    public static final String Get_Method = BaseUrl + "/gathering/get-method";
    public static final String Del_Proceed = BaseUrl + "/gathering/del-proceed";
    public static final String Up_Proceed = BaseUrl + "/gathering/up-proceed";
    public static final String Get_One = BaseUrl + "/gathering/get-one";
    public static final String Add_Mroceed = BaseUrl + "/gathering/add-proceed";
    public static final String Get_Bank = BaseUrl + "/gathering/get-bank";

    /**
     * Get_User_Asset, Exchange_Balance and GETTRANSACTIONASSET all resolve to the same
     * "/exchange/balance" URL, so the three strings can be swapped for one another.
     */
    public static final String Get_User_Asset = BaseUrl + "/exchange/balance";
    public static final String Exchange_Balance = BaseUrl + "/exchange/balance";
    public static final String Exchange_Generate_Address = BaseUrl + "/exchange/generate-address";
    public static final String Limit_Order = BaseUrl + "/exchange/order-limit";
    public static final String Get_Coin_Market = BaseUrl + "/exchange/market";
    public static final String Cancel_Order = BaseUrl + "/exchange/cancel-order";

    /**
     * Bank endpoints. Prepare and send come as separate paths for ETH and for BTC.
     */
    public static final String Bank_Recharge_Details = BaseUrl + "/bank/recharge-details";
    public static final String Bank_Turn_Out = BaseUrl + "/bank/turn-out";
    public static final String Bank_Apply_Log = BaseUrl + "/bank/apply-log";
    public static final String Bank_Revoke_Apply = BaseUrl + "/bank/revoke-apply";
    public static final String Bank_Prepare_ETH = BaseUrl + "/bank/prepare";
    public static final String Bank_Send_ETH = BaseUrl + "/bank/send";
    public static final String Bank_Prepare_BTC = BaseUrl + "/bank/prepare-btc";
    public static final String Bank_Send_BTC_USDT = BaseUrl + "/bank/send-btc";
    public static final String Get_DrawPrepare = BaseUrl + "/bank/withdraw-prepare";//bank提币

    /**
     * OTC market and order endpoints. The builders for them send the token plus the market, order
     * or coin identifiers as strings.
     */
    public static final String Get_OTC_History = BaseUrl + "/otc/order-history";
    public static final String get_Delete_Order = BaseUrl + "/otc/del-market";
    public static final String Get_Order_List = BaseUrl + "/otc/order-info";
    public static final String Post_Enable_Market = BaseUrl + "/otc/enable-market";
    public static final String Post_Disable_Market = BaseUrl + "/otc/disable-market";
    public static final String Post_Deal = BaseUrl + "/otc/deal";
    public static final String Post_Cancel_Order = BaseUrl + "/otc/cancel-order";
    public static final String Post_Again_Pay = BaseUrl + "/otc/pay";
    public static final String Post_OTC_Order = BaseUrl + "/otc/order";
    public static final String Post_Publish_Info = BaseUrl + "/otc/publish-info";
    public static final String Get_Coin_List = BaseUrl + "/otc/coin-list";//获取币种列表
    public static final String Get_Market_List = BaseUrl + "/otc/market-list";
    public static final String Post_My_Marker = BaseUrl + "/otc/my-market";
    public static final String Post_SHENSU = BaseUrl + "/otc/appeal";
    public static final String Post_SHENSU_Img = BaseUrl + "/otc/image";

    /**
     * Member profile endpoints. getUserInformation, getBindMobileVarcode, getInfoName and
     * getMessageList build the maps for the first few of them.
     */
    public static final String User_Information = BaseUrl + "/member/info";
    public static final String Info_Update = BaseUrl + "/member/info-update";
    public static final String Bind_Mobile_Varcode = BaseUrl + "/member/bind-mobile-varcode";
    public static final String Message_List = BaseUrl + "/member/message-list";
    public static final String Modify_Contact = BaseUrl + "/member/modify-contact";
    public static final String Delete_Contact = BaseUrl + "/member/delete-contact";

    /**
     * Withdrawal address book endpoints. Add and edit send the same title, addr, coin_symbol and
     * description fields; edit and delete also carry "addr_id".
     */
    public static final String Withdraw_Add_Address = BaseUrl + "/withdraw/add-address";
    public static final String Withdraw_Edit_Address = BaseUrl + "/withdraw/edit-address";
    public static final String Withdraw_Get_Address = BaseUrl + "/withdraw/get-address";
    public static final String Withdraw_Del_Address = BaseUrl + "/withdraw/del-address";
    public static final String Coin_List = BaseUrl + "/withdraw/coin-list";

    public static final String Generate_Addr = BaseUrl + "/wallet/generate-addr";
    public static final String Change_Password = BaseUrl + "/wallet/change-password";

    /**
     * Ends with "stock=", so the caller appends the value for the stock parameter to get a
     * complete page URL.
     */
    public static final String CoinTransactionDetailsKLineActivity = WebUrl + "/chartinglibrary/mobile_white.html?stock=";

    public static final String Register_Mobile_Varcode = BaseUrl + "/register/mobile-varcode ";//获取验证码
    /**
     * Registration and sign-in endpoints. Their builders send no access_token, because they run
     * before a token exists.
     */
    public static final String Register_Register = BaseUrl + "/register/register";//注册
    public static final String Register_Sign = BaseUrl + "/register/sign";//注册登录
    public static final String Forget_Password = BaseUrl + "/register/forget-password";//忘记密码
    public static final String Init_Info = BaseUrl + "/init/info";
    public static final String Email_Sign = BaseUrl + "/register/email-sign";//邮箱登录
    public static final String Email_Forget_Password = BaseUrl + "/register/email-forget-password";//邮箱忘记密码
    public static final String Bind_email = BaseUrl + "/user/bind-email";//手机绑定能修改邮箱
    public static final String Bind_Phone = BaseUrl + "/user/bind-phone";//邮箱绑定能修改手机
    public static final String POST_GOOGLE_YZ = BaseUrl + "/register/check-google-code";//谷歌绑定解绑认证
    public static final String User_Password_Edit = BaseUrl + "/user/password-edit";//修改登录密码
    public static final String Register_Email_Mobile_Varcode = BaseUrl + "/register/email-varcode ";//获取邮箱验证码
    public static final String Email_Register = BaseUrl + "/register/email-register";//邮箱注册
    public static final String GetChatInit = BaseUrl + "/chat/init";//聊聊首页
    public static final String getHistoryChat = BaseUrl + "/chat/history";//获取历史聊天
    public static final String Merchants_Merchants = BaseUrl + "/merchants/merchants";//验证商户
    public static final String Get_Advert = BaseUrl + "/start/cate";//轮播图
    public static final String Delete_Trade = BaseUrl + "/trade/trade-delete";//取消交易对
    public static final String Add_Trade = BaseUrl + "/trade/trade-add";//添加交易对
    public static final String Query_Trade = BaseUrl + "/trade/trade-find";//查询交易对


    /**
     * Built from WebUrl rather than BaseUrl, yet it resolves to the same "/api" prefix because
     * WebUrl already ends with a slash.
     */
    public static final String Get_Version = WebUrl + "api/currency/get-version";
    public static final String NOT_RECETVED = WebUrl + "/article/index?id=11";
    public static final String User_Protocol = WebUrl + "/notice/45";  //用户协议
    public static final String Privacy_Policy = WebUrl + "/notice/46";   //隐私政策
    public static final String About_Company = WebUrl + "/notice/47";
    public static final String About_Phone = WebUrl + "/notice/48";
    public static final String Absent = WebUrl + "/notice/49";


    /**
     * Served by getStartStartPage, which sends only a type plus the common fields.
     */
    public static final String Start_Start_Page = BaseUrl + "/start/start-page";

    /**
     * Token plus the common fields only. With the five common keys that gives six entries:
     * access_token, os, os_ver, soft_ver, language and chain_network.
     */
    public static final Map<String, String> getUserInformation() {
        Map<String, String> map = new HashMap<>();
        map.put("access_token", token);
        addCommonParams(map);
        return map;
    }

    /**
     * Sends the phone number and the verification code the user entered, together with the current
     * session token.
     */
    public static final Map<String, String> getBindMobileVarcode(String mobile_phone, String varcode) {
        Map<String, String> map = new HashMap<>();
        map.put("access_token", token);
        map.put("mobile_phone", mobile_phone);
        map.put("varcode", varcode);
        addCommonParams(map);
        return map;
    }

    /**
     * Sends the new nickname with the token. The value is passed as given, with no length or empty
     * check here.
     */
    public static final Map<String, String> getInfoName(String nickname) {
        Map<String, String> map = new HashMap<>();
        map.put("access_token", token);
        map.put("nickname", nickname);
        addCommonParams(map);
        return map;
    }

    /**
     * Sends no token, so it can be built before the user has signed in.
     */
    public static final Map<String, String> getVersion(String soft_ver) {
        Map<String, String> map = new HashMap<>();
        map.put("soft_ver", soft_ver);
        addCommonParams(map);
        return map;
    }

    /**
     * Maps the four arguments to keys of the same names. HashMap accepts null values, so a missing
     * image argument becomes a null entry rather than an error.
     */
    public static final Map<String, String> getSet_Real(String real_name, String id_number, String id_card_img, String id_card_img2) {
        Map<String, String> map = new HashMap<>();
        map.put("access_token", token);
        map.put("real_name", real_name);
        map.put("id_number", id_number);
        map.put("id_card_img", id_card_img);
        map.put("id_card_img2", id_card_img2);
        addCommonParams(map);
        return map;
    }

    /**
     * Token-only map. getGet_Method and getGetBank below produce exactly the same contents.
     */
    public static final Map<String, String> getGatheringGetList() {
        Map<String, String> map = new HashMap<>();
        map.put("access_token", token);
        addCommonParams(map);
        return map;
    }

    public static final Map<String, String> getGet_Method() {
        Map<String, String> map = new HashMap<>();
        map.put("access_token", token);
        addCommonParams(map);
        return map;
    }

    /**
     * The id is passed through as a string. No check is made that it is non-empty, so an empty id
     * is sent as an empty value.
     */
    public static final Map<String, String> getDel_Proceed(String id) {
        Map<String, String> map = new HashMap<>();
        map.put("access_token", token);
        map.put("id", id);
        addCommonParams(map);
        return map;
    }

    /**
     * Same shape as getDel_Proceed: token plus "id". Only the URL the caller pairs it with tells
     * the two apart.
     */
    public static final Map<String, String> getGetOne(String id) {
        Map<String, String> map = new HashMap<>();
        map.put("access_token", token);
        map.put("id", id);
        addCommonParams(map);
        return map;
    }

    public static final Map<String, String> getGetBank() {
        Map<String, String> map = new HashMap<>();
        map.put("access_token", token);
        addCommonParams(map);
        return map;
    }


    /**
     * Produces the same keys and values as getTransactionAsset and getUserAsset for the same
     * asset_type.
     */
    public static final Map<String, String> getExchangeBalance(String asset_type) {
        Map<String, String> map = new HashMap<>();
        map.put("access_token", token);
        map.put("asset_type", asset_type);
        addCommonParams(map);
        return map;
    }

    /**
     * Both password fields are sent exactly as given. No comparison between them happens here.
     */
    public static final Map<String, String> getGenerateAddr(String password, String password_confirm) {
        Map<String, String> map = new HashMap<>();
        map.put("access_token", token);
        map.put("password", password);
        map.put("password_confirm", password_confirm);
        addCommonParams(map);
        return map;
    }

    /**
     * No token, since this is used when the user cannot sign in. The phone, code and both password
     * entries go out together with an explicit os argument.
     */
    public static final Map<String, String> getForgetPassword(String mobile_phone, String varcode, String password, String repassword, String os) {
        Map<String, String> map = new HashMap<>();
        map.put("mobile_phone", mobile_phone);
        map.put("varcode", varcode);
        map.put("password", password);
        map.put("repassword", repassword);
        map.put("os", os);
        addCommonParams(map);
        return map;
    }

    /**
     * Needs both the market and the order id. The map carries them alongside the token.
     */
    public static final Map<String, String> getCancelOrder(String market, String order_id) {
        Map<String, String> map = new HashMap<>();
        map.put("access_token", token);
        map.put("market", market);
        map.put("order_id", order_id);
        addCommonParams(map);
        return map;
    }

    /**
     * The gas_limit argument is stored under the key "current", not "gas_limit". "description" is
     * always sent as an empty string; code goes under "code".
     */
    public static final Map<String, String> getBankTurnOut(String coin_symbol, String wallet_addr, String value, String gas_limit, String code) {
        Map<String, String> map = new HashMap<>();
        map.put("access_token", token);
        map.put("coin_symbol", coin_symbol);
        map.put("wallet_addr", wallet_addr);
        map.put("value", value);
        map.put("current", gas_limit);
        map.put("description", "");
        map.put("code", code);
        addCommonParams(map);
        return map;
    }


    /**
     * Every paging and filter value is a string, so callers format numbers themselves, for example
     * page "1" and page_size "20". Empty strings are sent as empty values.
     */
    public static final Map<String, String> getBankRechargeDetails(String page, String page_size, String coin_symbol, String transaction_type, String begin_time, String end_time) {
        Map<String, String> map = new HashMap<>();
        map.put("access_token", token);
        map.put("page", page);
        map.put("page_size", page_size);
        map.put("coin_symbol", coin_symbol);
        map.put("transaction_type", transaction_type);
        map.put("begin_time", begin_time);
        map.put("end_time", end_time);
        addCommonParams(map);
        return map;
    }

    /**
     * Token-only map, with the same contents as getUserInformation.
     */
    public static final Map<String, String> getCoinMarket() {
        Map<String, String> map = new HashMap<>();
        map.put("access_token", token);
        addCommonParams(map);
        return map;
    }


    /**
     * A third name for the "/exchange/balance" URL, identical to Exchange_Balance.
     */
    public static final String GETTRANSACTIONASSET = BaseUrl + "/exchange/balance";

    /**
     * Same contents as getExchangeBalance for the same asset_type.
     */
    public static final Map<String, String> getTransactionAsset(String asset_type) {
        Map<String, String> map = new HashMap<>();
        map.put("access_token", token);
        map.put("asset_type", asset_type);
        addCommonParams(map);
        return map;
    }

    /**
     * asset_type is put after addCommonParams here. Because that key is not one of the common
     * ones, the result matches getTransactionAsset.
     */
    public static final Map<String, String> getUserAsset(String asset_type) {
        Map<String, String> map = new HashMap<>();
        map.put("access_token", token);
        addCommonParams(map);
        map.put("asset_type", asset_type);
        return map;
    }

    /**
     * side and coin_name are forwarded unchanged. The map only filters the market list by whatever
     * the caller passes.
     */
    public static final Map<String, String> getMarketList(String side, String coin_name) {
        Map<String, String> map = new HashMap<>();
        map.put("access_token", token);
        map.put("side", side);
        map.put("coin_name", coin_name);
        addCommonParams(map);
        return map;
    }

    /**
     * Nine arguments map one-to-one onto keys of the same names. The three payment flags are
     * strings, so the caller chooses their encoding.
     */
    public static final Map<String, String> postPublishInfo(String side, String coin_name, String min_num, String max_num,
                                                            String price_usd, String alipay_enable, String wechat_enable, String card_enable,
                                                            String note) {
        Map<String, String> map = new HashMap<>();
        map.put("access_token", token);
        map.put("side", side);
        map.put("coin_name", coin_name);
        map.put("min_num", min_num);
        map.put("max_num", max_num);
        map.put("price_usd", price_usd);
        map.put("alipay_enable", alipay_enable);
        map.put("wechat_enable", wechat_enable);
        map.put("card_enable", card_enable);
        map.put("note", note);
        addCommonParams(map);
        return map;
    }

    /**
     * uid2 is forwarded as given, next to the side, market id, amount and coin name.
     */
    public static final Map<String, String> postOTCOrder(String side, String market_id, String amount, String coin_name, String uid2) {
        Map<String, String> map = new HashMap<>();
        map.put("access_token", token);
        map.put("side", side);
        map.put("market_id", market_id);
        map.put("amount", amount);
        map.put("coin_name", coin_name);
        map.put("uid2", uid2);
        addCommonParams(map);
        return map;

    }

    /**
     * Token plus order_id, with the same shape as the other order actions.
     */
    public static final Map<String, String> postAgainPay(String order_id) {
        Map<String, String> map = new HashMap<>();
        map.put("access_token", token);
        map.put("order_id", order_id);
        addCommonParams(map);
        return map;

    }

    /**
     * The type string chooses what the server returns. This builder passes it through without
     * checking it.
     */
    public static final Map<String, String> getOTCHistory(String type) {
        Map<String, String> map = new HashMap<>();
        map.put("access_token", token);
        map.put("type", type);
        addCommonParams(map);
        return map;

    }

    /**
     * Token-only variant of getOTCHistory, with no type key.
     */
    public static final Map<String, String> getOTCSHistory() {
        Map<String, String> map = new HashMap<>();
        map.put("access_token", token);
        addCommonParams(map);
        return map;

    }


    /**
     * Token plus market_id. getDeleteOrder builds the same two keys.
     */
    public static final Map<String, String> postEnableMarket(String market_id) {
        Map<String, String> map = new HashMap<>();
        map.put("access_token", token);
        map.put("market_id", market_id);
        addCommonParams(map);
        return map;

    }

    /**
     * Paging values are strings, for example "1" and "10".
     */
    public static final Map<String, String> getBankApplyLog(String page, String page_size) {
        Map<String, String> map = new HashMap<>();
        map.put("access_token", token);
        map.put("page", page);
        map.put("page_size", page_size);
        addCommonParams(map);
        return map;
    }

    /**
     * Only the apply_id identifies the request being withdrawn. The token supplies the user.
     */
    public static final Map<String, String> getBankRevokeApply(String apply_id) {
        Map<String, String> map = new HashMap<>();
        map.put("access_token", token);
        map.put("apply_id", apply_id);
        addCommonParams(map);
        return map;
    }

    /**
     * No token, so verification codes can be requested before registration.
     */
    public static final Map<String, String> getEmailRegisterMobileVarcode(String email, String type) {
        Map<String, String> map = new HashMap<>();
        map.put("email", email);
        map.put("type", type);
        addCommonParams(map);
        return map;
    }

    /**
     * Sends the user to LoginActivity and ends the session. After this call, every builder that
     * reads token puts an empty "access_token".
     */
    public static final void loginIn(Activity activity) {
        //跳到登录页面
        ActivityUtils.startActivity(activity, LoginActivity.class);
        // The stored "token" entry is overwritten with the same empty string, so the in-memory and
        // persisted values agree.
        token = "";
        SharedPrefsUtil.putValue(activity, "token", token);
    }

    /**
     * generate and coin_symbol are passed through as strings with the token.
     */
    public static final Map<String, String> getExchangeGenerateAddress(String generate, String coin_symbol) {
        Map<String, String> map = new HashMap<>();
        map.put("access_token", token);
        map.put("generate", generate);
        map.put("coin_symbol", coin_symbol);
        addCommonParams(map);
        return map;
    }

    /**
     * No token. Only the type and the common fields are sent.
     */
    public static final Map<String, String> getStartStartPage(String type) {
        Map<String, String> map = new HashMap<>();
        map.put("type", type);
        addCommonParams(map);
        return map;
    }

    /**
     * Sends the phone number and the code type, with no token because the user may not be
     * registered yet.
     */
    public static final Map<String, String> getRegisterMobileVarcode(String mobile_phone, String type) {
        Map<String, String> map = new HashMap<>();
        map.put("mobile_phone", mobile_phone);
        map.put("type", type);
        addCommonParams(map);
        return map;
    }

    /**
     * Six registration fields with no token. mobile_prefix travels separately from mobile_phone,
     * so the caller does not join them.
     */
    public static final Map<String, String> getRegisterRegister(String mobile_prefix, String mobile_phone, String varcode, String password, String repassword, String code) {
        Map<String, String> map = new HashMap<>();
        map.put("mobile_prefix", mobile_prefix);
        map.put("mobile_phone", mobile_phone);
        map.put("varcode", varcode);
        map.put("password", password);
        map.put("repassword", repassword);
        map.put("code", code);
        addCommonParams(map);
        return map;
    }

    /**
     * Email counterpart of getRegisterRegister, with no mobile_prefix.
     */
    public static final Map<String, String> getEmailRegister(String email, String varcode, String password, String repassword, String code) {
        Map<String, String> map = new HashMap<>();
        map.put("email", email);
        map.put("varcode", varcode);
        map.put("password", password);
        map.put("repassword", repassword);
        map.put("code", code);
        addCommonParams(map);
        return map;
    }

    /**
     * Credentials only, with no access_token, since this call is what yields a session.
     */
    public static final Map<String, String> getRegisterSign(String mobile_phone, String password) {
        Map<String, String> map = new HashMap<>();
        map.put("mobile_phone", mobile_phone);
        map.put("password", password);
        addCommonParams(map);
        return map;
    }

    /**
     * Email counterpart of getRegisterSign.
     */
    public static final Map<String, String> getEmailRegisterSign(String email, String password) {
        Map<String, String> map = new HashMap<>();
        map.put("email", email);
        map.put("password", password);
        addCommonParams(map);
        return map;
    }

    /**
     * Mirrors getForgetPassword, with "email" in place of "mobile_phone".
     */
    public static final Map<String, String> getEmailForgetPassword(String email, String varcode, String password, String repassword, String os) {
        Map<String, String> map = new HashMap<>();
        map.put("email", email);
        map.put("varcode", varcode);
        map.put("password", password);
        map.put("repassword", repassword);
        map.put("os", os);
        addCommonParams(map);
        return map;
    }

    /**
     * Needs the token and the account password as well as the email code.
     */
    public static final Map<String, String> getBindEmail(String email, String varcode, String password) {
        Map<String, String> map = new HashMap<>();
        map.put("access_token", token);
        map.put("email", email);
        map.put("varcode", varcode);
        map.put("password", password);
        addCommonParams(map);
        return map;
    }

    /**
     * The number goes under "phone", not "mobile_phone" as in the other phone builders.
     */
    public static final Map<String, String> getBindPhone(String phone, String varcode, String password) {
        Map<String, String> map = new HashMap<>();
        map.put("access_token", token);
        map.put("phone", phone);
        map.put("varcode", varcode);
        map.put("password", password);
        addCommonParams(map);
        return map;
    }

    /**
     * Token plus the four address fields. getWithdrawEditAddress adds "addr_id" to the same set.
     */
    public static final Map<String, String> getWithdrawAddAddress(String title, String addr, String coin_symbol, String description) {
        Map<String, String> map = new HashMap<>();
        map.put("access_token", token);
        map.put("title", title);
        map.put("addr", addr);
        map.put("coin_symbol", coin_symbol);
        map.put("description", description);
        addCommonParams(map);
        return map;
    }

    /**
     * Token-only map.
     */
    public static final Map<String, String> getWithdrawGetAddress() {
        Map<String, String> map = new HashMap<>();
        map.put("access_token", token);
        addCommonParams(map);
        return map;
    }

    /**
     * Like getWithdrawAddAddress, with "addr_id" naming the entry to change.
     */
    public static final Map<String, String> getWithdrawEditAddress(String addr_id, String title, String addr, String coin_symbol, String description) {
        Map<String, String> map = new HashMap<>();
        map.put("access_token", token);
        map.put("addr_id", addr_id);
        map.put("title", title);
        map.put("addr", addr);
        map.put("coin_symbol", coin_symbol);
        map.put("description", description);
        addCommonParams(map);
        return map;
    }

    /**
     * Token plus addr_id, so only the entry's id is needed to delete it.
     */
    public static final Map<String, String> getWithdraw_Del_Address(String addr_id) {
        Map<String, String> map = new HashMap<>();
        map.put("access_token", token);
        map.put("addr_id", addr_id);
        addCommonParams(map);
        return map;
    }

    /**
     * Paging values are strings, as in getBankApplyLog.
     */
    public static final Map<String, String> getCoinList(String page, String page_size) {
        Map<String, String> map = new HashMap<>();
        map.put("access_token", token);
        map.put("page", page);
        map.put("page_size", page_size);
        addCommonParams(map);
        return map;
    }

    /**
     * start is sent as "limit_begin" and end as "limit_num". Passing "0" and "5", for example,
     * yields limit_begin=0 and limit_num=5.
     */
    public static final Map<String, String> getAdvert(String id, String start, String end) {
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("limit_begin", start);
        map.put("limit_num", end);
        addCommonParams(map);
        return map;
    }

    /**
     * Token plus coin_symbol, then the common fields.
     */
    public static final Map<String, String> getDrawPrepare(String coin_symbol) {
        Map<String, String> map = new HashMap<>();
        map.put("access_token", token);
        map.put("coin_symbol", coin_symbol);
        addCommonParams(map);
        addCommonParams(map);
        return map;
    }

    /**
     * The old password and both new entries are sent as given. Nothing here checks that they
     * match.
     */
    public static final Map<String, String> getUserPasswordEdit(String oldpassword, String password, String repassword) {
        Map<String, String> map = new HashMap<>();
        map.put("access_token", token);
        map.put("oldpassword", oldpassword);
        map.put("password", password);
        map.put("repassword", repassword);
        addCommonParams(map);
        return map;
    }

    /**
     * type selects the message category, passed through unchanged.
     */
    public static final Map<String, String> getMessageList(String type) {
        Map<String, String> map = new HashMap<>();
        map.put("access_token", token);
        map.put("type", type);
        addCommonParams(map);
        return map;
    }

    /**
     * image, describe and video are forwarded as strings under the same key names.
     */
    public static final Map<String, String> getMerchants_Merchants(String image, String describe, String video) {
        Map<String, String> map = new HashMap<>();
        map.put("access_token", token);
        map.put("image", image);
        map.put("describe", describe);
        map.put("video", video);
        addCommonParams(map);
        return map;
    }

    /**
     * Same keys as getDeleteTrade. Only the URL the caller uses decides whether the pair is added
     * or removed.
     */
    public static final Map<String, String> getAddTrade(String stock, String money) {
        Map<String, String> map = new HashMap<>();
        map.put("access_token", token);
        map.put("stock", stock);
        map.put("money", money);
        addCommonParams(map);
        return map;
    }

    public static final Map<String, String> getDeleteTrade(String stock, String money) {
        Map<String, String> map = new HashMap<>();
        map.put("access_token", token);
        map.put("stock", stock);
        map.put("money", money);
        addCommonParams(map);
        return map;
    }

    /**
     * Token-only map.
     */
    public static final Map<String, String> getQuertTrade() {
        Map<String, String> map = new HashMap<>();
        map.put("access_token", token);
        addCommonParams(map);
        return map;
    }

    /**
     * id is sent as "order_id" and url as "image". describe keeps its own name.
     */
    public static final Map<String, String> postShenSu(String id, String describe, String url) {
        Map<String, String> map = new HashMap<>();
        map.put("access_token", token);
        map.put("order_id", id);
        map.put("describe", describe);
        map.put("image", url);
        addCommonParams(map);
        return map;
    }

    /**
     * Token-only map.
     */
    public static final Map<String, String> getChatInit() {
        Map<String, String> map = new HashMap<>();
        map.put("access_token", token);
        addCommonParams(map);
        return map;
    }

    /**
     * id is sent as "order_id".
     */
    public static final Map<String, String> getHistoryChat(String id) {
        Map<String, String> map = new HashMap<>();
        map.put("access_token", token);
        map.put("order_id", id);
        addCommonParams(map);
        return map;
    }

    /**
     * No token and no own fields, so the map holds just the five common entries.
     */
    public static final Map<String, String> getInitInfo() {
        Map<String, String> map = new HashMap<>();
        addCommonParams(map);
        return map;
    }

    /**
     * The ID parameter hides the static ID field, so the argument, not the stored ID, is sent as
     * "market_id".
     */
    public static final Map<String, String> getDeleteOrder(String ID) {
        Map<String, String> map = new HashMap<>();
        map.put("access_token", token);
        map.put("market_id", ID);
        addCommonParams(map);
        return map;
    }

    public static final Map<String, String> getCertificationEliminate() {
        Map<String, String> map = new HashMap<>();
        map.put("access_token", token);
        addCommonParams(map);
        return map;
    }

    public static final Map<String, String> getMerchantsEliminate() {
        Map<String, String> map = new HashMap<>();
        map.put("access_token", token);
        addCommonParams(map);
        return map;
    }

    /**
     * The token parameter hides the static token, so "access_token" takes the caller's argument.
     * This lets the call run with a token that is not the current session one.
     */
    public static final Map<String, String> postGoogleYz(String token, String var_code) {
        Map<String, String> map = new HashMap<>();
        map.put("access_token", token);
        map.put("var_code", var_code);
        addCommonParams(map);
        return map;
    }


    /**
     * Called last in nearly every builder. Map.put replaces existing keys, so these five entries
     * override any same-named ones a builder set earlier. Api.language is read on each call, so
     * the current language is used rather than the one at class load.
     */
    public static void addCommonParams(Map<String, String> map) {
        map.put("os", OS);
        map.put("os_ver", OS_VER);
        map.put("soft_ver", SOFT_VER);
        map.put("language", Api.language);
        map.put("chain_network", network);
    }

}
