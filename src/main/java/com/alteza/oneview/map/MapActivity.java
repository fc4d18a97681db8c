/*
 * Lets the user pick a center point and a radius on a Google map and sends both to the server. The
 * shared state is two saved preferences: "CurrentLATLONG", a "lat lon" string split on a space,
 * and "Distance", a whole number of kilometers. onCreate reads both, every way of moving the
 * center (drag, long press, address search, reset, GPS) rewrites CurrentLATLONG, and the seek bar
 * rewrites Distance. The two buttons read these values back and post them, and a radius response
 * with status 1 or 9 closes the screen. DraggableCircle draws on mMap, so it can only be built
 * after onMapReady has run.
 */
package com.alteza.oneview.map;

import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Color;
import android.location.Address;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alteza.oneview.R;
import com.alteza.oneview.base.BaseActivity;
import com.alteza.oneview.network.requestmodel.OpenOpportunityRequest;
import com.alteza.oneview.network.requestmodel.RequestClientModel;
import com.alteza.oneview.network.responsemodel.OpportunityRadiusResponseModel;
import com.alteza.oneview.network.responsemodel.UserGpsUpdateResponseModel;
import com.alteza.oneview.services.GeocodeAddressIntentService;
import com.alteza.oneview.utilities.SharePreferenceManager;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStates;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MapActivity extends BaseActivity implements OnMapReadyCallback, GoogleMap.OnMarkerDragListener,
        AdapterView.OnItemClickListener, View.OnClickListener, LocationListener, GoogleApiClient.OnConnectionFailedListener,
        GoogleApiClient.ConnectionCallbacks, GoogleMap.OnMapLongClickListener {

    /**
     * Mean earth radius in meters, used by toRadiusLatLng to turn a distance into degrees of
     * longitude.
     */
    public static final double RADIUS_OF_EARTH_METERS = 6371009;
    /**
     * Request code passed to startResolutionForResult and matched again in onActivityResult.
     */
    private static final int REQUEST_CHECK_SETTINGS = 101;
    /**
     * Meters per unit of the stored "Distance" value and of the radius label; the seek bar uses
     * two progress steps per unit.
     */
    private int distanceMultiplier = 1000;
    private GoogleMap mMap;
    private AutoCompleteTextView autocompleteView;
    private DraggableCircle circle;
    private SeekBar seekBarRadius;
    private TextView txtProgressValue;
    /**
     * Circle radius in meters, set from preferences in onCreate and from the seek bar after that.
     */
    private double radius;
    private int minRadius = 0;
    /**
     * Center drawn on the map. It stays null if either part of the saved string is empty, and
     * becomes (0,0) if a part can't be parsed as a number.
     */
    private LatLng latLng;
    /**
     * Saved center string read once in onCreate; the reset button re-parses this copy, not the
     * latest saved value.
     */
    private String currentLatLong;
    private Button mButtonShowTempLocation, mButtonApplyAndSet;
    /**
     * Receives geocoding results from GeocodeAddressIntentService. It is built with a null
     * handler, so results arrive on a non-UI thread, which is why onReceiveResult posts its map
     * work with runOnUiThread.
     */
    private AddressResultReceiver mResultReceiver;
    /**
     * Rebuilt on each locationAsk call and disconnected in onStop.
     */
    private GoogleApiClient googleApiClient;
    Location currentLocation;
    FusedLocationProviderClient fusedLocationProviderClient;
    private ImageView imageViewCenter, imageViewReset;


    /**
     * Connects the address box to PlacesAutoCompleteAdapter; choosing a suggestion calls
     * onItemClick, which starts geocoding of the text.
     */
    private void findViews() {
        autocompleteView = (AutoCompleteTextView) findViewById(R.id.autoCompleteTextView);
        if (autocompleteView != null) {
            autocompleteView.setAdapter(new PlacesAutoCompleteAdapter(this, R.layout.autocomplete_list_item));
            autocompleteView.setOnItemClickListener(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        findViews();

        ImageView btnBack = (ImageView) findViewById(R.id.iv_map_screen_nav_back);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs the base back handling and then also clicks reset, which saves the center
                // parsed at start-up back to CurrentLATLONG.
                MapActivity.super.onBackPressed();
                imageViewReset.performClick();

            }
        });

        txtProgressValue = (TextView) findViewById(R.id.txt_progress_value);
        final SharePreferenceManager sharePreferenceManager = SharePreferenceManager.getInstance(this.getApplicationContext());
        currentLatLong = sharePreferenceManager.getUserInformation("CurrentLATLONG");
        String strRadius = sharePreferenceManager.getUserInformation("Distance");
        // An empty Distance means 10 units, which is 10 000 meters; a saved "25" gives 25 000
        // meters.
        if (strRadius.equalsIgnoreCase("")) {
            radius = (10 * distanceMultiplier);
        } else {
            radius = (Double.valueOf(strRadius) * distanceMultiplier);
        }


        // Expects "lat lon", so "12.97 77.59" gives LatLng(12.97, 77.59).
        String arrayOfLatLong[] = currentLatLong.split(" ");

        if (!(arrayOfLatLong[0].equalsIgnoreCase("")) && !(arrayOfLatLong[1].equalsIgnoreCase(""))) {

            try {
                double l1 = Double.valueOf(arrayOfLatLong[0]);
                double l2 = Double.valueOf(arrayOfLatLong[1]);
                latLng = new LatLng(l1, l2);
            } catch (Exception e) {
                latLng = new LatLng(0, 0);
            }
        }


        mButtonShowTempLocation = (Button) findViewById(R.id.btn_go);
        mButtonApplyAndSet = (Button) findViewById(R.id.btn_apply_and_set);

        mResultReceiver = new AddressResultReceiver(null);

        // "Go" only posts the radius request, using the values already saved.
        mButtonShowTempLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                makeRequestToUpdateRadius();
            }
        });


        // Apply-and-set posts the GPS and radius update first, and only on status 1 does it go on
        // to the radius request.
        mButtonApplyAndSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                makeRequestToUpdateBaseLocation();
            }
        });

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);

        // onMapReady runs later, so circle stays null until then; the seek bar listener checks for
        // that.
        mapFragment.getMapAsync(this);

        seekBarRadius = (SeekBar) findViewById(R.id.seek1);
        if (seekBarRadius != null) {
            // Two steps per unit: a radius of 10 000 m with minRadius 0 gives progress 2 * 10000 /
            // 1000 = 20, and the label shows 20 / 2 = 10.
            seekBarRadius.setProgress((int) (2 * (radius - minRadius) / distanceMultiplier));

            String progressValue = String.valueOf(seekBarRadius.getProgress() / 2);
            txtProgressValue.setText(progressValue);

            // The thumb position is unknown until layout, so the label is placed once, on the
            // first layout pass. The listener removes itself so later layouts don't run it again.
            seekBarRadius.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {

                    seekBarRadius.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                    int xPosition;

                    // Converts progress to pixels along the track, measured from the left padding.
                    // The label is then moved left by a fixed 16 px.
                    int width = seekBarRadius.getWidth() - seekBarRadius.getPaddingLeft() - seekBarRadius.getPaddingRight();
                    xPosition = seekBarRadius.getPaddingLeft() + width * seekBarRadius.getProgress() / seekBarRadius.getMax();

                    txtProgressValue.setX(seekBarRadius.getX() + xPosition - 16);
                }
            });
        }
        seekBarRadius.setOnSeekBarChangeListener(
                new SeekBar.OnSeekBarChangeListener() {
                    public void onProgressChanged(SeekBar seekBar,
                                                  int val, boolean fromUser) {
                        // Reverses the mapping in onCreate: a value of 15 gives 0 + 15 * 1000 / 2
                        // = 7500 m.
                        radius = minRadius + (val * (distanceMultiplier)) / 2.0f;
                        if (circle != null) {
                            circle.onRadiusChanged(radius);
                        }
                        // The label drops the fraction, so 7500 m shows 7. That same 7 is saved as
                        // Distance, so half steps change the drawn circle but not the stored
                        // value.
                        Integer result = ((int) radius / distanceMultiplier);
                        int x;
                        txtProgressValue.setText("" + result);
                        int width = seekBar.getWidth() - seekBar.getPaddingLeft() - seekBar.getPaddingRight();
                        x = seekBar.getPaddingLeft() + width * seekBar.getProgress() / seekBar.getMax();
                        txtProgressValue.setX(seekBar.getX() + x - 16);

                        // Saved on every change, so both buttons later send this truncated value.
                        sharePreferenceManager.setUserInformation("Distance", String.valueOf(result));
                    }

                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }
                });


        imageViewCenter = (ImageView) findViewById(R.id.img_center);
        imageViewReset = (ImageView) findViewById(R.id.img_reset);
        imageViewCenter.setOnClickListener(this);
        imageViewReset.setOnClickListener(this);
    }


    /**
     * Reads user id, center, distance and client id from preferences and posts them. UserId and
     * Distance must hold integer text for parseInt. A success response goes to
     * performAccordingToStatus; a network failure hides the progress dialog and shows the network
     * alert.
     */
    private void makeRequestToUpdateRadius() {
        showProgressDialog();
        SharePreferenceManager sharePreferenceManager = SharePreferenceManager.getInstance(this.getApplicationContext());
        String userId = sharePreferenceManager.getUserInformation("UserId");
        String currentLatLong = sharePreferenceManager.getUserInformation("CurrentLATLONG");
        String distance = sharePreferenceManager.getUserInformation("Distance");
        int clientId = sharePreferenceManager.getUserInformation("ClientId", 0);

        RequestClientModel reqClient = new RequestClientModel(clientId, 0);
        final OpenOpportunityRequest requestModel = new OpenOpportunityRequest(Integer.parseInt(userId), "",
                Integer.parseInt(distance), currentLatLong, 1, reqClient);

        getRestClient().getApiService().updateUserPrefferedRadius(requestModel,
                new Callback<OpportunityRadiusResponseModel>() {
                    @Override
                    public void success(final OpportunityRadiusResponseModel userLoginResponseModel,
                                        Response response) {

                        performAccordingToStatus(userLoginResponseModel);

                    }

                    @Override
                    public void failure(RetrofitError error) {
                        hideProgressDialog();

                        showAlertDialog(getString(R.string.app_name), getString(R.string.network_failure), false);

                    }
                });

    }

    /**
     * Posts user id, distance and center. Status 1 chains into makeRequestToUpdateRadius, which
     * shows its own progress dialog and closes the screen on its own success. Any other status, a
     * null body or a network error ends with the failure alert.
     */
    private void makeRequestToUpdateBaseLocation() {
        showProgressDialog();
        SharePreferenceManager sharePreferenceManager = SharePreferenceManager.getInstance(this.getApplicationContext());
        String userId = sharePreferenceManager.getUserInformation("UserId");
        String currentLatLong = sharePreferenceManager.getUserInformation("CurrentLATLONG");
        String distance = sharePreferenceManager.getUserInformation("Distance");
        final OpenOpportunityRequest requestModel = new OpenOpportunityRequest(Integer.parseInt(userId), Integer.parseInt(distance), currentLatLong);

        getRestClient().getApiService().updateUserGpsAndRadius(requestModel,
                new Callback<UserGpsUpdateResponseModel>() {
                    @Override
                    public void success(final UserGpsUpdateResponseModel userLoginResponseModel,
                                        Response response) {

                        if (userLoginResponseModel != null) {
                            if (userLoginResponseModel.getStatus() == 1) {
                                makeRequestToUpdateRadius();
                            } else {
                                hideProgressDialog();
                                showAlertDialog(getString(R.string.app_name), getString(R.string.network_failure), false);
                            }
                        } else {
                            hideProgressDialog();
                            showAlertDialog(getString(R.string.app_name), getString(R.string.network_failure), false);
                        }

                    }

                    @Override
                    public void failure(RetrofitError error) {
                        hideProgressDialog();

                        showAlertDialog(getString(R.string.app_name), getString(R.string.network_failure), false);

                    }
                });

    }

    /**
     * Hides the dialog for every status. Statuses 1 and 9 finish the activity; 0, -1 and any other
     * value leave the screen open with no message.
     */
    private void performAccordingToStatus(OpportunityRadiusResponseModel responseModel) {
        hideProgressDialog();
        switch (responseModel.getStatus()) {

            case 1:
                finish();
                break;

            case 0:

                break;
            case 9:
                finish();
                break;


            case -1:

                break;

            default:
                break;

        }


    }

    /**
     * Installs the drag and long-press listeners, then draws the circle at the saved center and
     * radius and zooms to level 8. latLng must be non-null here.
     */
    @Override
    public void onMapReady(GoogleMap map) {
        mMap = map;

        mMap.setOnMarkerDragListener(this);
        mMap.setOnMapLongClickListener(this);

        circle = new DraggableCircle(latLng, radius);
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 8));
    }

    @Override
    public void onMarkerDragStart(Marker marker) {
        onMarkerMoved(marker);
    }

    @Override
    public void onMarkerDrag(Marker marker) {
        onMarkerMoved(marker);
    }

    @Override
    public void onMarkerDragEnd(Marker marker) {
        onMarkerMoved(marker);
    }

    /**
     * Every drag event is forwarded, so the circle follows the marker live and the saved center is
     * rewritten at each step.
     */
    private void onMarkerMoved(Marker marker) {
        circle.onMarkerMoved(marker, radius);
    }

    /**
     * Sends the chosen suggestion text, together with mResultReceiver, to the geocoding service;
     * the answer comes back in AddressResultReceiver.onReceiveResult.
     */
    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position,
                            long id) {

        String str = (String) adapter.getItemAtPosition(position);
        Intent intent = new Intent(MapActivity.this, GeocodeAddressIntentService.class);
        intent.putExtra("receiver", mResultReceiver);
        intent.putExtra("address", str);
        startService(intent);

    }

    @Override
    public void onClick(View v) {
        // The center icon checks the location settings and, once they are on, redraws the circle
        // at latLng.
        if (v.getId() == R.id.img_center) {
            locationAsk();
            return;
        }
        if (v.getId() == R.id.img_reset) {

            // Re-parses the currentLatLong captured in onCreate, so reset returns to the center
            // the screen opened with, even after the user has moved it. If either part is empty,
            // latLng keeps its current value.
            String arrayOfLatLong[] = currentLatLong.split(" ");

            if (!(arrayOfLatLong[0].equalsIgnoreCase("")) && !(arrayOfLatLong[1].equalsIgnoreCase(""))) {

                try {
                    double l1 = Double.valueOf(arrayOfLatLong[0]);
                    double l2 = Double.valueOf(arrayOfLatLong[1]);
                    latLng = new LatLng(l1, l2);
                } catch (Exception e) {
                    latLng = new LatLng(0, 0);
                }
            }
            if (mMap != null) {

                // clear removes the old marker and circle. A red marker is then added, and the new
                // DraggableCircle adds its own draggable marker at the same point.
                mMap.clear();
                mMap.animateCamera(CameraUpdateFactory.newLatLng(latLng));
                mMap.addMarker(new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory
                        .defaultMarker(BitmapDescriptorFactory.HUE_RED)));
                circle = new DraggableCircle(latLng, radius);
                circle.changeMarkerPosition(latLng);
                mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 8));
                autocompleteView.setText("");
                String latlong = String.valueOf(latLng.latitude);
                latlong = latlong + " " + String.valueOf(latLng.longitude);
                SharePreferenceManager sharePreferenceManager = SharePreferenceManager.getInstance(this.getApplicationContext());
                // Written back so that later button requests send the reset center.
                sharePreferenceManager.setUserInformation("CurrentLATLONG", latlong);

            }
            return;
        }

    }

    /**
     * Reconnects the current client whenever a connection attempt fails.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        if (googleApiClient != null) {
            googleApiClient.connect();
        }
    }

    @Override
    public void onConnected(Bundle bundle) {

    }

    /**
     * Redraws the same way as reset, but at the pressed point, and saves that point as the center.
     * The parameter hides the latLng field, so the field keeps its old value.
     */
    @Override
    public void onMapLongClick(LatLng latLng) {

        mMap.clear();
        mMap.animateCamera(CameraUpdateFactory.newLatLng(latLng));
        mMap.addMarker(new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory
                .defaultMarker(BitmapDescriptorFactory.HUE_RED)));

        circle = new DraggableCircle(latLng, radius);
        circle.changeMarkerPosition(latLng);
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 8));
        String latlong = String.valueOf(latLng.latitude);
        latlong = latlong + " " + String.valueOf(latLng.longitude);
        SharePreferenceManager sharePreferenceManager = SharePreferenceManager.getInstance(this.getApplicationContext());
        sharePreferenceManager.setUserInformation("CurrentLATLONG", latlong);


    }

    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    /**
     * Takes the reply from GeocodeAddressIntentService: a result code, plus an "address" Address
     * and a "message" string in the Bundle.
     */
    class AddressResultReceiver extends ResultReceiver {
        public AddressResultReceiver(Handler handler) {
            super(handler);
        }


        @Override
        protected void onReceiveResult(int resultCode, final Bundle resultData) {

            // Result code 0 is the only case handled. When no Address comes back, the marker stays
            // at the previous latLng and the saved location is kept.
            if (resultCode == 0) {
                final Address address = (Address) resultData.getParcelable("address");
                String result = resultData.getString("message");
                String mAddressOutput = "";

                if (address != null) {


                    Log.d("address LAt", address.getLatitude() + "");
                    Log.d("address Lon", address.getLongitude() + "");

                    Log.d("result", result + "");
                    mAddressOutput = address.getLatitude() + " " + address.getLongitude();
                    // The field is updated here, before the runnable is posted, because the
                    // runnable reads latLng when it runs.
                    latLng = new LatLng(address.getLatitude(), address.getLongitude());
                }
                final String finalMAddressOutput = mAddressOutput;
                MapActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        // Needs circle to exist, which only holds once onMapReady has run.
                        circle.changeMarkerPosition(latLng);

                        Log.d("onReceiveResult", finalMAddressOutput + "");
                        SharePreferenceManager sharePreferenceManager = SharePreferenceManager.getInstance(getApplicationContext());
                        if (!finalMAddressOutput.equals("")) {
                            sharePreferenceManager.setUserInformation("CurrentLATLONG", finalMAddressOutput);
                        }
                    }
                });

            } else {
                Log.d("Address Result: ", "Unsuccessful");
            }
        }
    }


    /**
     * Turns meters into a longitude offset at the center's latitude: degrees(radius / R) /
     * cos(latitude). 10 000 m at latitude 0 gives about 0.0899°, and at latitude 60, where cos is
     * 0.5, about 0.18°.
     */
    private static LatLng toRadiusLatLng(LatLng center, double radius) {
        double radiusAngle = Math.toDegrees(radius / RADIUS_OF_EARTH_METERS) /
                Math.cos(Math.toRadians(center.latitude));
        return new LatLng(center.latitude, center.longitude + radiusAngle);
    }

    /**
     * Returns the distance in meters from center to the given point; Location.distanceBetween
     * writes it into result[0].
     */
    private static double toRadiusMeters(LatLng center, LatLng radius) {


        float[] result = new float[1];
        Location.distanceBetween(center.latitude, center.longitude,
                radius.latitude, radius.longitude, result);
        return result[0];

    }


    /**
     * Pairs a draggable center marker with a red, see-through circle on mMap. Its radius field is
     * set only in the constructor; later radii are passed in as arguments.
     */
    private class DraggableCircle {
        private final Marker centerMarker;
        private final Circle circle;
        private double radius;


        public DraggableCircle(LatLng center, double radius) {
            this.radius = radius;
            centerMarker = mMap.addMarker(new MarkerOptions()
                    .position(center)
                    .draggable(true));

            // A fill alpha of 20 out of 255 keeps the map visible under the circle, and z-index 55
            // draws the circle above shapes with a lower z-index.
            circle = mMap.addCircle(new CircleOptions()
                    .center(center)
                    .radius(radius)
                    .strokeWidth(5f)
                    .strokeColor(Color.RED)
                    .fillColor(Color.argb(20, 255, 0, 0))
                    .zIndex(55f));


        }

        /**
         * Acts only on its own marker and returns whether it matched. It re-centers the circle,
         * applies the seek bar radius and saves the new center as "lat lon".
         */
        public boolean onMarkerMoved(Marker marker, double seekbarRadius) {
            if (marker.equals(centerMarker)) {
                circle.setCenter(marker.getPosition());
                this.circle.setRadius(seekbarRadius);
                Log.d("onMarkerMoved", "" + marker.getPosition().latitude + marker.getPosition().longitude);
                String latlong = String.valueOf(marker.getPosition().latitude);
                latlong = latlong + " " + String.valueOf(marker.getPosition().longitude);
                SharePreferenceManager sharePreferenceManager = SharePreferenceManager.getInstance(getApplicationContext());
                sharePreferenceManager.setUserInformation("CurrentLATLONG", latlong);
                return true;
            }

            return false;
        }

        /**
         * Moves the marker, the circle and the camera to the point without changing the zoom.
         */
        public void changeMarkerPosition(LatLng latLng) {
            centerMarker.setPosition(latLng);
            circle.setCenter(latLng);
            CameraUpdate cu = CameraUpdateFactory.newLatLng(latLng);
            mMap.moveCamera(cu);

        }

        /**
         * Re-centers on the marker first, so a radius change after a drag keeps the circle on the
         * marker.
         */
        public void onRadiusChanged(double radius) {
            circle.setCenter(centerMarker.getPosition());
            circle.setRadius(radius);
        }

        public void onStyleChange() {
            circle.setStrokeWidth(5f);
        }


    }

    /**
     * Disconnects any earlier client, builds and connects a new one with the location API, and
     * then starts the settings check straight away.
     */
    public void locationAsk() {

        if (googleApiClient != null) {
            googleApiClient.disconnect();
        }
        googleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
        googleApiClient.connect();


        settingsrequest();

    }

    /**
     * Turns on the map's my-location layer but hides its button, so mMap must already be set. It
     * asks for high accuracy, updates every 30 s and at most every 5 s, and always shows the
     * enable dialog.
     */
    public void settingsrequest() {

        mMap.setMyLocationEnabled(true);
        mMap.getUiSettings().setMyLocationButtonEnabled(false);

        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(30 * 1000);
        locationRequest.setFastestInterval(5 * 1000);
        final LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest);

        // Always show the dialog asking to enable location
        builder.setAlwaysShow(true);

        PendingResult<LocationSettingsResult> result =
                LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());
        // On SUCCESS, tints the center icon and redraws the circle at latLng. The listener set
        // here changes latLng only on later location fixes, so this redraw uses the latLng held at
        // that moment.
        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(LocationSettingsResult result) {
                final Status status = result.getStatus();
                final LocationSettingsStates state = result.getLocationSettingsStates();
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.SUCCESS:
                        // All location settings are satisfied.

                        imageViewCenter.setColorFilter(getResources().getColor(R.color.gps_click));
                        if (mMap != null) {

                            mMap.clear();
                            mMap.setOnMyLocationChangeListener(new GoogleMap.OnMyLocationChangeListener() {
                                @Override
                                public void onMyLocationChange(Location location) {

                                    latLng = new LatLng(location.getLatitude(), location.getLongitude());
                                }
                            });
                            mMap.animateCamera(CameraUpdateFactory.newLatLng(latLng));
                            mMap.addMarker(new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory
                                    .defaultMarker(BitmapDescriptorFactory.HUE_RED)));
                            circle = new DraggableCircle(latLng, radius);
                            circle.changeMarkerPosition(latLng);
                            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 8));
                            autocompleteView.setText("");
                            String latlong = String.valueOf(latLng.latitude);
                            latlong = latlong + " " + String.valueOf(latLng.longitude);
                            SharePreferenceManager sharePreferenceManager = SharePreferenceManager.getInstance(getApplicationContext());
                            sharePreferenceManager.setUserInformation("CurrentLATLONG", latlong);

                        }

                        break;
                    // The system dialog's answer comes back through onActivityResult with
                    // REQUEST_CHECK_SETTINGS.
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        // Location settings are not satisfied. But could be fixed by showing the user
                        // a dialog.
                        imageViewCenter.setColorFilter(getResources().getColor(R.color.black));
                        try {
                            // Show the dialog by calling startResolutionForResult(),
                            // and check the result in onActivityResult().
                            status.startResolutionForResult(MapActivity.this, REQUEST_CHECK_SETTINGS);
                        } catch (IntentSender.SendIntentException e) {
                            // Ignore the error.
                        }
                        break;
                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                        // Location settings are not satisfied. However, we have no way to fix the
                        // settings so we won't show the dialog.
                        imageViewCenter.setColorFilter(getResources().getColor(R.color.black));
                        break;
                }
            }
        });

    }

    /**
     * When the user accepts the location dialog, repeats the SUCCESS branch of settingsrequest: it
     * tints the icon, redraws at latLng and saves the center. A refusal does nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {

        Log.d("onActivityResult()", Integer.toString(resultCode));

        final LocationSettingsStates states = LocationSettingsStates.fromIntent(data);

        // Check which request we're responding to
        if (requestCode == REQUEST_CHECK_SETTINGS) {
            // Make sure the request was successful
            if (resultCode == RESULT_OK) {
                // The user agreed to change the location settings
                imageViewCenter.setColorFilter(getResources().getColor(R.color.gps_click));
                if (mMap != null) {

                    mMap.clear();
                    mMap.setOnMyLocationChangeListener(new GoogleMap.OnMyLocationChangeListener() {
                        @Override
                        public void onMyLocationChange(Location location) {

                            latLng = new LatLng(location.getLatitude(), location.getLongitude());
                        }
                    });
                    mMap.animateCamera(CameraUpdateFactory.newLatLng(latLng));
                    mMap.addMarker(new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory
                            .defaultMarker(BitmapDescriptorFactory.HUE_RED)));
                    circle = new DraggableCircle(latLng, radius);
                    circle.changeMarkerPosition(latLng);
                    mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 8));
                    autocompleteView.setText("");
                    String latlong = String.valueOf(latLng.latitude);
                    latlong = latlong + " " + String.valueOf(latLng.longitude);
                    SharePreferenceManager sharePreferenceManager = SharePreferenceManager.getInstance(getApplicationContext());
                    sharePreferenceManager.setUserInformation("CurrentLATLONG", latlong);

                }
            } else {
                // The user was asked to change settings, but chose not to
            }
        }

    }


    /**
     * Reconnects the same client after a suspension.
     */
    @Override
    public void onConnectionSuspended(int i) {

        if (googleApiClient != null) {
            googleApiClient.connect();
        }

    }

    /**
     * Disconnects the client when the screen stops; locationAsk builds a new one on its next call.
     */
    @Override
    protected void onStop() {
        super.onStop();

        if (googleApiClient != null) {
            googleApiClient.disconnect();
        }

    }
}
