// Stand-in for the Firebase Remote Config server (the fetch endpoint the app's remote config asks
// for its values). Written for this project; it serves the values set in a data file.
package standin.firebase;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * The server's values are the entries of one JSON object in stubs/data/remote_config.json (another
 * file through the system property stubs.remoteConfig), read again on each fetch so that a run can
 * change a server value, and the addresses of the stand-in services a run has set with {@link #serve}
 * (the file's own entries win). Keys neither sets keep the app's defaults. A missing or broken file
 * fails the fetch, as an unreachable server would.
 */
public final class RemoteConfigServer {
    public static final String FILE_PROPERTY = "stubs.remoteConfig";
    private static final String DEFAULT_FILE = "stubs/data/remote_config.json";
    private static final Map<String, String> served = new HashMap<>();

    private RemoteConfigServer() {}

    /** Serves a value that the run knows only when it starts, such as the base URL of a stand-in service. */
    public static synchronized void serve(String key, String value) {
        served.put(key, value);
    }

    public static synchronized JSONObject fetch() throws IOException, JSONException {
        File file = new File(System.getProperty(FILE_PROPERTY, DEFAULT_FILE));
        JSONObject values = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        for (Map.Entry<String, String> entry : served.entrySet()) {
            if (!values.has(entry.getKey())) values.put(entry.getKey(), entry.getValue());
        }
        return values;
    }
}
