/*
 * Builds a Bloom filter of hostnames that shouldBlock checks. run picks one source for the host
 * list: a hosts file saved earlier in the app's external files directory; if there is none, a
 * download when the network is available; otherwise the bundled asset with the same name. The
 * download is put on a NetworkRequestQueue, and its outcome arrives through the static
 * handleDownloadedHosts or handleDownloadError. A good result is written to the file and then
 * parsed, and a failure falls back to the asset. The filter lives in one static field shared by
 * every instance, so each successful build replaces it for all callers.
 */
package com.belmerix.ads.block;

import app.tasks.NetworkRequestQueue;
import app.tasks.ForecastHourlyAdapter;

import app.network.NetworkRequest;

import android.content.Context;
import android.webkit.WebResourceResponse;

import androidx.annotation.NonNull;

import com.belmerix.launcher3.config.SharedServerValues;
import com.belmerix.weather.R;
import com.bumptech.glide.f_2;
import com.google.common.hash.BloomFilter;
import com.google.common.hash.Funnels;

import app.ads.AdBlockHolder;

import app.util.ShortcutBinder;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

import timber.log.Timber;

public class AdBlock implements Runnable {
    private static final String LOCAL_HOSTS_FILENAME = "ad-block.txt";
    /**
     * Plain-text response whose body stream holds no bytes; one instance and one stream are shared
     * by every caller.
     */
    public static final WebResourceResponse EMPTY_RESPONSE = new WebResourceResponse("text/plain", "UTF-8", new ByteArrayInputStream("".getBytes()));
    /**
     * Static so that the static shouldBlock and every instance see one filter, and volatile so
     * that a filter built on the worker thread becomes visible to readers; it stays null until the
     * first build succeeds.
     */
    private static volatile BloomFilter<CharSequence> sFilter;
    private final Context mContext;

    public AdBlock(Context context) {
        mContext = context;
    }

