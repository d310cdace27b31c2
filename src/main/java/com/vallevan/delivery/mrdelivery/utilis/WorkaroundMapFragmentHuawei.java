/*
 * Same touch layer as the Google variant, but over the Huawei HMS SupportMapFragment: a
 * transparent wrapper covering the whole map tells a listener when a touch starts and ends, then
 * lets the event reach the map as usual.
 */
package com.vallevan.delivery.mrdelivery.utilis;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.huawei.hms.maps.SupportMapFragment;

public class WorkaroundMapFragmentHuawei extends SupportMapFragment {
    /**
     * setListener must run before the first touch; the wrapper calls this field without checking
     * for null.
     */
    private WorkaroundMapFragmentHuawei.OnTouchListener mListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // The cast requires the HMS map view to be a ViewGroup; adding the wrapper last places it
        // on top of the map.
        View layout = super.onCreateView(inflater, parent, savedInstanceState);
        TouchableWrapper frameLayout = new TouchableWrapper(getActivity());
        frameLayout.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        ((ViewGroup) layout).addView(frameLayout,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return layout;
    }

    public void setListener(WorkaroundMapFragmentHuawei.OnTouchListener listener) {
        mListener = listener;
    }

    public class TouchableWrapper extends FrameLayout {
        public TouchableWrapper(Context context) {
            super(context);
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent event) {
            // Only ACTION_DOWN and ACTION_UP notify the listener; moves and other actions reach
            // the map without a call.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mListener.onTouch();
                    break;
                case MotionEvent.ACTION_UP:
                    mListener.onTouch();
                    break;
            }
            // The superclass dispatch keeps map gestures working under the layer.
            return super.dispatchTouchEvent(event);
        }
    }

    public interface OnTouchListener {
        void onTouch();
    }



}
