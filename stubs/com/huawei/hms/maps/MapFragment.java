// Stand-in for HUAWEI Map Kit (not served by the registries): see README, "Stand-ins".
package com.huawei.hms.maps;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A framework fragment holding one HuaweiMap. Nothing is drawn: the map keeps its camera, markers
 * and listeners. getMapAsync callbacks run once the fragment's view exists.
 */
public class MapFragment extends Fragment {
    private final HuaweiMap map = new HuaweiMap();
    private final List<OnMapReadyCallback> pendientes = new ArrayList<>();
    private boolean listo;

    public static MapFragment newInstance() {
        return new MapFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listo = true;
        for (OnMapReadyCallback callback : pendientes) {
            callback.onMapReady(map);
        }
        pendientes.clear();
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        if (listo) {
            callback.onMapReady(map);
        } else {
            pendientes.add(callback);
        }
    }
}
