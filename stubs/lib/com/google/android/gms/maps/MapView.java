// Stand-in for Google Maps' MapView (the real one needs Google Play services): no map is drawn;
// a vertical list of text lines shows the camera target and the markers added.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MapView extends FrameLayout {
    private final LinearLayout lines;
    private TextView cameraLine;
    private GoogleMap map;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        lines = new LinearLayout(context);
        lines.setOrientation(LinearLayout.VERTICAL);
        addView(lines, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onLowMemory() {
    }

    public void onDestroy() {
    }

    /** Hands this view's map to the callback at once, on the calling thread. */
    public void getMapAsync(OnMapReadyCallback callback) {
        if (map == null) {
            map = new GoogleMap(this);
        }
        callback.onMapReady(map);
    }

    void showCamera(String text) {
        if (cameraLine == null) {
            cameraLine = new TextView(getContext());
            lines.addView(cameraLine, 0);
        }
        cameraLine.setText(text);
    }

    void addLine(String text) {
        TextView line = new TextView(getContext());
        line.setText(text);
        lines.addView(line);
    }
}