    private void buildFilter(InputStream in) {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in))) {
            String line;
            ArrayList<String> hosts = new ArrayList<>();
            while ((line = reader.readLine()) != null) {
                if (line.isEmpty()) continue;
                if (line.startsWith("#")) continue;
                if (line.contains(" ")) {
                    String[] parts = line.split(" ");
                    // split drops trailing empty strings, so a line made only of spaces gives no
                    // parts and falls through to add the raw line.
                    if (parts.length > 0) {
                        if (parts.length > 1) {
                            hosts.add(parts[1]);
                        } else {
                            hosts.add(parts[0]);
                        }
                        continue;
                    }
                }
                hosts.add(line);
            }
            // create filter and add every host to it
            int size = hosts.size();
            // Sized to the number of hosts read and using Guava's default 3% false-positive rate,
            // so mightContain can report hosts that were never added.
            BloomFilter<CharSequence> filter = BloomFilter.create(Funnels.stringFunnel(StandardCharsets.UTF_8), size);
            for (String host : hosts) {
                filter.put(host);
            }
            // Assigned only after every put, so readers never query a half-filled filter.
            sFilter = filter;
        } catch (IOException e) {
            Timber.e("buildFilter: error building filter, %s", e.getMessage());
        }
    }

    private void buildFilterFromAssets(Context context) {
        try {
            // The asset has the same name as the downloaded file, so both go through the same
            // parsing.
            InputStream asset = context.getAssets().open(LOCAL_HOSTS_FILENAME);
            buildFilter(asset);
        } catch (IOException e) {
            Timber.e("buildFilterFromAssets: error loading hosts asset, %s", e.getMessage());
        }
    }

    /**
     * Only FileNotFoundException is caught here because buildFilter handles read errors and closes
     * the stream itself.
     */
    private void buildFilterFromFile(File file) {
        try {
            InputStream fileInputStream = new FileInputStream(file);
            buildFilter(fileInputStream);
        } catch (FileNotFoundException e) {
            Timber.e("buildFilterFromFile: error loading hosts file, %s", e.getMessage());
        }
    }

    /**
     * Reads the URL from SharedServerValues under "adblock_remote_host_url", passing the resource
     * string as the default. It then puts the request on the queue by hand and returns at once;
     * the filter is built later, when the result reaches handleDownloadedHosts or
     * handleDownloadError.
     */
    private void downloadRemoteHosts(Context context) {
        String remoteHostsUrl = SharedServerValues.getServiceBaseUrl(context, "adblock_remote_host_url", context.getString(R.string.adblock_remote_host_url));
        NetworkRequestQueue queue = f_2.r(context);
        NetworkRequest request =
                new NetworkRequest(remoteHostsUrl, new AdBlockHolder(this, context), new AdBlockHolder(this, context));
        // enqueue the request on the cache or network queue
        request.requestQueue = queue;
        // The set of current requests is locked on itself while the request is added.
        synchronized ((Set) queue.currentRequests) {
            ((Set) queue.currentRequests).add(request);
        }
        // Each request gets the next number from the queue's shared counter.
        request.sequence = ((AtomicInteger) queue.sequenceGenerator).incrementAndGet();
        request.addMarker("add-to-queue");
        queue.onRequestAdded();
        // Requests that allow caching go to the cache queue first; the rest go straight to the
        // network queue.
        if (!request.shouldCache) {
            ((PriorityBlockingQueue) queue.networkQueue).add(request);
        } else {
            ((PriorityBlockingQueue) queue.cacheQueue).add(request);
        }
    }

    /**
     * Uses the root of the app's external files directory, under the same name as the asset.
     */
    @NonNull
    private File getRemoteHostsFile(Context context) {
        File filesDirectory = context.getExternalFilesDir(null);
        return new File(filesDirectory, LOCAL_HOSTS_FILENAME);
    }

    /**
     * Writes the downloaded bytes so that later runs load them from disk, then builds the filter
     * from the same bytes in memory. Any exception raised while writing drops back to the bundled
     * asset.
     */
    private void saveDownloadedHosts(Context context, byte[] response) {
        File remoteHostsFile = getRemoteHostsFile(context);
        try (FileOutputStream outputStream = new FileOutputStream(remoteHostsFile)) {
            outputStream.write(response);
            InputStream inputStream = new ByteArrayInputStream(response);
            buildFilter(inputStream);
        } catch (Exception e) {
            Timber.e("downloadRemoteHosts: error writing response to file, %s", e.getMessage());
            buildFilterFromAssets(context);
        }
    }

    /**
     * A failed download is logged and answered with the bundled asset, so a filter is still built.
     */
    private void logDownloadError(Context context, ForecastHourlyAdapter error) {
        Timber.e("downloadRemoteHosts: error download remote hosts file, %s", error.getMessage());
        buildFilterFromAssets(context);
    }

    /**
     * Exact string match only: "x.ads.example.com" is not caught by an entry "ads.example.com"
     * unless it is listed itself. Returns false before any filter exists or if the check throws,
     * and true can be a Bloom false positive.
     */
    public static boolean shouldBlock(String host) {
        try {
            if (sFilter != null) {
                return sFilter.mightContain(host);
            }
        } catch (Exception e) {
            // ignore
        }
        return false;
    }

    @Override
    public void run() {
        File remoteHostsFile = getRemoteHostsFile(mContext);
        // Once the file exists, run always loads it and never starts a new download.
        if (remoteHostsFile.exists()) {
            buildFilterFromFile(remoteHostsFile);
        } else if (ShortcutBinder.isNetworkAvailable(mContext)){
            // download hosts from remote
            downloadRemoteHosts(mContext);
        } else {
            // load default hosts from assets
            buildFilterFromAssets(mContext);
        }
    }

    /**
     * Static entry point for the download result; it forwards to the private save-and-build step
     * of the given instance.
     */
    public static void handleDownloadedHosts(AdBlock adBlock, Context context, byte[] response) {
        adBlock.saveDownloadedHosts(context, response);
    }

    /**
     * Static entry point for a download error; it forwards to the given instance's fallback to the
     * asset.
     */
    public static void handleDownloadError(AdBlock adBlock, Context context, ForecastHourlyAdapter error) {
        adBlock.logDownloadError(context, error);
    }
}
