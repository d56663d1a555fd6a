// Stand-in for com.google.android.gms.maps.SupportMapFragment of Play services maps
// (play-services-maps 20.1.0). Play services itself is not on these machines, so the real fragment
// shows no map and never calls back. This one shows a plain view (StandInMapView) holding a
// stand-in GoogleMap that starts from the GoogleMapOptions in the "MapOptions" argument, as the
// real fragment's do, and hands that map to each getMapAsync callback on the main thread once its
// view exists. Written for this project; only the members the app calls.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<OnMapReadyCallback> pending = new ArrayList<>();
    private GoogleMap map;

    public SupportMapFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        GoogleMapOptions options = null;
        if (arguments != null) {
            arguments.setClassLoader(GoogleMapOptions.class.getClassLoader());
            options = arguments.getParcelable("MapOptions");
        }
        StandInMapView view = new StandInMapView(requireContext());
        map = new GoogleMap(view, options);
        if (!pending.isEmpty()) {
            List<OnMapReadyCallback> callbacks = new ArrayList<>(pending);
            pending.clear();
            deliver(callbacks);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        if (map != null) {
            map.release();
            map = null;
        }
        super.onDestroyView();
    }

    /** Calls back on the main thread with the map, as soon as the fragment's view exists. */
    public void getMapAsync(OnMapReadyCallback callback) {
        if (map == null) {
            pending.add(callback);
        } else {
            List<OnMapReadyCallback> callbacks = new ArrayList<>();
            callbacks.add(callback);
            deliver(callbacks);
        }
    }

    private void deliver(List<OnMapReadyCallback> callbacks) {
        final GoogleMap target = map;
        handler.post(() -> {
            if (map != target) {
                // The view went away before the map was handed out.
                pending.addAll(callbacks);
                return;
            }
            for (OnMapReadyCallback callback : callbacks) {
                callback.onMapReady(target);
            }
            target.onReady();
        });
    }
}
