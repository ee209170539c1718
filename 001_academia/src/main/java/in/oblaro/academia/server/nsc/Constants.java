package in.oblaro.academia.server.nsc;

import java.util.HashMap;
import java.util.Map;

public class Constants {
    public final static String NSC_LOGIN = "/auth/login";
    public static final String ACCESS_TOKEN_KEY = "accessToken"; //Property Key to extract Access token
    public static final String AUTHORIZATION_KEY = "Authorization";
    public static final String BEARER_KEY = "oblaroNSC "; // Prefix of the Authorization header value
    public static final String HTTP_GET_METHOD_TYPE = "GET";
    public static final String HTTP_POST_METHOD_TYPE = "POST";
    /**
     * Static and mutable, so every caller shares and sees the same header entries.
     */
    public static Map<String, String> headers = new HashMap<>();

    static {
        headers.put(ACCESS_TOKEN_KEY, "new");
        // Built once at class load, giving "oblaroNSC new"; later changes to the accessToken
        // entry do not update this value.
        headers.put(AUTHORIZATION_KEY, Constants.BEARER_KEY + headers.get(ACCESS_TOKEN_KEY));
        headers.put("Content-Type","application/json");
        headers.put("Accept","application/json");
    }
}
