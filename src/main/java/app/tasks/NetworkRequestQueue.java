package app.tasks;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.network.NetworkRequest;

import com.belmerix.launcher3.app.HttpClientInitializer;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import timber.log.Timber;

/**
 * Runs NetworkRequests on background threads. A caller registers a request in currentRequests,
 * numbers it from sequenceGenerator and puts it on the cache queue or the network queue. There is
 * no response cache, so the cache dispatcher passes every request on to the network queue. The
 * network dispatcher fetches it with the shared HTTP client and delivers the result on the main
 * thread.
 */
public class NetworkRequestQueue {

    public final Set<NetworkRequest> currentRequests = new HashSet<>();
    public final AtomicInteger sequenceGenerator = new AtomicInteger();
    public final PriorityBlockingQueue<NetworkRequest> cacheQueue = new PriorityBlockingQueue<>();
    public final PriorityBlockingQueue<NetworkRequest> networkQueue = new PriorityBlockingQueue<>();

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public NetworkRequestQueue(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Starts the cache and network dispatcher threads.
     */
    public void start() {
        Thread cacheDispatcher = new Thread(this::dispatchCache, "NetworkRequestQueue-cache");
        cacheDispatcher.setDaemon(true);
        cacheDispatcher.start();
        Thread networkDispatcher = new Thread(this::dispatchNetwork, "NetworkRequestQueue-network");
        networkDispatcher.setDaemon(true);
        networkDispatcher.start();
    }

    /**
     * Called once a request is queued. The app registers no request listeners, so nothing else
     * happens here.
     */
    public void onRequestAdded() {
    }

    private void dispatchCache() {
        while (true) {
            try {
                NetworkRequest request = cacheQueue.take();
                request.addMarker("cache-miss");
                networkQueue.add(request);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private void dispatchNetwork() {
        while (true) {
            NetworkRequest request;
            try {
                request = networkQueue.take();
            } catch (InterruptedException e) {
                return;
            }
            request.addMarker("network-queue-take");
            perform(request);
        }
    }

    private void perform(NetworkRequest request) {
        OkHttpClient client = HttpClientInitializer.getInstance(context);
        byte[] body = null;
        ForecastHourlyAdapter error = null;
        try (Response response = client.newCall(new Request.Builder().url(request.url).build()).execute()) {
            if (response.isSuccessful()) {
                ResponseBody responseBody = response.body();
                body = responseBody != null ? responseBody.bytes() : new byte[0];
            } else {
                error = new ForecastHourlyAdapter("HTTP " + response.code(), response.code(), null);
            }
        } catch (IOException | IllegalArgumentException e) {
            error = new ForecastHourlyAdapter(e.getMessage(), -1, e);
        }
        Timber.d("perform: %s, %s", request.url, error == null ? "ok" : error.getMessage());
        byte[] result = body;
        ForecastHourlyAdapter failure = error;
        synchronized (request.lock) {
            request.delivered = true;
        }
        request.addMarker("post-response");
        mainHandler.post(() -> {
            if (failure == null) {
                request.deliverResponse(result);
            } else {
                request.deliverError(failure);
            }
            finish(request);
        });
    }

    private void finish(NetworkRequest request) {
        synchronized (currentRequests) {
            currentRequests.remove(request);
        }
        request.addMarker("done");
    }
}
