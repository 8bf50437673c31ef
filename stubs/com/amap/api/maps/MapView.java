// Stand-in for the AMap map view: a plain View owning one AMap; nothing is drawn.
package com.amap.api.maps;

import android.content.Context;
import android.view.View;

public class MapView extends View {
    private final AMap map = new AMap();

    public MapView(Context context) {
        super(context);
    }

    public AMap getMap() {
        return map;
    }
}
