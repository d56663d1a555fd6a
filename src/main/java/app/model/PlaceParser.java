/*
 * Contract for turning a JSON object into a CachedPlace with the help of a
 * FirebaseReceiverRegistry; malformed input surfaces as JSONException.
 */
package app.model;

import platform.FirebaseReceiverRegistry;

import org.json.JSONException;
import org.json.JSONObject;

public interface PlaceParser {

    CachedPlace parse(FirebaseReceiverRegistry context, JSONObject json)
            throws JSONException;

}
