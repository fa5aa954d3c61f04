package json;

import com.google.gson.Gson;

/**
 * Objects to JSON text and back.
 */
public class JsonConverter {
    private final Gson gson = new Gson();

    public String toJson(Object object) {
        return gson.toJson(object);
    }
}
