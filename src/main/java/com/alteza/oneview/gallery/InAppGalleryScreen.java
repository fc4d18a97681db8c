/*
 * Shows the app's saved photos, videos and audio in three ViewPager tabs, lets the user select
 * items on the visible tab and delete them, opens a preview on tap, and starts the matching
 * capture screen from the floating button. The selection list, the visible tab index and the
 * pending capture target (moduleSelected) are shared by the click, delete and permission
 * callbacks. A fused-location client is built in onCreate, connected in onStart, starts updates
 * from onConnected or onResume, stops them in onPause and disconnects in onStop. Capture needs GPS
 * and then location, storage and audio permissions, requested one at a time;
 * onRequestPermissionsResult moves through them and finally opens the screen named by
 * moduleSelected.
 */
package com.alteza.oneview.gallery;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alteza.oneview.R;
import com.alteza.oneview.base.BaseActivity;
import com.alteza.oneview.database.DatabaseHelper;
import com.alteza.oneview.gallery.adapter.GalleryPagerAdapter;
import com.alteza.oneview.gallery.fragment.DeleteConfirmationDialog;
import com.alteza.oneview.gallery.fragment.GalleryAudioFragment;
import com.alteza.oneview.gallery.fragment.GalleryPhotoFragment;
import com.alteza.oneview.gallery.fragment.GalleryVideoFragment;
import com.alteza.oneview.gallery.interfaces.IAddRemoveItemToDeleteUpload;
import com.alteza.oneview.gallery.interfaces.IDeleteConfirmation;
import com.alteza.oneview.gallery.interfaces.IGalleryItemClickListener;
import com.alteza.oneview.gallery.model.GalleryFileModel;
import com.alteza.oneview.utilities.ApplicationConstant;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Takes selection changes, delete confirmations and item taps through the gallery interfaces, and
 * receives Google API client connection and location callbacks on the same instance.
 */
public class InAppGalleryScreen extends BaseActivity implements View.OnClickListener, IAddRemoveItemToDeleteUpload, IDeleteConfirmation, IGalleryItemClickListener,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        LocationListener {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private GalleryPagerAdapter viewPagerAdapter;
    private FloatingActionButton fab;
    private TextView tvItemSelectedCount,galleryTitle;
    private ImageView ivBack,iv_Gallery_Delete,iv_Gallery_Upload;
    /**
     * Current selection for delete; because it is cleared on every page change and after each
     * delete, it only holds items from the visible tab.
     */
    private ArrayList<GalleryFileModel> lstDeleteUpload = new ArrayList<>();
    private List<Fragment> lstPagerFragments = new ArrayList<>();
    private List<String> lstPagerFragmentsTitle = new ArrayList<>();
    /**
     * currentFragmentPosition is the visible tab index (0 photo, 1 video, 2 audio, the order added
     * in setUpViewPager) and starts at 0; moduleSelected alone gets -1, meaning no capture screen
     * is pending.
     */
    private int currentFragmentPosition,moduleSelected = -1;

