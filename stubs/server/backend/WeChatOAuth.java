/*
 * Local stand-in for WeChat's OAuth server (sns/oauth2/access_token, sns/userinfo), served by
 * BackendServer on loopback. authorize() is what the WeChat app does when its user agrees: it
 * issues a one-time code for that WeChat user. No network.
 */
package backend;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

public class WeChatOAuth {
    private final Map<String, Map<String, Object>> usersByCode = new LinkedHashMap<>();
    private final Map<String, Map<String, Object>> usersByToken = new LinkedHashMap<>();
    private final Random random = new SecureRandom();
    private final Gson gson = new Gson();

    /** A WeChat user agrees to sign in: returns the code the WeChat app hands back to the program. */
    public synchronized String authorize(String nickname) {
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("openid", "o" + Long.toHexString(random.nextLong()));
        user.put("unionid", "u" + Long.toHexString(random.nextLong()));
        user.put("nickname", nickname);
        user.put("sex", 1);
        user.put("headimgurl", "");
        String code = Long.toHexString(random.nextLong());
        usersByCode.put(code, user);
        return code;
    }

    void handle(HttpExchange ex) throws IOException {
        Map<String, String> p = new LinkedHashMap<>();
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) p.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        synchronized (this) {
            if (ex.getRequestURI().getPath().equals("/sns/oauth2/access_token")) {
                // WeChat's real endpoint requires appid and secret, but this stub never checks
                // them and validates only the code and grant_type.
                Map<String, Object> user = usersByCode.remove(p.get("code"));
                if (user == null || !"authorization_code".equals(p.get("grant_type"))) {
                    reply.put("errcode", 40029);
                    reply.put("errmsg", "invalid code");
                } else {
                    String token = Long.toHexString(random.nextLong());
                    usersByToken.put(token, user);
                    // Unlike WeChat, this reply carries no refresh_token or scope, and the token
                    // here never expires despite expires_in.
                    reply.put("access_token", token);
                    reply.put("expires_in", 7200);
                    reply.put("openid", user.get("openid"));
                    reply.put("unionid", user.get("unionid"));
                }
            } else {
                // Every path other than the token path is answered as sns/userinfo.
                Map<String, Object> user = usersByToken.get(p.get("access_token"));
                if (user == null || !user.get("openid").equals(p.get("openid"))) {
                    reply.put("errcode", 40001);
                    reply.put("errmsg", "invalid credential");
                } else {
                    reply.putAll(user);
                }
            }
        }
        byte[] out = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
        ex.close();
    }
}
