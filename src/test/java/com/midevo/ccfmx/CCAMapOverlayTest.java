/*
 * Builds CCAMapMarker and CCAMapPolygon objects from JSON with parseOptions, adds them with setMap
 * and takes them off with remove. The tests then read view.aMap to check what the map shows. They
 * read aMap only after setMap, because the view leaves it null until CheckAMap runs.
 */
package com.midevo.ccfmx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.amap.api.maps.model.Marker;
import com.midevo.ccfmx.utils.Base64Helper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CCAMapOverlayTest {
    private final CCAMapView view = new CCAMapView(RuntimeEnvironment.getApplication());

    @Test
    public void markersFromJsonLandOnTheMapAndGoOnRemove() {
        Bitmap red = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        // With iconType default, defaultIcon 210 acts as a hue. The icon's corner pixel must equal
        // the HSV colour at 210 degrees with full saturation and value.
        CCAMapMarker pin = marker("\"iconType\":\"default\",\"defaultIcon\":210");
        // The bitmap icon arrives as quoted Base64 text of a 4 by 4 red bitmap, so the icon read
        // back must be 4 wide.
        CCAMapMarker pic = marker("\"iconType\":\"bitmap\",\"iconBase64\":" + JSONObject.quote(Base64Helper.bitmapToBase64(red)));
        // Markers come back in the order they were added, so index 0 is the pin.
        List<Marker> on = view.aMap.getMapScreenMarkers();
        assertEquals(2, on.size());
        assertEquals(31.2, on.get(0).getPosition().latitude, 0);
        assertEquals(121.5, on.get(0).getPosition().longitude, 0);
        assertEquals("t", on.get(0).getTitle());
        assertEquals(Color.HSVToColor(new float[] {210, 1, 1}), on.get(0).getIcon().getBitmap().getPixel(0, 0));
        assertEquals(4, on.get(1).getIcon().getBitmap().getWidth());
        // Removing the pin must leave only the picture marker, matched by id.
        pin.remove();
        on = view.aMap.getMapScreenMarkers();
        assertEquals(1, on.size());
        assertEquals(pic.getId(), on.get(0).getId());
    }

    private CCAMapMarker marker(String icon) {
        CCAMapMarker m = new CCAMapMarker();
        m.parseOptions("{\"position\":{\"lat\":31.2,\"lng\":121.5},\"title\":\"t\",\"snippet\":\"s\",\"draggable\":false,"
                + "\"visible\":true,\"alpha\":1,\"zIndex\":-1," + icon + "}");
        m.setMap(view);
        return m;
    }

    @Test
    public void polygonFromJsonContainsOnlyPointsInside() {
        CCAMapPolygon p = new CCAMapPolygon();
        // Polygon keys are capitalised, unlike the marker's. The triangle (0,0), (0,10), (10,0)
        // holds the points whose two coordinates add up to under 10.
        p.parseOptions("{\"Points\":[{\"Lat\":0,\"Lng\":0},{\"Lat\":0,\"Lng\":10},{\"Lat\":10,\"Lng\":0}],"
                + "\"StrokeColor\":1,\"StrokeWidth\":2,\"FillColor\":3,\"ZIndex\":0,\"Visible\":true}");
        p.setMap(view);
        // (2,2) sums to 4 and is inside, while (6,6) sums to 12 and is outside. Both coordinates
        // are equal, so argument order does not matter here.
        assertTrue(p.contains(2, 2));
        assertFalse(p.contains(6, 6));
        assertEquals(p.getId(), view.aMap.getPolygons().get(0).getId());
        p.remove();
        assertTrue(view.aMap.getPolygons().isEmpty());
    }
}
