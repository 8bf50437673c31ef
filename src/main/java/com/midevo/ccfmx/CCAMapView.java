package com.midevo.ccfmx;

import android.content.Context;
import android.widget.RelativeLayout;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;

/**
 * Hosts an AMap MapView that fills this RelativeLayout. aMap is the view's map once CheckAMap has run.
 */
public class CCAMapView extends RelativeLayout {

    public AMap aMap = null;

    private MapView mMapView;

    public CCAMapView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        mMapView = new MapView(context);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        this.addView(mMapView,lp);
    }

    public void CheckAMap() {
        if(aMap == null) {
            aMap = mMapView.getMap();
        }
    }
}
