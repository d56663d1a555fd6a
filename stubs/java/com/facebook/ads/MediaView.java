// Stand-in for MediaView of Facebook Audience Network (not served by the registry): the view that
// shows a native ad's media. Written from the app's calls (tasks.BackgroundTask kind 4 renews its
// view API). The stand-in serves no ads, so its view API shows nothing.
package com.facebook.ads;

import android.content.Context;
import android.widget.RelativeLayout;

public class MediaView extends RelativeLayout {

    /** The part of the SDK behind an ad component view. */
    public interface AdComponentViewApi {
    }

    /** The part of the SDK behind a media view; initialize binds it to its view. */
    public interface MediaViewApi extends AdComponentViewApi {
        void initialize(ConstructorParams params, MediaView view);
    }

    /** The arguments the view was made with. */
    public static final class ConstructorParams {
        private final Context context;

        public ConstructorParams(Context context) {
            this.context = context;
        }

        public Context getContext() {
            return context;
        }
    }

    public final ConstructorParams mConstructorParams;
    public AdComponentViewApi mAdComponentViewApi;
    public MediaViewApi mMediaViewApi;

    public MediaView(Context context) {
        super(context);
        mConstructorParams = new ConstructorParams(context);
    }

    public void attachAdComponentViewApi(AdComponentViewApi api) {
        mAdComponentViewApi = api;
    }
}
