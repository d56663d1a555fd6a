// Stand-in for GraphResponse of the Facebook SDK (not served by the registry): the answer to a
// Graph request. Written from the app's use (instrument.report.ReportDeleteCallback): c is the
// error the request ended with (null on success), d the JSON object it answered (may be null).
package com.facebook;

import org.json.JSONObject;

public final class GraphResponse {
    public final FacebookRequestError c;
    public final JSONObject d;

    public GraphResponse(FacebookRequestError error, JSONObject jsonObject) {
        this.c = error;
        this.d = jsonObject;
    }
}
