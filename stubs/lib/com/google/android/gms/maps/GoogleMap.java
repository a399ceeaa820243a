// Stand-in for Google Maps' GoogleMap: writes markers and camera moves as text into its MapView.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.MarkerOptions;

public class GoogleMap {
    private final MapView view;

    GoogleMap(MapView view) {
        this.view = view;
    }

    public void setMyLocationEnabled(boolean enabled) {
    }

    /** Adds the line "Marker: title" (plus " - snippet" when there is one). */
    public void addMarker(MarkerOptions options) {
        String line = "Marker: " + options.getTitle();
        if (options.getSnippet() != null) {
            line += " - " + options.getSnippet();
        }
        view.addLine(line);
    }

    /** Shows "Camera: lat, lng zoom z" in the top line, which each move replaces. */
    public void animateCamera(CameraUpdate update) {
        CameraPosition position = update.position;
        view.showCamera("Camera: " + position.target + " zoom " + position.zoom);
    }
}
