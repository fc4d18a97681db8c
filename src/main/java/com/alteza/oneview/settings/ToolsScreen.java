/*
 * Lets the user open a camera, audio recorder, video recorder or in-app gallery, but only after
 * location settings and runtime permission checks pass. A tap in onClick stores the chosen tool in
 * moduleSelected, then either calls settingsrequest or starts a chain of permission checks.
 * Whichever asynchronous callback ends the chain (the settings result callback, onActivityResult
 * or onRequestPermissionsResult) reads moduleSelected to pick the screen the router opens.
 * Alongside this, a GoogleApiClient for the LocationServices API is built once fine location is
 * granted, connected in onStart and disconnected in onStop. While the screen is resumed it feeds
 * mCurrentLocation through onLocationChanged.
 */
package com.alteza.oneview.settings;

import android.Manifest;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alteza.oneview.R;
import com.alteza.oneview.base.BaseActivity;
import com.alteza.oneview.utilities.ApplicationConstant;
import com.alteza.oneview.utilities.fragment.AlertDFragment;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStates;
import com.google.android.gms.location.LocationSettingsStatusCodes;

/**
 * Tools screen giving access to the audio recorder, video recorder, camera and gallery.
 * Location settings and runtime permissions are checked before a tool is opened.
 */

public class ToolsScreen extends BaseActivity implements View.OnClickListener, AlertDFragment.IAlertOKInterface,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {

    /**
     * Request code passed to startResolutionForResult; onActivityResult matches on it to learn
     * whether the user accepted the location settings dialog.
     */
    private static final int REQUEST_CHECK_SETTINGS = 101;

    /**
     * onRequestPermissionsResult branches on these codes to know which request is being answered,
     * so they must stay distinct; a shared value would send one answer down another's branch.
     */
    private static final int PERMISSION_LOCATION_REQUEST_CODE = 1;
    private static final int PERMISSION_WRITE_EXTERNAL_REQUEST_CODE = 2;
    private static final int PERMISSION_RECORD_AUDIO = 3;

    private static final String FINE_LOCATION_PERMISSION = Manifest.permission.ACCESS_FINE_LOCATION;
    private static final String WRITE_EXTERNAL_STORAGE_PERMISSION = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private static final String READ_EXTERNAL_STORAGE_PERMISSION = Manifest.permission.READ_EXTERNAL_STORAGE;
    private static final String RECORD_AUDIO_PERMISSION = Manifest.permission.RECORD_AUDIO;

    public interface IAlertOKInterface {
        void onOKClick(boolean value);
    }

    // Selected tool: 1 camera, 2 audio recorder, 3 video recorder, 4 gallery, 0 none
    private int moduleSelected = 0;

