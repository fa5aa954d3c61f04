/*
 * Parses a reply body and, for the handled codes, posts one Message to the handler given to
 * setHandler, with the code as what and the text or dialog info as obj. Before a handler is set,
 * every reply is ignored.
 */
package com.dalretec.modellib.net.core;

import android.os.Handler;
import android.os.Message;

import com.dalretec.modellib.data.model.ErrorButtonInfo;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Hands the server's app-wide notices to the app's handler: code 200 and 201 with the reply's
 * text, 202 with its error dialog (an ErrorButtonInfo in data), 303 for a status change.
 */
public class ResponseNotifier {
    /**
     * Static and unsynchronized; each setHandler call replaces the previous handler.
     */
    private static Handler handler;

    public static void setHandler(Handler h) {
        handler = h;
    }

    public static void notifyReply(String body) {
        if (handler == null || body == null) return;
        JsonObject reply;
        try {
            JsonElement element = JsonParser.parseString(body);
            // Arrays, primitives and objects without code are skipped, and malformed text lands in
            // the catch.
            if (!element.isJsonObject() || !element.getAsJsonObject().has("code")) return;
            reply = element.getAsJsonObject();
        } catch (RuntimeException e) {
            return;
        }
        int code = reply.get("code").getAsInt();
        // A missing or JSON-null msg becomes an empty string.
        String text = reply.has("msg") && !reply.get("msg").isJsonNull() ? reply.get("msg").getAsString() : "";
        Object payload;
        switch (code) {
            case 200:
            case 201:
            case 303:
                payload = text;
                break;
            case 202:
                // Without a data field the 202 message is still sent, with obj null.
                payload = reply.has("data") ? new Gson().fromJson(reply.get("data"), ErrorButtonInfo.class) : null;
                break;
            default:
                return;
        }
        // Message.obtain reuses a pooled message, and sendToTarget runs it on the handler's thread
        // rather than the network thread this is called from.
        Message.obtain(handler, code, payload).sendToTarget();
    }
}
