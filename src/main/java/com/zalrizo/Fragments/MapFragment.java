/*
 * Shows a map with three tabs. Each tab highlights itself, adds markers and animates the camera to
 * its spot. onCreateView drives the MapView lifecycle by hand: onCreate, then onResume straight
 * away. It then starts async map loading, and the tab listeners share the googleMap field set by
 * the ready callback. A Handler taps the first tab three seconds later. onDestroyView cancels that
 * tap and destroys the MapView, and onLowMemory forwards to it.
 */
package com.zalrizo.Fragments;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrizo.Data.GlobalClass;
import com.zalrizo.R;
import com.facebook.FacebookSdk;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class MapFragment extends Fragment {

    /**
     * The embedded map view receives its lifecycle calls from this fragment by hand.
     */
    MapView mMapView;
    /**
     * Null until onMapReady runs. The tab listeners check for null before using it.
     */
    private GoogleMap googleMap;
    TextView bt_arabal, bt_sohar, bt_airport;
    /**
     * Created in onCreateView. onDestroyView relies on it being non-null there.
     */
    Handler handler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_map, container, false);
        ImageView back = (ImageView) view.findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });

        bt_arabal = (TextView) view.findViewById(R.id.bt_arabal);
        bt_sohar = (TextView) view.findViewById(R.id.bt_sohar);
        bt_airport = (TextView) view.findViewById(R.id.bt_airport);

        /** Global variable **/
        GlobalClass globalVariable = (GlobalClass) FacebookSdk.getApplicationContext();
        if (globalVariable.getBadge() == 0) {
            TextView badge = (TextView) view.findViewById(R.id.badge);
            badge.setVisibility(View.GONE);
        } else {
            TextView badge = (TextView) view.findViewById(R.id.badge);
            badge.setVisibility(View.VISIBLE);
            badge.setText(String.valueOf(globalVariable.getBadge()));
        }
        mMapView = (MapView) view.findViewById(R.id.mapView);
        // MapView needs onCreate with the saved state before any other use.
        mMapView.onCreate(savedInstanceState);

        // Resumed at once so the map starts rendering from onCreateView.
        mMapView.onResume();

        try {
            // A failure here is only printed, and map loading continues.
            MapsInitializer.initialize(getActivity().getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The callback fires later, once the map object is ready, and stores it for the tab
        // listeners.
        mMapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap mMap) {
                googleMap = mMap;

                // Markers and the camera move are applied only if either location permission is
                // granted. Otherwise the map stays bare until a tab is tapped.
                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    googleMap.setMyLocationEnabled(false);
                    LatLng shangriLa = new LatLng(23.5513796, 58.6599108);
                    googleMap.addMarker(new MarkerOptions().position(shangriLa).title("Shangri-La Barr Al Jissah"));
                    LatLng sheraton = new LatLng(23.597515, 58.552303);
                    googleMap.addMarker(new MarkerOptions().position(sheraton).title("Sheraton hotel").snippet("Sheraton hotel"));
                    // Zoom 10 frames the area around the first marker, and the camera animates
                    // there rather than jumping.
                    CameraPosition cameraPosition = new CameraPosition.Builder().target(shangriLa).zoom(10).build();
                    googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                }
            }
        });
        // Each tab shows the same highlight pattern: the tapped one gets select_button and the
        // other two get deselect_button.
        bt_sohar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bt_arabal.setBackgroundResource(R.drawable.deselect_button);
                bt_sohar.setBackgroundResource(R.drawable.select_button);
                bt_airport.setBackgroundResource(R.drawable.deselect_button);
                // googleMap is assigned only in onMapReady, so before that a tap only selects the
                // tab.
                if (googleMap == null) return;
                LatLng soharAluminium = new LatLng(24.4165729, 56.5526721);
                // Markers are added on every tap and never removed here, so earlier tabs' markers
                // remain on the map.
                googleMap.addMarker(new MarkerOptions().position(soharAluminium).title("Sohar Aluminium").snippet("Sohar Aluminium"));
                CameraPosition cameraPosition = new CameraPosition.Builder().target(soharAluminium).zoom(10).build();
                googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
            }
        });
        bt_arabal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This tab re-adds the same two markers that onMapReady places.
                bt_arabal.setBackgroundResource(R.drawable.select_button);
                bt_sohar.setBackgroundResource(R.drawable.deselect_button);
                bt_airport.setBackgroundResource(R.drawable.deselect_button);
                if (googleMap == null) return;
                LatLng shangriLa = new LatLng(23.5513796, 58.6599108);
                googleMap.addMarker(new MarkerOptions().position(shangriLa).title("Shangri-La Barr Al Jissah"));
                LatLng sheraton = new LatLng(23.597515, 58.552303);
                googleMap.addMarker(new MarkerOptions().position(sheraton).title("Sheraton hotel").snippet("Sheraton hotel"));
                CameraPosition cameraPosition = new CameraPosition.Builder().target(shangriLa).zoom(10).build();
                googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
            }
        });
        bt_airport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bt_arabal.setBackgroundResource(R.drawable.deselect_button);
                bt_sohar.setBackgroundResource(R.drawable.deselect_button);
                bt_airport.setBackgroundResource(R.drawable.select_button);
                if (googleMap == null) return;
                // The camera is centred on this single marker at zoom 10.
                LatLng airport = new LatLng(23.5879435, 58.288313);
                googleMap.addMarker(new MarkerOptions().position(airport).title("Muscat International Airport").snippet("MCT"));
                CameraPosition cameraPosition = new CameraPosition.Builder().target(airport).zoom(10).build();
                googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
            }
        });
        // Select the first location once the map has had time to load; onDestroyView drops this
        // if the screen goes first
        handler = new Handler();
        // After 3000 ms, performClick runs the first tab's listener. If the map is not ready by
        // then, only the tab highlight changes.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                bt_arabal.performClick();
            }
        }, 3000);
        return view;
    }

    /**
     * The delayed tab selection is dropped and the map view, made in onCreateView, is released.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A null token removes every pending callback and message, including the delayed tab tap.
        handler.removeCallbacksAndMessages(null);
        // Destroys the map view that was created by hand in onCreateView.
        mMapView.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Passes the low-memory signal on so the map can release its caches.
        mMapView.onLowMemory();
    }
}
