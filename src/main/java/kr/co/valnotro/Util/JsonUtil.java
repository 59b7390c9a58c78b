package kr.co.valnotro.Util;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Getters for Gson objects that tolerate nulls: a null object, a missing key or a JSON null gives
 * 0, null or "", and anything else goes through Gson's getAs conversion, which throws for values
 * it cannot convert.
 */
public class JsonUtil {

    private static boolean isNullOrMissing(JsonObject json, String key) {
        if (json == null || json.isJsonNull()) return true;
        JsonElement element = json.get(key);
        return element == null || element.isJsonNull();
    }

    public static int getInt(JsonObject json, String key) {
        if (isNullOrMissing(json, key)) return 0;
        return json.get(key).getAsInt();
    }

    // 값이 null 또는 존재하지 않는 경우 null 반환
    public static Integer getIntOrNull(JsonObject json, String key) {
        if (isNullOrMissing(json, key)) return null;
        return json.get(key).getAsInt();
    }

    public static long getLong(JsonObject json, String key) {
        if (isNullOrMissing(json, key)) return 0;
        return json.get(key).getAsLong();
    }

    public static String getString(JsonObject json, String key) {
        if (isNullOrMissing(json, key)) return "";
        return json.get(key).getAsString();
    }
}
