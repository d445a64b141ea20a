package com.pelroria.dreamcircle.Consts;

public class Constants {

    /**
     * The service's address, ending in "/"; relative file paths from the service are joined to it.
     * Set by the system property dreamcircle.base_url; by default the service stand-in on this
     * machine.
     */
    public static String BASE_URL = System.getProperty("dreamcircle.base_url", "http://127.0.0.1:8080/");

    /**
     * WeChat's API address, ending in "/". Set by the system property dreamcircle.wechat_url; by
     * default the service stand-in, which also plays WeChat's sign-in service.
     */
    public static String WECHAT_API_URL = System.getProperty("dreamcircle.wechat_url", BASE_URL);

    // Placeholders: no real WeChat keys are kept here.
    public static final String WEIXIN_APPID = "wx_app_id_placeholder";

    public static final String WEIXIN_APPSECRET = "wx_app_secret_placeholder";

    /**
     * The code of WeChat's last sign-in answer, set by WXEntryActivity and cleared once it is used.
     */
    public static String WECHAT_LOGIN_CODE = "";
}