    private AlertDFragment.IAlertOKInterface iAlertOKInterface;
    /**
     * Stays null until buildGoogleApiClient runs, which happens in onCreate on older releases and
     * otherwise only once fine location is granted; the lifecycle methods check for null before
     * touching it.
     */
    protected GoogleApiClient mGoogleApiClient;
    protected LocationRequest mLocationRequest;
    /**
     * Null until onConnected reads a last known location or onLocationChanged delivers one, and
     * set back to null when the connection fails; onClick passes it to gpsCheck before opening the
     * camera or a recorder.
     */
    protected Location mCurrentLocation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tools_screen);

        TextView txtTitle = findViewById(R.id.txt_header);
        LinearLayout linearAudioRecorder = findViewById(R.id.linear_audio_recorder);
        LinearLayout linearVideoRecorder = findViewById(R.id.linear_video_recorder);
        LinearLayout linearCamera = findViewById(R.id.linear_camera);
        LinearLayout linearGallery = findViewById(R.id.linear_gallery);
        ImageView imgBack = findViewById(R.id.img_back);
        if (null != txtTitle) {
            txtTitle.setText(getString(R.string.nav_item_tools));
            txtTitle.setGravity(Gravity.LEFT);
        }
        // The four tool rows and the back image all share this activity as their click listener,
        // and onClick tells them apart by view id.
        if (null != linearAudioRecorder) {
            linearAudioRecorder.setOnClickListener(this);
        }
        if (null != linearVideoRecorder) {
            linearVideoRecorder.setOnClickListener(this);
        }
        if (null != linearCamera) {
            linearCamera.setOnClickListener(this);
        }
        if (null != linearGallery) {
            linearGallery.setOnClickListener(this);
        }
        if (null != imgBack) {
            imgBack.setOnClickListener(this);
        }

        //check Build Version to handle permission for Marshmallow and above device
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            /*
             * Used for checking runtime permission API 23
             * Check since API needs permission
             * Check whether app has access to fine location (i.e user had already permitted from app settings)
             * If permitted build the GoogleApiClient, otherwise request the permission.
             */
            checkPermissionGrantedForFineLocation();
        } else {
            // Below API 23, permissions are granted at install time, so the client can be built
            // straight away.
            buildGoogleApiClient();
        }
    }

    /**
     * Check whether app has access to get Fine Location
     */
    public void checkPermissionGrantedForFineLocation() {
        // When permission is missing, the request is asynchronous; the client is then built later
        // in the default branch of onRequestPermissionsResult, because moduleSelected is still 0
        // at that point.
        if (ContextCompat.checkSelfPermission(this, FINE_LOCATION_PERMISSION) != PackageManager.PERMISSION_GRANTED) {
            // The returned rationale flag is not used, so this call does not change what happens
            // next.
            shouldShowRequestPermissionRationale(FINE_LOCATION_PERMISSION);
            requestPermissions(new String[]{FINE_LOCATION_PERMISSION}, PERMISSION_LOCATION_REQUEST_CODE);
        } else {
            buildGoogleApiClient();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Within {@code onPause()}, we pause location updates, but leave the connection to GoogleApiClient intact.
        // Here, we resume receiving location updates.
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            startLocationUpdates();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stop location updates to save battery, but don't disconnect the GoogleApiClient object.
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            stopLocationUpdates();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mGoogleApiClient != null) {
            // Pairs with the connect in onStart. Because onPause always runs before onStop,
            // location updates have already been removed when the client disconnects.
            mGoogleApiClient.disconnect();
        }
    }

    /**
     * Builds a GoogleApiClient. Uses the {@code #addApi} method to request the LocationServices API.
     */
    protected synchronized void buildGoogleApiClient() {
        // Registers this activity for connection and failure callbacks. The client is not
        // connected here; connecting happens in onStart, in onConnectionSuspended, or through the
        // explicit connect calls that follow a rebuild.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
        // The request is created alongside the client, so mLocationRequest is non-null whenever
        // mGoogleApiClient is; settingsrequest depends on this when it builds its settings check.
        createLocationRequest();
    }

    /**
     * Sets up the location request with the app's update intervals and high accuracy priority.
     */
    protected void createLocationRequest() {
        mLocationRequest = new LocationRequest();
        // Sets the desired interval for active location updates. This interval is
        // inexact. You may not receive updates at all if no location sources are available, or
        // you may receive them slower than requested. You may also receive updates faster than
        // requested if other applications are requesting location at a faster interval.
        mLocationRequest.setInterval(ApplicationConstant.getUpdateIntervalInMilliseconds());
        // Sets the fastest rate for active location updates. This interval is exact, and your application will never receive updates faster than this value.
        mLocationRequest.setFastestInterval(ApplicationConstant.getFastestUpdateIntervalInMilliseconds());
        // The settings check in settingsrequest asks the device for whatever settings this
        // high-accuracy priority needs.
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    /**
     * Asks Play services whether the device's location settings satisfy mLocationRequest. The
     * answer arrives asynchronously in onResult, which either opens the tool stored in
     * moduleSelected or shows the system dialog to change the settings.
     */
    public void settingsrequest() {
        if (mGoogleApiClient != null) {
            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                    .addLocationRequest(mLocationRequest);
            // Tells the settings dialog that location is required to continue, which changes the
            // dialog's wording.
            builder.setAlwaysShow(true); //this is the key ingredient
            PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, builder.build());
            result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
                @Override
                public void onResult(LocationSettingsResult result) {
                    final Status status = result.getStatus();
                    result.getLocationSettingsStates();
                    switch (status.getStatusCode()) {
                        case LocationSettingsStatusCodes.SUCCESS:
                            // All location settings are satisfied. The client can initialize location requests here.
                            switch (moduleSelected) {
                                // Here the stored selection opens its tool directly; a value of 0
                                // matches no case, so nothing opens.
                                case 1:
                                    getRouter().showCameraScreen(ToolsScreen.this, false, false);
                                    break;
                                case 2:
                                    getRouter().showAudioRecorder(ToolsScreen.this);
                                    break;
                                case 3:
                                    getRouter().showVideoRecorderScreen(ToolsScreen.this, false, false);
                                    break;
                                case 4:
                                    getRouter().showInAppGalleryScreen(ToolsScreen.this);
                                    break;
                            }
                            break;
                        case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                            // Location settings are not satisfied. But could be fixed by showing the user a dialog.
                            try {
                                // Show the dialog by calling startResolutionForResult(), and check the result in onActivityResult().
                                status.startResolutionForResult(ToolsScreen.this, REQUEST_CHECK_SETTINGS);
                            } catch (IntentSender.SendIntentException e) {
                                // Ignore the error.
                            }
                            break;
                        case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                            // Location settings are not satisfied. However, we have no way to fix the  settings so we won't show the dialog.
                            break;
                    }
                }
            });
        } else {
            // With no client yet, a new one is built, a connect is started and the method runs
            // again. The second pass finds the client non-null and sends the check. Connect
            // returns before the connection completes, so the check is issued while connecting is
            // still under way.
            buildGoogleApiClient();
            mGoogleApiClient.connect();
            settingsrequest();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;
            case R.id.linear_audio_recorder:
                // Camera, audio and video rows follow the same pattern. They store the tool id and
                // let gpsCheck judge mCurrentLocation. If gpsCheck passes, they run the permission
                // chain on API 23 and above; if it fails, settingsrequest takes over.
                moduleSelected = 2;
                if (gpsCheck(mCurrentLocation)) {
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                        // The && operator short-circuits, so the checks run in order and stop at
                        // the first permission not yet granted. That check fires its own request,
                        // and onRequestPermissionsResult resumes the chain from there. When
                        // location is granted, checkPermissionGrantedForLocation opens the tool
                        // itself and resets moduleSelected to 0, so the trailing moduleSelected ==
                        // 2 test is then false and the router is not called a second time.
                        if (checkPermissionGrantedForRecordAudio() && checkPermissionGrantedForWriteExternalStorage()
                                && checkPermissionGrantedForLocation() && moduleSelected == 2) {
                            getRouter().showAudioRecorder(ToolsScreen.this);
                        }
                    } else if (moduleSelected == 2) {
                        getRouter().showAudioRecorder(ToolsScreen.this);
                    }
                } else {
                    settingsrequest();
                }
                break;
            case R.id.linear_video_recorder:
                moduleSelected = 3;
                if (gpsCheck(mCurrentLocation)) {
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                        //android version is Android 6.0 or above
                        if (checkPermissionGrantedForWriteExternalStorage() && checkPermissionGrantedForLocation()
                                && moduleSelected == 3) {
                            getRouter().showVideoRecorderScreen(ToolsScreen.this, false, false);
                        }
                    } else if (moduleSelected == 3) {
                        getRouter().showVideoRecorderScreen(ToolsScreen.this, false, false);
                    }
                } else {
                    settingsrequest();
                }
                break;
            case R.id.linear_camera:
                moduleSelected = 1;
                if (gpsCheck(mCurrentLocation)) {
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                        //android version is Android 6.0 or above
                        if (checkPermissionGrantedForWriteExternalStorage() && checkPermissionGrantedForLocation()
                                && moduleSelected == 1) {
                            getRouter().showCameraScreen(ToolsScreen.this, false, false);
                        }
                    } else if (moduleSelected == 1) {
                        getRouter().showCameraScreen(ToolsScreen.this, false, false);
                    }
                } else {
                    settingsrequest();
                }
                break;
            case R.id.linear_gallery:
                moduleSelected = 4;
                // The gallery skips gpsCheck and settingsrequest and goes straight to the storage
                // and location checks.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    //android version is Android 6.0 or above
                    if (checkPermissionGrantedForWriteExternalStorage() && checkPermissionGrantedForLocation()
                            && moduleSelected == 4) {
                        getRouter().showInAppGalleryScreen(ToolsScreen.this);
                    }
                } else if (moduleSelected == 4) {
                    getRouter().showInAppGalleryScreen(ToolsScreen.this);
                }
                break;
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        Log.d("onActivityResult()", Integer.toString(resultCode));
        LocationSettingsStates.fromIntent(data);
        switch (requestCode) {
            case REQUEST_CHECK_SETTINGS:
                // RESULT_OK means the user accepted the settings dialog, and the stored selection
                // picks the tool. Any other result opens nothing, and moduleSelected keeps its
                // value until the next tap overwrites it.
                if (resultCode == RESULT_OK) {
                    switch (moduleSelected) {
                        case 1:
                            getRouter().showCameraScreen(ToolsScreen.this, false, false);
                            break;
                        case 2:
                            getRouter().showAudioRecorder(ToolsScreen.this);
                            break;
                        case 3:
                            getRouter().showVideoRecorderScreen(ToolsScreen.this, false, false);
                            break;
                        case 4:
                            getRouter().showInAppGalleryScreen(ToolsScreen.this);
                            break;
                    }
                }
                break;
        }
    }

    //Check for write external storage permission
    public boolean checkPermissionGrantedForWriteExternalStorage() {
        // Returns true only when write storage is already granted. Otherwise it requests write and
        // read storage together under one code and returns false, so the caller stops and waits
        // for onRequestPermissionsResult. Only the write permission is checked here.
        boolean isPermitted = true;
        if (ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE_PERMISSION) != PackageManager.PERMISSION_GRANTED) {
            isPermitted = false;
            shouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE_PERMISSION);
            requestPermissions(new String[]{WRITE_EXTERNAL_STORAGE_PERMISSION, READ_EXTERNAL_STORAGE_PERMISSION}, PERMISSION_WRITE_EXTERNAL_REQUEST_CODE);
        }
        return isPermitted;
    }

    //Check for record audio permission
    public boolean checkPermissionGrantedForRecordAudio() {
        // Same pattern for record audio: true only when already granted; otherwise a request under
        // PERMISSION_RECORD_AUDIO goes out and false is returned.
        boolean isPermitted = true;
        if (ContextCompat.checkSelfPermission(this, RECORD_AUDIO_PERMISSION) != PackageManager.PERMISSION_GRANTED) {
            isPermitted = false;
            shouldShowRequestPermissionRationale(RECORD_AUDIO_PERMISSION);
            // request permission
            requestPermissions(new String[]{RECORD_AUDIO_PERMISSION}, PERMISSION_RECORD_AUDIO);
        }
        return isPermitted;
    }

    //Check for location permission; when granted, opens the selected tool and clears the selection
    public boolean checkPermissionGrantedForLocation() {
        // When this returns false, the answer comes back under PERMISSION_LOCATION_REQUEST_CODE,
        // where the same tool switch runs. Because the selection is reset to 0 after a tool opens,
        // a later call with no tap in between opens nothing.
        boolean isPermitted = true;
        if (ContextCompat.checkSelfPermission(this, FINE_LOCATION_PERMISSION) != PackageManager.PERMISSION_GRANTED) {
            isPermitted = false;
            shouldShowRequestPermissionRationale(FINE_LOCATION_PERMISSION);
            requestPermissions(new String[]{FINE_LOCATION_PERMISSION}, PERMISSION_LOCATION_REQUEST_CODE);
        } else {
            switch (moduleSelected) {
                case 1:
                    getRouter().showCameraScreen(ToolsScreen.this, false, false);
                    break;
                case 2:
                    getRouter().showAudioRecorder(ToolsScreen.this);
                    break;
                case 3:
                    getRouter().showVideoRecorderScreen(ToolsScreen.this, false, false);
                    break;
                case 4:
                    getRouter().showInAppGalleryScreen(ToolsScreen.this);
                    break;
            }
            moduleSelected = 0;
        }
        return isPermitted;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Each branch resumes the chain where it paused: audio, then storage, then location. For
        // example, if audio is granted but storage is still missing, a storage request goes out
        // and its answer lands in the next branch.
        if (requestCode == PERMISSION_RECORD_AUDIO) {
            // The length must be 1 because one permission was requested. An empty array, which
            // Android delivers when a request is interrupted, falls through to the denial toast.
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // permission was granted
                Log.d(SettingsScreen.class.getSimpleName(), "Record Audio Permission Granted !!");
                if (checkPermissionGrantedForWriteExternalStorage()) {
                    checkPermissionGrantedForLocation();
                }
            } else {
                Toast.makeText(ToolsScreen.this, getString(R.string.err_msg_record_audio_request_denied), Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == PERMISSION_WRITE_EXTERNAL_REQUEST_CODE) {
            // Two permissions were requested together, so two results normally arrive. Only index
            // 0, the write permission, is inspected, so this branch proceeds even when read
            // storage is denied.
            if ((grantResults.length == 1 || grantResults.length == 2) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // permission was granted
                Log.d(SettingsScreen.class.getSimpleName(), "Write External Storage Permission Granted !!");
                checkPermissionGrantedForLocation();
            } else {
                Toast.makeText(ToolsScreen.this, getString(R.string.err_msg_write_external_storage_request_denied), Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == PERMISSION_LOCATION_REQUEST_CODE) {
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // permission was granted
                Log.d(SettingsScreen.class.getSimpleName(), "Location Permission Granted !!");
                // With a tool selected, that tool opens. With 0 selected, the grant came from the
                // check in onCreate, so the default branch builds and connects the location client
                // instead.
                switch (moduleSelected) {
                    case 1:
                        getRouter().showCameraScreen(ToolsScreen.this, false, false);
                        break;
                    case 2:
                        getRouter().showAudioRecorder(ToolsScreen.this);
                        break;
                    case 3:
                        getRouter().showVideoRecorderScreen(ToolsScreen.this, false, false);
                        break;
                    case 4:
                        getRouter().showInAppGalleryScreen(ToolsScreen.this);
                        break;
                    default:
                        buildGoogleApiClient();
                        if (null != mGoogleApiClient) {
                            mGoogleApiClient.connect();
                            // Connect returns before the connection completes. When this test is
                            // false, startLocationUpdates runs later from onConnected instead.
                            if (mGoogleApiClient.isConnected()) {
                                startLocationUpdates();
                            }
                        }
                        break;
                }
                // The selection is cleared after either outcome, so a later grant without a new
                // tap does not reopen a tool.
                moduleSelected = 0;
            } else {
                Toast.makeText(ToolsScreen.this, getString(R.string.err_msg_location_request_denied), Toast.LENGTH_SHORT).show();
            }
        } else {
            // Request codes not handled here are passed to BaseActivity.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onOKClick(boolean value) {
        // Opens the system location source settings screen; the boolean argument is not read.
        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    /**
     * Requests location updates from the FusedLocationApi.
     */
    protected void startLocationUpdates() {
        // Returns without requesting updates unless fine or coarse location is granted; the next
        // check tests the same condition.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Updates are delivered to onLocationChanged at the intervals set in
        // createLocationRequest. Every caller either checks that the client is connected first or
        // is onConnected itself.
        LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
    }

    /**
     * Removes location updates from the FusedLocationApi.
     */
    protected void stopLocationUpdates() {
        // It is a good practice to remove location requests when the activity is in a paused or stopped state.
        LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
    }

    /**
     * Runs when a GoogleApiClient object successfully connects.
     */
    @Override
    public void onConnected(Bundle connectionHint) {
        // The last location is fetched only when none is stored, so a location kept across a
        // reconnect is not replaced; getLastLocation can itself return null when the device has no
        // fix.
        if (mCurrentLocation == null) {
            // Get the last known location.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // Without either location permission, neither the last location nor updates are
                // requested.
                return;
            }
            mCurrentLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
        }
        startLocationUpdates();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // On the first start before permission is granted the client is still null, so nothing
        // connects. On API 23 and above with permission already granted, onCreate has built the
        // client and this call connects it.
        if (mGoogleApiClient != null) {
            mGoogleApiClient.connect();
        }
    }

    /**
     * Reconnects when the connection to Google Play services is suspended.
     */
    @Override
    public void onConnectionSuspended(int cause) {
        // Reconnects the same client; onConnected then restarts location updates.
        if (mGoogleApiClient != null) {
            mGoogleApiClient.connect();
        }
    }

    /**
     * Callback that fires when the location changes.
     */
    @Override
    public void onLocationChanged(Location location) {
        // Each fix replaces the previous one, and onClick hands this latest value to gpsCheck.
        mCurrentLocation = location;
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        if (mGoogleApiClient != null) {
            // Disconnects and drops the stored location, so later tool taps pass null to gpsCheck.
            mGoogleApiClient.disconnect();
            mCurrentLocation = null;
        }
        // Only the error code is logged; no resolution of the failure is attempted.
        Log.i("Connection failed:", "" + result.getErrorCode());
    }
}
