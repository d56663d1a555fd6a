package app.network;

import app.ads.AdBlockHolder;
import app.tasks.ForecastHourlyAdapter;
import app.tasks.NetworkRequestQueue;

import com.belmerix.ads.block.AdBlock;

import timber.log.Timber;

/**
 * A GET request for the raw bytes of a URL, run by a NetworkRequestQueue. The body reaches the
 * listener, a failure the error listener, on the main thread.
 */
public class NetworkRequest implements Comparable<NetworkRequest> {

    public final String url;
    public final Object lock = new Object();
    public NetworkRequestQueue requestQueue;
    public int sequence;
    /**
     * Cacheable requests go through the queue's cache queue first.
     */
    public boolean shouldCache = true;
    public boolean delivered;

    private final AdBlockHolder listener;
    private final AdBlockHolder errorListener;

    public NetworkRequest(String url, AdBlockHolder listener, AdBlockHolder errorListener) {
        this.url = url;
        this.listener = listener;
        this.errorListener = errorListener;
    }

    /**
     * Notes a step of the request's life in the debug log.
     */
    public void addMarker(String tag) {
        Timber.v("%s: %s", tag, url);
    }

    public void deliverResponse(byte[] response) {
        AdBlock.handleDownloadedHosts(listener.adBlock, listener.context, response);
    }

    public void deliverError(ForecastHourlyAdapter error) {
        AdBlock.handleDownloadError(errorListener.adBlock, errorListener.context, error);
    }

    /**
     * Requests run in the order they were added.
     */
    @Override
    public int compareTo(NetworkRequest other) {
        return Integer.compare(sequence, other.sequence);
    }
}
