package app.filecache;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Date;
import java.util.Map;

/**
 * One stored set of remote config values (defaults, last fetched or activated) with the time it
 * was fetched. It is kept in its file as {"configs_key": {...}, "fetch_time_key": millis}.
 */
public final class CacheParser {
    private static final String CONFIGS_KEY = "configs_key";
    private static final String FETCH_TIME_KEY = "fetch_time_key";

    /** The defaults carry this fetch time, as they were never fetched. */
    public static final Date DEFAULTS_FETCH_TIME = new Date(0L);

    public final JSONObject configs;
    public final Date fetchTime;
    private final JSONObject container;

    public CacheParser(JSONObject configs, Date fetchTime) throws JSONException {
        this.configs = configs;
        this.fetchTime = fetchTime;
        JSONObject json = new JSONObject();
        json.put(CONFIGS_KEY, configs);
        json.put(FETCH_TIME_KEY, fetchTime.getTime());
        this.container = json;
    }

    /** Values are stored as strings, as the server sends them; a null value is left out. */
    public static CacheParser fromMap(Map<String, ?> values, Date fetchTime) throws JSONException {
        JSONObject configs = new JSONObject();
        for (Map.Entry<String, ?> entry : values.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof byte[]) {
                configs.put(entry.getKey(), new String((byte[]) value));
            } else if (value != null) {
                configs.put(entry.getKey(), value.toString());
            }
        }
        return new CacheParser(configs, fetchTime);
    }

    public static CacheParser parse(JSONObject json) throws JSONException {
        return new CacheParser(json.getJSONObject(CONFIGS_KEY), new Date(json.getLong(FETCH_TIME_KEY)));
    }

    /** The JSON written to the cache file. */
    @Override
    public String toString() {
        return container.toString();
    }
}
