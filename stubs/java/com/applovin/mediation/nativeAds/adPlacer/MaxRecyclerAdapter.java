// Stand-in for MaxRecyclerAdapter of the AppLovin MAX SDK, which is not served: wraps a list
// adapter and, once loadAds is called, puts a placeholder native ad (loaded through
// MaxNativeAdLoader) at each position the settings name, among the wrapped adapter's items. An ad
// slot is only placed before or right after content. Loads, clicks and impressions (revenue) are
// reported to the listener; destroy releases the ads and takes them out of the list.
package com.applovin.mediation.nativeAds.adPlacer;

import android.app.Activity;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;

import java.util.ArrayList;
import java.util.List;

/**
 * Places native ads among a wrapped adapter's items. slotPositions takes the settings' fixed
 * positions in order, then steps by the repeating interval from the last of them, stopping at
 * maxAdCount or once a slot lies past the content. For fixed {2}, interval 3 and five items it
 * gives 2 and 5: the next step, 8, minus the two earlier slots is 6, which exceeds 5.
 * requestMissingAds loads one ad for each slot not yet filled or pending. Each loaded ad, and each
 * change the observer sees in the wrapped adapter, reruns layoutSlots, which gives the first slots
 * to the loaded ads in order. Other positions go to the wrapped adapter, shifted down by the ads
 * before them, so in that example position 6 binds item 4. Ad views are built only once a binder
 * is set on the ad placer.
 */
public class MaxRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** View type of the ad slots; the wrapped adapter must not use it. */
    private static final int AD_VIEW_TYPE = -0x4D4158;

    private final MaxAdPlacerSettings settings;
    @SuppressWarnings("rawtypes")
    private final RecyclerView.Adapter adapter;
    private final Activity activity;
    private final MaxAdPlacer adPlacer = new MaxAdPlacer();
    private final MaxNativeAdLoader loader;
    private MaxAdPlacer.Listener listener;

    /** The ads loaded so far, in the order of the slots they fill. */
    private final List<MaxAd> ads = new ArrayList<>();
    /** Positions (in this adapter) of the slots that currently show an ad. */
    private final List<Integer> adPositions = new ArrayList<>();
    private int pendingLoads;
    private boolean loading;

    private final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            contentChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            contentChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            contentChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            contentChanged();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            contentChanged();
        }
    };

    @SuppressWarnings("rawtypes")
    public MaxRecyclerAdapter(MaxAdPlacerSettings settings, RecyclerView.Adapter adapter, Activity activity) {
        this.settings = settings;
        this.adapter = adapter;
        this.activity = activity;
        this.loader = new MaxNativeAdLoader(settings.getAdUnitId(), activity);
        loader.setNativeAdListener(new MaxNativeAdListener() {
            @Override
            public void onNativeAdLoaded(MaxNativeAdView nativeAdView, MaxAd ad) {
                pendingLoads--;
                ads.add(ad);
                layoutSlots();
                int position = positionOfAd(ad);
                notifyDataSetChanged();
                if (listener != null && position >= 0) listener.onAdLoaded(position);
            }

            @Override
            public void onNativeAdLoadFailed(String adUnitId, MaxError error) {
                pendingLoads--;
            }

            @Override
            public void onNativeAdClicked(MaxAd ad) {
                if (listener != null) listener.onAdClicked(ad);
            }
        });
        loader.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(MaxAd ad) {
                if (listener != null) listener.onAdRevenuePaid(ad);
            }
        });
        adapter.registerAdapterDataObserver(observer);
    }

    public void setListener(MaxAdPlacer.Listener listener) {
        this.listener = listener;
    }

    public MaxAdPlacer getAdPlacer() {
        return adPlacer;
    }

    public void loadAds() {
        loading = true;
        requestMissingAds();
    }

    public void destroy() {
        loading = false;
        for (MaxAd ad : ads) loader.destroy(ad);
        loader.destroy();
        ads.clear();
        adapter.unregisterAdapterDataObserver(observer);
        if (!adPositions.isEmpty()) {
            List<Integer> removed = new ArrayList<>(adPositions);
            adPositions.clear();
            notifyDataSetChanged();
            if (listener != null) {
                for (int i = removed.size() - 1; i >= 0; i--) listener.onAdRemoved(removed.get(i));
            }
        }
    }

    /** The slot positions the settings give for the wrapped adapter's current item count. */
    private List<Integer> slotPositions() {
        List<Integer> slots = new ArrayList<>();
        int content = adapter.getItemCount();
        if (content == 0) return slots;
        int last = -1;
        for (int fixed : settings.getFixedPositions()) {
            if (slots.size() >= settings.getMaxAdCount() || fixed - slots.size() > content) return slots;
            slots.add(fixed);
            last = fixed;
        }
        int interval = settings.getRepeatingInterval();
        if (interval > 0) {
            for (int p = last < 0 ? interval : last + interval;
                 slots.size() < settings.getMaxAdCount() && p - slots.size() <= content; p += interval) {
                slots.add(p);
            }
        }
        return slots;
    }

    private void requestMissingAds() {
        if (!loading) return;
        int missing = slotPositions().size() - ads.size() - pendingLoads;
        for (int i = 0; i < missing; i++) {
            pendingLoads++;
            loader.loadAd();
        }
    }

    private void layoutSlots() {
        List<Integer> slots = slotPositions();
        adPositions.clear();
        for (int i = 0; i < slots.size() && i < ads.size(); i++) adPositions.add(slots.get(i));
    }

    private int positionOfAd(MaxAd ad) {
        int index = ads.indexOf(ad);
        return index >= 0 && index < adPositions.size() ? adPositions.get(index) : -1;
    }

    private void contentChanged() {
        layoutSlots();
        notifyDataSetChanged();
        requestMissingAds();
    }

    private int adsBefore(int position) {
        int count = 0;
        for (int p : adPositions) if (p < position) count++;
        return count;
    }

    @Override
    public int getItemCount() {
        return adapter.getItemCount() + adPositions.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (adPositions.contains(position)) return AD_VIEW_TYPE;
        return adapter.getItemViewType(position - adsBefore(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == AD_VIEW_TYPE) {
            FrameLayout frame = new FrameLayout(parent.getContext());
            frame.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(frame) {
            };
        }
        return adapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int slot = adPositions.indexOf(position);
        if (slot >= 0) {
            FrameLayout frame = (FrameLayout) holder.itemView;
            frame.removeAllViews();
            if (adPlacer.binder != null) {
                MaxNativeAdView view = new MaxNativeAdView(adPlacer.binder, activity);
                loader.render(view, ads.get(slot));
                frame.addView(view);
            }
            return;
        }
        adapter.onBindViewHolder(holder, position - adsBefore(position));
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        if (holder.getItemViewType() != AD_VIEW_TYPE) adapter.onViewRecycled(holder);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        adapter.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        adapter.onDetachedFromRecyclerView(recyclerView);
    }
}
