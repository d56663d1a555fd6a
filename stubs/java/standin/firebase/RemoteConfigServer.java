// Stand-in for the Firebase Remote Config server (the fetch endpoint the app's remote config asks
// for its values). Written for this project; it serves the values set in a data file.
package standin.firebase;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The server's values are the entries of one JSON object in stubs/data/remote_config.json (another
 * file through the system property stubs.remoteConfig), read again on each fetch so that a run can
 * change a server value. Keys the file does not set keep the app's defaults. A missing or broken
 * file fails the fetch, as an unreachable server would.
 */
public final class RemoteConfigServer {
    public static final String FILE_PROPERTY = "stubs.remoteConfig";
    private static final String DEFAULT_FILE = "stubs/data/remote_config.json";

    private RemoteConfigServer() {}

    public static JSONObject fetch() throws IOException, JSONException {
        File file = new File(System.getProperty(FILE_PROPERTY, DEFAULT_FILE));
        return new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }
}
