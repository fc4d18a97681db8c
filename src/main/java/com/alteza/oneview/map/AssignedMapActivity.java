/*
 * Shows a single map pin for a location passed in the launching intent's "gps" extra, given as
 * latitude and longitude separated by one space. onCreate parses that string into latLng first and
 * only then asks the map fragment for the map. onMapReady then adds a marker and zooms to it, or
 * leaves the map untouched when parsing failed.
 */
package com.alteza.oneview.map;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.alteza.oneview.R;
import com.alteza.oneview.base.BaseActivity;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class AssignedMapActivity extends BaseActivity implements OnMapReadyCallback {

    private GoogleMap mMap;
    private LatLng latLng;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assigned_map);

        //add nav back button
        ImageView btn_map_view_nav_back = (ImageView) findViewById(R.id.iv_map_screen_nav_back);
        btn_map_view_nav_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // For example, "12.97 77.59" splits into ["12.97", "77.59"] and becomes LatLng(12.97,
        // 77.59). Any tokens after the second are ignored.
        String loc = getIntent().getExtras().getString("gps");
        String[] latlong =  loc.split(" ");
        // Needs at least two tokens, both non-empty. "12.97  77.59", with two spaces, yields an
        // empty second token, so latLng stays null and no marker is drawn.
        if (latlong.length > 1 && !(latlong[0].equalsIgnoreCase("") || latlong[1].equalsIgnoreCase(""))) {
            try{
                double latitude = Double.valueOf(latlong[0]);
                double longitude = Double.valueOf(latlong[1]);
                latLng = new LatLng(latitude, longitude);
            }catch(Exception e) {
                Log.w("AssignedMapActivity", "Invalid gps extra", e);
                latLng = null;
            }

        }
        // Obtain the SupportMapFragment and get notified when the map is ready to be used.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // The request is made after parsing, so the callback always sees the final latLng value.
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        if (latLng == null) {
            return;
        }
        mMap.addMarker(new MarkerOptions().position(latLng));
        // Centres the camera on the pin at zoom level 8, without animation.
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                latLng, 8));
    }
}