    /**
     * Null until buildGoogleApiClient runs, which on API 23+ waits for the location grant, so
     * every lifecycle method null-checks it.
     */
    protected GoogleApiClient mGoogleApiClient;
    /**
     * Latest known position, passed to gpsCheck before any capture screen is opened; stays null
     * until the client connects and reports one.
     */
    protected Location mCurrentLocation;
    protected LocationRequest mLocationRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentFragmentPosition = 0;
        setContentView(R.layout.activity_in_app_gallery_screen);
        findViewsByids();
        // Cleared before the pager is set up so the header starts in its no-selection state.
        lstDeleteUpload.clear();
        setUpViewPager();
        // From API 23 location must be granted at run time before the client is built; older
        // versions hold it from install, so the client is built at once.
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            checkPermissionGrantedForFineLocation();
        }else{
            buildGoogleApiClient();
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // A selection made on one tab must not carry over to another, so switching tabs
                // drops it and resets the header.
                currentFragmentPosition = i;
                lstDeleteUpload.clear();
                updateHeaderView();

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * The fragment order fixes the tab indices that deleteItemFromList casts by and that
     * navigateToAddNewMedia switches on; reordering these adds breaks both.
     */
    private void setUpViewPager() {
        lstPagerFragments.add(new GalleryPhotoFragment());
        lstPagerFragments.add(new GalleryVideoFragment());
        lstPagerFragments.add(new GalleryAudioFragment());
        lstPagerFragmentsTitle.add(getString(R.string.photo));
        lstPagerFragmentsTitle.add(getString(R.string.video));
        lstPagerFragmentsTitle.add(getString(R.string.audio));
        viewPagerAdapter = new GalleryPagerAdapter(getSupportFragmentManager());
        viewPagerAdapter.addFragments(lstPagerFragments,lstPagerFragmentsTitle);
        viewPager.setAdapter(viewPagerAdapter);
        // Passing true lets the tabs refresh their titles when the adapter's data changes.
        tabLayout.setupWithViewPager(viewPager,true);
    }

    private void findViewsByids() {
        tabLayout = findViewById(R.id.gallery_media_tabs);
        viewPager = findViewById(R.id.gallery_view_pager);
        tvItemSelectedCount = findViewById(R.id.tv_item_selected_count);
        galleryTitle = findViewById(R.id.gallery_title);
        ivBack = findViewById(R.id.iv_back);
        iv_Gallery_Delete = findViewById(R.id.iv_gallery_delete);
        iv_Gallery_Upload = findViewById(R.id.iv_gallery_upload);
        ivBack.setOnClickListener(this);
        iv_Gallery_Delete.setOnClickListener(this);
        iv_Gallery_Upload.setOnClickListener(this);
        fab = findViewById(R.id.fab);
        fab.setOnClickListener(this);
    }



    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_gallery_delete:
                showDeleteConfirmationDialog();
                break;
            case R.id.iv_gallery_upload:
                // Tapping upload does nothing here.
                break;
            case R.id.fab:
                navigateToAddNewMedia();
                break;
        }
    }

    /**
     * Hands the current selection to the dialog under the key "lstData"; the actual delete runs
     * only when the dialog calls back onDeleteConfirmation.
     */
    private void showDeleteConfirmationDialog() {
        DeleteConfirmationDialog deleteConfirmationDialog = new DeleteConfirmationDialog();
        Bundle data = new Bundle();
        data.putParcelableArrayList("lstData",lstDeleteUpload);
        deleteConfirmationDialog.setArguments(data);
        deleteConfirmationDialog.show(getSupportFragmentManager(),"DELETE");
    }

    /**
     * Builds one parameterized WHERE clause for all selected rows: ids 4 and 9 give ids {"4","9"}
     * and "_id=? OR _id=?". Each item's thumbnail and main file are removed from disk if present,
     * and the results of File.delete are not checked, so database rows go even if a file stays.
     */
    private void deleteItemFromList() {
        DatabaseHelper helper = new DatabaseHelper(getApplicationContext());
        String [] ids = new String[lstDeleteUpload.size()];
        StringBuilder whereClause = new StringBuilder();
        for(int i = 0 ; i< lstDeleteUpload.size() ; i++){
            ids[i] = lstDeleteUpload.get(i).get_id()+"";
            if(i == 0){
                whereClause.append("_id=?");
            }else{
                whereClause.append(" OR "+"_id=?");
            }
            File updloadFile = new File(lstDeleteUpload.get(i).getFileThumnailPath());
            File file = new File(lstDeleteUpload.get(i).getFilePath());
            if(updloadFile.exists())
                updloadFile.delete();
            if(file.exists())
                file.delete();
        }
        helper.deleteGalleryFile(ids,whereClause.toString());
        // The visible tab's fragment gets the deleted items so it can drop them from its own list;
        // the cast relies on the tab order set in setUpViewPager.
        switch (currentFragmentPosition){
            case 0:
                GalleryPhotoFragment photoFragment = (GalleryPhotoFragment) lstPagerFragments.get(currentFragmentPosition);
                photoFragment.updateListOnPhotoDeletion(lstDeleteUpload);
                break;
            case 1:
                GalleryVideoFragment videoFragment = (GalleryVideoFragment) lstPagerFragments.get(currentFragmentPosition);
                videoFragment.updateListOnVideoDeletion(lstDeleteUpload);
                break;
            case 2:
                GalleryAudioFragment audioFragment = (GalleryAudioFragment) lstPagerFragments.get(currentFragmentPosition);
                audioFragment.updateListOnAudioDeletion(lstDeleteUpload);
                break;
        }
        // Clearing before updateHeaderView returns the header to the title view.
        lstDeleteUpload.clear();
        updateHeaderView();
    }

    /**
     * With three items selected the header shows "3 Selected" and the delete icon and hides the
     * title; with none it hides both and shows the title again.
     */
    private void updateHeaderView() {
        if(lstDeleteUpload != null && lstDeleteUpload.size() > 0){
            tvItemSelectedCount.setText(lstDeleteUpload.size()+" Selected");
            tvItemSelectedCount.setVisibility(View.VISIBLE);
            iv_Gallery_Delete.setVisibility(View.VISIBLE);
            galleryTitle.setVisibility(View.GONE);
        }else{
            tvItemSelectedCount.setText(lstDeleteUpload.size()+" Selected");
            tvItemSelectedCount.setVisibility(View.GONE);
            iv_Gallery_Delete.setVisibility(View.GONE);
            galleryTitle.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void addRemoveItemListener(GalleryFileModel object,boolean add) {
        if (lstDeleteUpload != null) {
            if(add){
                if (!lstDeleteUpload.contains(object)) {
                    lstDeleteUpload.add(object);
                }
            }else{
                if (lstDeleteUpload.contains(object)) {
                    lstDeleteUpload.remove(object);
                }
            }
            updateHeaderView();
        }
    }

    @Override
    public void onDeleteConfirmation() {
        deleteItemFromList();
    }

    @Override
    public void onGalleryItemClickListener(GalleryFileModel object) {
        // file types: 1 = photo, 2 = video, 3 = audio
        switch (object.getFileType()){
            case ApplicationConstant.MEDIA_TYPE_IMAGE:
                getRouter().showPhotoPreviewScreen(getApplicationContext(),object);
                break;
            case ApplicationConstant.MEDIA_TYPE_VIDEO:
                getRouter().showVideoPreviewScreen(getApplicationContext(),object);
                break;
            case ApplicationConstant.MEDIA_TYPE_AUDIO:
                getRouter().showAudioPreviewScreen(getApplicationContext(),object);
                break;
        }
    }


    /**
     * Runs only on API 23+. When location is missing it asks for it under the API-client request
     * code and the client is built later in onRequestPermissionsResult; when it is already granted
     * the client is built now and onStart connects it.
     */
    public void checkPermissionGrantedForFineLocation() {
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            shouldShowRequestPermissionRationale(android.Manifest.permission.ACCESS_FINE_LOCATION);
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, ApplicationConstant.ACCESS_FINE_LOCATION_PERMISSIONS_REQUEST_FOR_APICLIENT);
        }else{
            buildGoogleApiClient();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Updates start here only on an already-connected client; a first connection starts them
        // from onConnected instead.
        if(mGoogleApiClient!=null && mGoogleApiClient.isConnected()){
            startLocationUpdates();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mGoogleApiClient!=null && mGoogleApiClient.isConnected()) {
            stopLocationUpdates();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mGoogleApiClient!=null){
            // Disconnecting on stop pairs with connect in onStart, so the client holds a
            // connection only while the activity is visible.
            mGoogleApiClient.disconnect();
        }
    }

    /*Google api client connection with location services*/
    protected synchronized void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
        createLocationRequest();
    }

    protected void createLocationRequest() {
        mLocationRequest = new LocationRequest();
        // Interval values come from ApplicationConstant; high-accuracy priority favours GPS over
        // network positioning.
        mLocationRequest.setInterval(ApplicationConstant.getUpdateIntervalInMilliseconds());
        mLocationRequest.setFastestInterval(ApplicationConstant.getFastestUpdateIntervalInMilliseconds());
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    /**
     * Returns without requesting when neither fine nor coarse location is granted; either one
     * alone is enough to continue.
     */
    protected void startLocationUpdates() {
        // Request location updates if user has granted permission.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION
        ) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION
        ) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION
        ) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION
        ) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
    }

    protected void stopLocationUpdates() {
        // Called only while connected (see onPause), removing this activity as the listener.
        LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        // The last known location is read only when none is cached yet; getLastLocation may still
        // return null, leaving mCurrentLocation unset until the first update.
        if (mCurrentLocation == null) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED) {
                return;
            }

            mCurrentLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
        }
        startLocationUpdates();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if(mGoogleApiClient!=null)
            mGoogleApiClient.connect();

    }

    @Override
    public void onConnectionSuspended(int cause) {
        // Asks the client to reconnect after a suspension, which leads back to onConnected and
        // restarts updates.
        mGoogleApiClient.connect();
    }
    @Override
    public void onLocationChanged(Location location) {
        // Each update replaces the cached location that the capture paths pass to gpsCheck.
        mCurrentLocation = location;
    }
    @Override
    public void onConnectionFailed(ConnectionResult result) {
        // A failed connection is only logged with its error code; no location updates follow.
        Log.i("Connection failed:", "" + result.getErrorCode());
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Location granted at startup: the client is built and connect is called, but connect is
        // asynchronous, so updates normally start from onConnected rather than the isConnected
        // check right after.
        if(requestCode == ApplicationConstant.ACCESS_FINE_LOCATION_PERMISSIONS_REQUEST_FOR_APICLIENT){
            if (grantResults.length == 1
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                buildGoogleApiClient();
                if(mGoogleApiClient !=null){
                    mGoogleApiClient.connect();
                    if (mGoogleApiClient.isConnected()) {
                        startLocationUpdates();
                    }
                }
            } else {
                Toast.makeText(this, getString(R.string.err_msg_location_request_denied), Toast.LENGTH_SHORT).show();
            }
        }else if(requestCode == ApplicationConstant.ACCESS_FINE_LOCATION_PERMISSIONS_REQUEST){
            if (grantResults.length == 1
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // When storage is already held no request follows, so the chain goes on here.
                if (checkPermissionGrantedForWriteExternalStorage()) {
                    // The forwarded grantResults hold the single granted entry just checked, so
                    // the storage branch's length and grant test passes.
                    onRequestPermissionsResult(ApplicationConstant.WRITE_EXTERNAL_STORAGE_PERMISSION_REQUEST, permissions, grantResults);
                }
            }else{
                Toast.makeText(this, getString(R.string.err_msg_location_request_denied), Toast.LENGTH_SHORT).show();
            }
        }else if(requestCode == ApplicationConstant.WRITE_EXTERNAL_STORAGE_PERMISSION_REQUEST){
            if (grantResults.length == 1
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (checkPermissionGrantedForRecordAudio()) {
                    onRequestPermissionsResult(ApplicationConstant.RECORD_AUDIO_PERMISSION_REQUEST, permissions, grantResults);
                }
            }else{
                Toast.makeText(this, getString(R.string.err_msg_write_external_storage_request_denied), Toast.LENGTH_SHORT).show();
            }
        }else if(requestCode == ApplicationConstant.RECORD_AUDIO_PERMISSION_REQUEST){
            if (grantResults.length == 1
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // modules: 0 = camera, 1 = video, 2 = audio
                switch (moduleSelected){
                    case 0:
                        getRouter().showCameraScreen(getApplicationContext(),false,false);
                        // Resetting to -1 after opening keeps a later permission result from
                        // reopening the same screen.
                        moduleSelected = -1;
                        break;
                    case 1:
                        getRouter().showVideoRecorderScreen(getApplicationContext(),false,false);
                        moduleSelected = -1;
                        break;
                    case 2:
                        getRouter().showAudioRecorder(getApplicationContext());
                        moduleSelected = -1;
                        break;
                }
            }
        }else{
            // Request codes not handled here go to the base activity.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Returns true when storage write is already held. Otherwise it starts a request and returns
     * false, and the answer arrives in onRequestPermissionsResult under
     * WRITE_EXTERNAL_STORAGE_PERMISSION_REQUEST.
     */
    public boolean checkPermissionGrantedForWriteExternalStorage() {
        boolean hasPermission = true;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            shouldShowRequestPermissionRationale(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
            hasPermission = false;
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, ApplicationConstant.WRITE_EXTERNAL_STORAGE_PERMISSION_REQUEST);
        }
        return hasPermission;
    }
    /**
     * Same contract for audio recording: true if held, otherwise a request under
     * RECORD_AUDIO_PERMISSION_REQUEST and false.
     */
    public boolean checkPermissionGrantedForRecordAudio() {
        boolean hasPermission = true;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
            shouldShowRequestPermissionRationale(android.Manifest.permission.RECORD_AUDIO);
            hasPermission = false;
            requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, ApplicationConstant.RECORD_AUDIO_PERMISSION_REQUEST);
        }
        return hasPermission;
    }

    /**
     * Same contract for fine location, using ACCESS_FINE_LOCATION_PERMISSIONS_REQUEST, the code
     * that starts the capture permission chain rather than the API-client one.
     */
    public boolean checkPermissionGrantedForLocation() {
        boolean hasPermission = true;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            shouldShowRequestPermissionRationale(android.Manifest.permission.ACCESS_FINE_LOCATION);
            hasPermission = false;
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, ApplicationConstant.ACCESS_FINE_LOCATION_PERMISSIONS_REQUEST);
        }
        return hasPermission;
    }


    /**
     * The floating button captures the media type of the visible tab, using the indices fixed in
     * setUpViewPager.
     */
    private void navigateToAddNewMedia() {
        switch (currentFragmentPosition){
            case 0 :
                navigateToCamera();
                break;
            case 1:
                navigateToVideoRecorder();
                break;
            case 2:
                navigateToAudioRecorder();
                break;
        }
    }

    private void navigateToAudioRecorder(){
        // Set before any check so that, if a permission request is issued, the result chain knows
        // to open the audio recorder.
        moduleSelected = 2;
        // If gpsCheck fails for the cached location, autoEnableGpsRequest runs instead and no
        // permission is asked for; moduleSelected stays at 2.
        boolean checkGspOn = gpsCheck(mCurrentLocation);
        if(checkGspOn){
            if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                // The && operands short-circuit, so the first missing permission issues its
                // request and the later checks are skipped; the chain in
                // onRequestPermissionsResult asks for the rest.
                if (checkPermissionGrantedForLocation() && checkPermissionGrantedForWriteExternalStorage()
                        && checkPermissionGrantedForRecordAudio()) {
                    getRouter().showAudioRecorder(getApplicationContext());
                    moduleSelected = -1;
                }else if(checkPermissionGrantedForLocation() && checkPermissionGrantedForWriteExternalStorage()
                        && checkPermissionGrantedForRecordAudio()){
                    getRouter().showAudioRecorder(getApplicationContext());
                    moduleSelected = -1;
                }
            }else{
                getRouter().showAudioRecorder(getApplicationContext());
                moduleSelected = -1;
            }
        }else{
            autoEnableGpsRequest(this);
        }
    }

    private void navigateToVideoRecorder(){
        // Same flow as the audio recorder with target 1; video capture also needs all three
        // permissions before the recorder opens.
        moduleSelected = 1;
        boolean checkGspOn = gpsCheck(mCurrentLocation);
        if(checkGspOn){
            if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                if (checkPermissionGrantedForLocation() && checkPermissionGrantedForWriteExternalStorage()
                        && checkPermissionGrantedForRecordAudio()) {
                    getRouter().showVideoRecorderScreen(getApplicationContext(),false,false);
                    moduleSelected = -1;
                }else if(checkPermissionGrantedForLocation() && checkPermissionGrantedForWriteExternalStorage()
                        && checkPermissionGrantedForRecordAudio()){
                    getRouter().showVideoRecorderScreen(getApplicationContext(),false,false);
                    moduleSelected = -1;
                }
            }else{
                getRouter().showVideoRecorderScreen(getApplicationContext(),false,false);
                moduleSelected = -1;
            }
        }else{
            autoEnableGpsRequest(this);
        }
    }

    private void navigateToCamera(){
        // Same flow with target 0; the camera path also requires the record-audio grant before the
        // camera screen opens.
        moduleSelected = 0;
        boolean checkGspOn = gpsCheck(mCurrentLocation);
        if(checkGspOn){
            if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                if (checkPermissionGrantedForLocation() && checkPermissionGrantedForWriteExternalStorage()
                        && checkPermissionGrantedForRecordAudio()) {
                    getRouter().showCameraScreen(getApplicationContext(),false,false);
                    moduleSelected = -1;
                }else if(checkPermissionGrantedForLocation() && checkPermissionGrantedForWriteExternalStorage()
                        && checkPermissionGrantedForRecordAudio()){
                    getRouter().showCameraScreen(getApplicationContext(),false,false);
                    moduleSelected = -1;
                }
            }else{
                getRouter().showCameraScreen(getApplicationContext(),false,false);
                moduleSelected = -1;
            }
        }else{
            autoEnableGpsRequest(this);
        }
    }


}
