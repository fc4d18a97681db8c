/*
 * Serves as the shared base for the app's screens and bundles helpers that subclasses call
 * directly. onCreate builds the Router and a RestClient from the stored user id and OAuth token,
 * then asks for the phone-state permission on Android 6.0 and later; the answer comes back through
 * onRequestPermissionsResult. The other methods cover progress and alert dialogs, keyboard and
 * input checks, device and app details, media folders and file names, turning content URIs into
 * file paths, location settings, and wiping the stored profile when the user is logged out. The
 * only state the methods share is the client, the router and the single progress dialog held at a
 * time.
 */
package com.alteza.oneview.base;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.IntentSender;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.alteza.oneview.R;
import com.alteza.oneview.network.RestClient;
import com.alteza.oneview.network.requestmodel.AuditSubmitRequest;
import com.alteza.oneview.network.responsemodel.AuditSubmitResponse;
import com.alteza.oneview.utilities.ApplicationConstant;
import com.alteza.oneview.utilities.ApplicationUrl;
import com.alteza.oneview.utilities.FileUtils;
import com.alteza.oneview.utilities.Router;
import com.alteza.oneview.utilities.SharePreferenceManager;
import com.alteza.oneview.utilities.fragment.AlertDFragment;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStates;
import com.google.android.gms.location.LocationSettingsStatusCodes;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Subclasses get the REST client, router and helpers only after this class's onCreate has run, so
 * an overriding onCreate must call super first.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Built once in onCreate from the user id and token stored at that moment; later changes to
     * the stored values do not reach this instance.
     */
    private RestClient restClient;
    private Router router;
    /**
     * Holds only the most recently created progress dialog, so each show call replaces the
     * reference and hideProgressDialog acts on that latest one.
     */
    private Dialog _progressDialog;
    /**
     * Request code shared by the permission request and the result handler; results carrying any
     * other code go to the superclass.
     */
    private static final int PHONE_STATE_PERMISSIONS_REQUEST = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The superclass must run first so the activity's window and fragment manager exist before
        // any helper here uses them.
        super.onCreate(savedInstanceState);
        router = new Router();

        // The two stored values read here are the same keys that clearUserDetails empties at
        // logout.
        SharePreferenceManager sharePreferenceManager = SharePreferenceManager.getInstance(getApplicationContext());
        String userId = sharePreferenceManager.getUserInformation("UserId");
        String oAuthToken = sharePreferenceManager.getUserInformation("OauthToken");
        // The base URL and the web-service path are joined with no separator added, so any slash
        // between them has to come from the returned strings.
        restClient = new RestClient(ApplicationUrl.getBaseUrl() + ApplicationUrl.getBaseWebserviceUrl(), oAuthToken, userId);

        // Runtime permissions exist only from Android 6.0 on; earlier versions grant them at
        // install, so only the device model is read there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getPermissionToReadPhoneState();
        } else {
            getDeviceModel();
        }
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so both return false without reaching the regex.
     */
    public static boolean isValidEmail(String target) {
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    /**
     * The platform phone pattern is permissive, so this only checks the general shape of the
     * number and not its length for any region.
     */
    public static boolean isValidMobile(String target) {
        return !TextUtils.isEmpty(target) && Patterns.PHONE.matcher(target).matches();
    }

    public final Router getRouter() {
        return router;
    }

    public final void showProgressDialog() {
        // A fresh dialog is made on every call, not reused.
        _progressDialog = new Dialog(this);
        _progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The no-title feature has to be requested before setContentView, because the window
        // rejects feature requests once content is set.
        _progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Clearing the dim flag together with the transparent background leaves only the layout's
        // own spinner visible over the screen.
        _progressDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        _progressDialog.setContentView(R.layout.network_progress_dialog);
        _progressDialog.show();
        // Once it is not cancelable, back presses and outside taps cannot close the dialog, so
        // hideProgressDialog is the only way to remove it.
        _progressDialog.setCancelable(false);
    }

    /**
     * Show white progress dialog
     */
    public final void showWhiteProgressDialog() {
        // Same steps as showProgressDialog; only the layout differs.
        _progressDialog = new Dialog(this);
        _progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        _progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        _progressDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        _progressDialog.setContentView(R.layout.network_progress_dialog_white);
        _progressDialog.show();
        _progressDialog.setCancelable(false);
    }

    public final void hideProgressDialog() {
        // The null check covers a hide call made before any dialog was ever shown.
        if (_progressDialog != null)
            _progressDialog.dismiss();
    }

    public final RestClient getRestClient() {
        return restClient;
    }

    public void requestFocus(View view) {
        // The keyboard is forced visible only when the view actually accepts focus.
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    public final boolean checkEditTextData(EditText editText) {
        // The trimmed check already covers the plain empty case, so a field holding only spaces or
        // tabs also counts as empty and returns false.
        if (editText.getText().toString().isEmpty() || editText.getText().toString().trim().isEmpty())
            return false;
        return true;
    }

    public void clearEditTextData(EditText editText) {
        // Only non-blank fields are cleared; a whitespace-only field keeps its text.
        if (checkEditTextData(editText))
            editText.setText("");
    }

    public final boolean checkInternetConnectivity() {
        // The service can come back null, which this method treats the same as having no active
        // network.
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = null;
        if (connectivityManager != null) {
            networkInfo = connectivityManager.getActiveNetworkInfo();
        }
        // A network that is still connecting counts as available, so a request made right away may
        // still fail.
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    public String getDeviceModel() {
        return android.os.Build.MODEL;
    }

    public String getDeviceOS() {
        // For release R and SDK level N whose constant in VERSION_CODES is NAME, the result reads
        // "android : R : NAME : sdk=N".
        StringBuilder builder = new StringBuilder();
        builder.append("android : ").append(Build.VERSION.RELEASE);
        // Reflection walks every public constant in VERSION_CODES and keeps the names whose value
        // equals the running SDK level; if several constants share that value, each adds its own
        // segment.
        Field[] fields = Build.VERSION_CODES.class.getFields();
        for (Field field : fields) {
            String fieldName = field.getName();
            int fieldValue = -1;
            try {
                // The fields are static, so the object passed here is ignored; the value stays -1
                // on failure, and since SDK_INT is positive, a failed read never matches.
                fieldValue = field.getInt(new Object());
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            if (fieldValue == Build.VERSION.SDK_INT) {
                builder.append(" : ").append(fieldName).append(" : ");
                builder.append("sdk=").append(fieldValue);
            }
        }
        return builder.toString();
    }

    public String getDeviceName() {
        return android.os.Build.MANUFACTURER;
    }

    public String getAppVersion() {
        PackageInfo packageInfo;
        try {
            // Any failure, including the package not being found, returns an empty string instead
            // of throwing.
            packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            return packageInfo.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public void getPermissionToReadPhoneState() {
        // Nothing is requested once phone state is granted, even if location was denied.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            shouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE);
            // Phone state and fine location are asked for in one system dialog under a single
            // request code, so the result array holds both answers in this order.
            requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION}, PHONE_STATE_PERMISSIONS_REQUEST);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PHONE_STATE_PERMISSIONS_REQUEST) {
            // Only the first entry, the phone-state answer, decides the branch; an empty array,
            // which comes back when the dialog is dismissed, is treated as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getDeviceModel();
            } else {
                Toast.makeText(this, getString(R.string.err_msg_read_permission_denied), Toast.LENGTH_SHORT).show();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * method for hiding softkeyboard...
     */
    public void hideSoftKeyboard() {
        // With no focused view there is no window token to pass, so the call is skipped.
        if (getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * method for showing softkeyboard...
     *
     * @param view the view that receives focus and input
     */
    public void showSoftKeyboard(View view) {

        InputMethodManager imm = (InputMethodManager) getSystemService(Service.INPUT_METHOD_SERVICE);
        // Focus comes first because the input method shows the keyboard only for a view that holds
        // focus.
        view.requestFocus();
        imm.showSoftInput(view, 0);

    }

    /**
     * Common Dialog for alert message and redirection to web
     *
     * @param title
     * @param msg
     * @param redirectToWeb
     */
    public final void showAlertDialog(String title, String msg, boolean redirectToWeb) {
        // The dialog settings travel as fragment arguments, so they are restored along with the
        // fragment after a configuration change.
        AlertDFragment alertD = new AlertDFragment();
        Bundle b = new Bundle();
        b.putString("title", title);
        b.putString("message", msg);
        b.putBoolean("redirect", redirectToWeb);
        alertD.setArguments(b);
        // Every alert uses the same fragment tag, so the tag cannot tell two open alerts apart.
        alertD.show(getSupportFragmentManager(), "Dialog Fragment");
    }

    /**
     * converts latitude and longitude to readable address format
     *
     * @param latitude
     * @param longitude
     */
    public String getAddressFromLatLong(double latitude, double longitude) {

        // The default locale decides the language of the returned address text.
        Geocoder geocoder = new Geocoder(getApplicationContext(), Locale.getDefault());

        try {
            // At most one match is asked for, and only its first address line is returned.
            List<Address> addressList = geocoder.getFromLocation(
                    latitude, longitude, 1);
            if (addressList != null && addressList.size() > 0) {
                Address address = addressList.get(0);
                StringBuilder sb = new StringBuilder();
                sb.append(address.getAddressLine(0));
                return sb.toString();
            }
        } catch (IOException e) {
            // A geocoder I/O failure and an empty result both give an empty string, so callers
            // cannot tell the two apart.
            return "";
        }
        return "";
    }

    /**
     * Media types: 1 = image, 2 = video, 3 = audio. Thumbnail directories get a .nomedia file.
     */
    public File getGalleryFilePath(int mediaType, boolean isThumbDir) {
        File mediaPath = null;
        File thumbPath = null;

        // Only the three media constants are handled; any other value leaves mediaPath null, and
        // the mkdirs call at the end then throws.
        switch (mediaType) {
            case ApplicationConstant.MEDIA_TYPE_IMAGE:
                // All paths sit under the app's own folder at the root of external storage, with
                // one subfolder per media type and a thumbnails folder inside each.
                mediaPath = new File(Environment.getExternalStorageDirectory(), "1View/image/");
                thumbPath = new File(Environment.getExternalStorageDirectory(), "1View/image/thumbnails/");

                if (isThumbDir) {
                    // The .nomedia marker keeps thumbnails out of media scans. It can only be
                    // written once the thumbnails directory exists, so the directory is created
                    // first and the marker is written on the very first call.
                    thumbPath.mkdirs();
                    File nomedia1 = new File(thumbPath.getAbsolutePath() + "/" + ".nomedia");
                    if (!nomedia1.exists()) {
                        try {
                            // Writing an empty byte array creates a zero-length marker; any
                            // failure here is swallowed, so the directory can come back without
                            // the marker.
                            OutputStream output = new FileOutputStream(nomedia1.getAbsolutePath());
                            output.write("".getBytes());
                            output.close();
                        } catch (Exception e) {
                        }
                    }
                }

                break;

            case ApplicationConstant.MEDIA_TYPE_VIDEO:
                mediaPath = new File(Environment.getExternalStorageDirectory(), "1View/video/");
                thumbPath = new File(Environment.getExternalStorageDirectory(), "1View/video/thumbnails/");

                if (isThumbDir) {
                    // Same thumbnail-marker steps as the image case, using the video folder.
                    thumbPath.mkdirs();
                    File nomedia2 = new File(thumbPath.getAbsolutePath() + "/" + ".nomedia");
                    if (!nomedia2.exists()) {
                        try {
                            OutputStream output = new FileOutputStream(nomedia2.getAbsolutePath());
                            output.write("".getBytes());
                            output.close();
                        } catch (Exception e) {
                        }
                    }
                }

                break;

            case ApplicationConstant.MEDIA_TYPE_AUDIO:
                mediaPath = new File(Environment.getExternalStorageDirectory(), "1View/audio/");
                thumbPath = new File(Environment.getExternalStorageDirectory(), "1View/audio/thumbnails/");

                if (isThumbDir) {
                    // Same thumbnail-marker steps as the image case, using the audio folder.
                    thumbPath.mkdirs();
                    File nomedia3 = new File(thumbPath.getAbsolutePath() + "/" + ".nomedia");
                    if (!nomedia3.exists()) {
                        try {
                            OutputStream output = new FileOutputStream(nomedia3.getAbsolutePath());
                            output.write("".getBytes());
                            output.close();
                        } catch (Exception e) {
                        }
                    }
                }
                break;
        }

        if (isThumbDir) {
            // When thumbnails are asked for, the thumbnails folder is returned in place of the
            // media folder.
            mediaPath = thumbPath;
        }
        // mkdirs simply returns false when the folder already exists, so calling this on every
        // save is harmless.
        mediaPath.mkdirs();
        return mediaPath;
    }

    public SimpleDateFormat getGalleryFileDateFormate() {
        // A new formatter is returned on each call, so callers never share one SimpleDateFormat
        // instance between threads.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    }

    public String getGalleryFileMediaTimeStamp(int mediaType) {
        String filename = "";
        // Dashes and an underscore stand in for colons and spaces, so the stamp is usable as a
        // file name; two calls within the same second yield the same name.
        String timeStamp = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.getDefault()).format(new Date());

        switch (mediaType) {
            case ApplicationConstant.MEDIA_TYPE_IMAGE:
                // Each media type gets its own custom extension, which sets these files apart from
                // ordinary media files.
                filename = timeStamp + ".1vp";
                break;
            case ApplicationConstant.MEDIA_TYPE_VIDEO:
                filename = timeStamp + ".1vv";
                break;

            case ApplicationConstant.MEDIA_TYPE_AUDIO:
                filename = timeStamp + ".1va";
        }
        // An unknown media type returns an empty string.
        return filename;
    }

    /**
     * Method to show alertDialog to enable Gps service..
     */
    public void showGpsSettingsAlert() {

        AlertDFragment alertD = new AlertDFragment();
        Bundle b = new Bundle();
        // An empty title and no redirect turn the shared alert into a plain message about enabling
        // GPS.
        b.putString("title", "");
        b.putString("message", getString(R.string.gpsMessage));
        b.putBoolean("redirect", false);
        alertD.setArguments(b);
        alertD.show(getSupportFragmentManager(), "Dialog Fragment");
    }

    /**
     * Detects whether the installed version differs from the last stored one and stores the current one.
     */
    public boolean detectAppUpdate() {
        boolean isUpdated = false;

        String appVersionName = "";
        PackageInfo packageInfo;

        try {
            // If the package lookup fails, the version stays empty, and that empty value is
            // compared and stored as usual.
            packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            appVersionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        SharePreferenceManager sharePreferenceManager = SharePreferenceManager.getInstance(getApplicationContext());
        String previousVersionName = sharePreferenceManager.getPreviousAppVersionName("versionName");
        // The comparison ignores case; on a match nothing is written, so this returns true only on
        // the first call after each version change.
        if (!previousVersionName.equalsIgnoreCase(appVersionName)) {

            isUpdated = true;

            // Both flags are written together, so the auto-start first-run flag is set again on
            // every version change.
            sharePreferenceManager.setIsFirstTimeAutoStart("isFirstTimeAutoStart", true);
            // set current appVersion name
            sharePreferenceManager.setCurrentAppVersionName("versionName", appVersionName);
        }

        return isUpdated;
    }

    /**
     * Get available externalStorage space
     */

    @SuppressWarnings("deprecation")
    public long getAvailableExterStorageSpaceInBytes() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());

        long bytesAvailable;
        // The long-returning getters exist from API 18 on; older devices use the int getters.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            bytesAvailable = stat.getBlockSizeLong() * stat.getAvailableBlocksLong();
        } else {
            // Block size is cast to long before multiplying; for 4096-byte blocks and 1,000,000
            // free blocks the product 4,096,000,000 would overflow int, whose maximum is
            // 2,147,483,647.
            bytesAvailable = (long) stat.getBlockSize() * stat.getAvailableBlocks();
        }
        return bytesAvailable;
    }


    /**
     * Passing true mutes and false unmutes the same set of streams.
     */
    public void muteSound(boolean muteOrUnmute) {
        AudioManager mgr = null;
        try {
            // Any failure on any stream is caught and logged, and the streams after it are left in
            // their previous state.
            mgr = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            mgr.setStreamMute(AudioManager.STREAM_SYSTEM, muteOrUnmute);
            mgr.setStreamMute(AudioManager.STREAM_NOTIFICATION, muteOrUnmute);
            mgr.setStreamMute(AudioManager.STREAM_ALARM, muteOrUnmute);
            mgr.setStreamMute(AudioManager.STREAM_RING, muteOrUnmute);
            mgr.setStreamMute(AudioManager.STREAM_MUSIC, muteOrUnmute);
            mgr.setStreamMute(AudioManager.STREAM_ACCESSIBILITY, muteOrUnmute);
            mgr.setStreamMute(AudioManager.STREAM_DTMF, muteOrUnmute);
            mgr.setStreamMute(AudioManager.USE_DEFAULT_STREAM_TYPE, muteOrUnmute);
        } catch (Throwable throwable) {
            Log.i("DEBUG", throwable.getMessage());
        }
    }

    public void clearUserDetails() {

        SharePreferenceManager sharePreferenceManager = SharePreferenceManager.getInstance(getApplicationContext());

        //user's details
        sharePreferenceManager.setUserInformation("FirstName", "");
        sharePreferenceManager.setUserInformation("MiddleName", "");
        sharePreferenceManager.setUserInformation("LastName", "");
        sharePreferenceManager.setUserInformation("UserId", "");
        sharePreferenceManager.setUserInformation("CityId", "");
        // With remember-me on, the email, password and company code survive logout, so the login
        // form can be filled in again.
        boolean isRememberMe = sharePreferenceManager.getUserLoggedInStatus("isRememberMe");
        if (!isRememberMe) {
            sharePreferenceManager.setUserInformation("Email", "");
            sharePreferenceManager.setUserInformation("Password", "");
            sharePreferenceManager.setUserInformation("CompanyCode", "");
        }

        // The logged-in flag is cleared before the remaining profile fields, so any reader that
        // sees it as false should not rely on those fields.
        sharePreferenceManager.setUserLoggedInStatus("IsLogin", false);

        sharePreferenceManager.setUserInformation("CurrentLATLONG", "");
        sharePreferenceManager.setUserInformation("Distance", "");
        sharePreferenceManager.setUserLoggedInStatus("IsValidMobile", false);

        sharePreferenceManager.setUserInformation("SelectedAudits", "");
        sharePreferenceManager.setUserInformation("ProfileCompletionPercentage", "");

        sharePreferenceManager.setUserInformation("AboutYouPercentage", "");
        sharePreferenceManager.setUserInformation("DocumentsPercentage", "");
        sharePreferenceManager.setUserInformation("MoreAboutYouPercentage", "");
        sharePreferenceManager.setUserInformation("Mobile", "");
        sharePreferenceManager.setUserInformation("LMSUserId", "");
        sharePreferenceManager.setUserInformation("Gender", "");
        sharePreferenceManager.setUserInformation("DateOfBirth", "");
        sharePreferenceManager.setUserInformation("Address", "");
        sharePreferenceManager.setUserInformation("PinCode", "");
        sharePreferenceManager.setUserInformation("StateId", "");

        sharePreferenceManager.setUserInformation("BankName", "");
        sharePreferenceManager.setUserInformation("BankAccountNo", "");
        sharePreferenceManager.setUserInformation("IfscCode", "");
        sharePreferenceManager.setUserInformation("CancelledChequeFile", "");

        sharePreferenceManager.setUserInformation("PanNumber", "");
        sharePreferenceManager.setUserInformation("PanCardFile", "");

        sharePreferenceManager.setUserInformation("AddressProofNo", "");
        sharePreferenceManager.setUserInformation("AddressProofFile", "");

        sharePreferenceManager.setUserInformation("BankDetailsStatus", "");
        sharePreferenceManager.setUserInformation("PanCardStatus", "");
        sharePreferenceManager.setUserInformation("AddressProofStatus", "");

        sharePreferenceManager.setUserInformation("NotificationCount", "");

        sharePreferenceManager.setUserInformation("CommunicationStatus", 0);
        sharePreferenceManager.setUserInformation("UserRating", 0);
        sharePreferenceManager.setUserInformation("OpenOpportunityCount", 0);
        sharePreferenceManager.setUserInformation("AssignedAuditsCount", 0);
        sharePreferenceManager.setUserInformation("MyPaymentsAmount", 0);
        sharePreferenceManager.setUserInformation("ApplicationsAppliedCount", 0);
        sharePreferenceManager.setUserInformation("ApplicationsDoneCount", 0);

        sharePreferenceManager.setUserLoggedInStatus("isTalentLMSEnabled", false);
        sharePreferenceManager.setUserLoggedInStatus("isPaymentsEnabled", false);

        sharePreferenceManager.setUserInformation("isDocumentDetailsBankDetailsEnabled", 0);
        sharePreferenceManager.setUserInformation("isDocumentDetailsIdProofEnabled", 0);
        sharePreferenceManager.setUserInformation("isDocumentDetailsPanCardEnabled", 0);

        sharePreferenceManager.setUserInformation("CurrencyCode", "");
        sharePreferenceManager.setUserInformation("ClientId", 0);
        sharePreferenceManager.setUserInformation("CountryId", 0);
        sharePreferenceManager.setUserInformation("CountryName", "");
        sharePreferenceManager.setUserInformation("isdCode", "");
        sharePreferenceManager.setUserInformation("HelpdeskEmail", "");
        sharePreferenceManager.setUserInformation("HelpdeskPhone", "");

        //user's oauthToken from server
        sharePreferenceManager.setUserInformation("OauthToken", "");
    }

    public String getRealPathFromURI(Uri contentUri) throws Exception {
        String realPathFilePath = "";
        // A URI whose text contains this marker is first mapped to that app's media folders on
        // external storage, skipping the content resolver.
        if (contentUri.toString().contains("WhatsApp")) {
            realPathFilePath = Environment.getExternalStorageDirectory() + "/WhatsApp/Media/WhatsApp";
            // Private subfolders are tested first, so a URI naming both a media kind and private
            // resolves to the private folder.
            if (contentUri.toString().contains("Video") && contentUri.toString().contains("Private")) {
                realPathFilePath = realPathFilePath + " Video/Private/";
            } else if (contentUri.toString().contains("Audio") && contentUri.toString().contains("Private")) {
                realPathFilePath = realPathFilePath + " Audio/Private/";
            } else if (contentUri.toString().contains("Images") && contentUri.toString().contains("Private")) {
                realPathFilePath = realPathFilePath + " Images/Private/";
            } else if (contentUri.toString().contains("Video")) {
                realPathFilePath = realPathFilePath + " Video/";
            } else if (contentUri.toString().contains("Audio")) {
                realPathFilePath = realPathFilePath + " Audio/";
            } else if (contentUri.toString().contains("Images")) {
                realPathFilePath = realPathFilePath + " Images/";
            }

            // The file name is the last path segment; for encoded URIs the split uses %2F, the
            // escaped slash, so an encoded path still yields just the name.
            String[] splited = contentUri.toString().split("/");
            if (contentUri.toString().contains("%2F"))
                splited = contentUri.toString().split("%2F");
            String filName = splited[splited.length - 1];

            File file = new File(realPathFilePath + filName);
            // If the guessed file is missing, the general lookup below runs instead.
            if (file.exists())
                return realPathFilePath + filName;
        }


        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor;
        // The media DATA column holds a file path for media-store URIs; other providers may not
        // offer the column.
        cursor = getContentResolver().query(contentUri, proj, null, null, null);
        if (cursor == null) {
            realPathFilePath = contentUri.getPath();
        } else {
            boolean hasRow = cursor.moveToFirst();
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            // No cursor, no row, a missing column or a null value all fall back to the URI's own
            // path.
            if (!hasRow || idx < 0 || cursor.isNull(idx)) {
                realPathFilePath = contentUri.getPath();
            } else {
                realPathFilePath = cursor.getString(idx);
            }
            cursor.close();
        }

        // A colon usually marks a document id such as "/document/image:42", which is not a real
        // path, so the document-based lookup is tried; any failure there leaves the earlier value.
        if (realPathFilePath.contains(":")) {
            try {
                String realPathfromUri = getRealPathFromURIFileExplorer(contentUri);

                if (realPathfromUri != null && !realPathfromUri.equalsIgnoreCase(""))
                    realPathFilePath = realPathfromUri;
            } catch (Exception e) {
            }
        }

        // Every candidate path is checked against the file system before it is returned.
        File file = new File(realPathFilePath);
        if (file.exists()) {
            return realPathFilePath;
        } else {

            // FileUtils is the last resort when both earlier lookups give a path that does not
            // exist.
            realPathFilePath = FileUtils.getRealPath(getApplicationContext(), contentUri);

            file = new File(realPathFilePath);

            if (file.exists()) {
                return realPathFilePath;
            } else {

                // On total failure the user sees an alert and the caller gets a plain Exception,
                // so every caller must catch it.
                showAlertDialog("", getApplicationContext().getString(R.string.filePathError), false);
                throw new Exception();
            }
        }
    }

    /**
     * Tries to figure out the proper path of the given file URI
     *
     * @param contentUri
     * @return the possible path or an empty string in failure
     */
    public String getRealPathFromURIFileExplorer(Uri contentUri) {
        String realPathFilePath = "";

        // Below API 19 no lookup is tried and an empty string is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            // getDocumentId throws for a URI that is not a document URI; the caller wraps this
            // call in a try block.
            String docId = DocumentsContract.getDocumentId(contentUri);
            if (isExternalStorageDocument(contentUri)) {
                final String[] split = docId.split(":");

                // An id such as "primary:DCIM/a.jpg" becomes the external storage root plus
                // "/DCIM/a.jpg".
                return Environment.getExternalStorageDirectory() + "/" + split[1];
            }

            String selection = "_id=?";
            String id;
            if (docId != null && docId.contains("/")) {
                String[] string = docId.split("/");
                // Only the last slash-separated part of the id is kept before the type and number
                // are split.
                docId = string[string.length - 1];
            }

            // For "image:42" the id is "42" and the type below is "image"; an id with no colon is
            // used whole.
            if (docId.contains(":")) {
                id = docId.split(":")[1];
            } else
                id = docId;
            String column = MediaStore.Images.Media.DATA;
            String[] projection = {column};
            Cursor cursor = null;
            String mediaType = docId.split(":")[0];
            // The text before the colon picks which media table is searched by _id; any other type
            // leaves the cursor null, so an empty string is returned.
            if (mediaType.equalsIgnoreCase("image"))// Media.MEDIA_TYPE_IMAGE
            {
                cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, new String[]{id}, null);
            } else if (mediaType.equalsIgnoreCase("video"))// Media.MEDIA_TYPE_VIDEO
            {
                cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, selection, new String[]{id}, null);
            } else if (mediaType.equalsIgnoreCase("audio"))// Media.MEDIA_TYPE_AUDIO
            {
                cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, selection, new String[]{id}, null);
            }

            if (cursor != null) {
                int column_index = cursor.getColumnIndex(projection[0]);

                if (cursor.moveToFirst()) {
                    // A row whose path column is null gives an empty string, which the caller
                    // ignores.
                    if (cursor.isNull(column_index)) {
                        realPathFilePath = "";
                    } else {
                        realPathFilePath = cursor.getString(column_index);
                    }
                }
                cursor.close();
            }

        }
        return realPathFilePath;
    }

    /**
     * @param uri The Uri to check.
     * @return Whether the Uri authority is ExternalStorageProvider.
     */
    private static boolean isExternalStorageDocument(Uri uri) {
        // Documents from this authority carry a volume-relative path in their id, not a
        // media-store row id.
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    /**
     * Auto enable gps service from app...
     */
    public void autoEnableGpsRequest(final Activity activity) {
        // The client is built and connected here only to check location settings, and it is
        // disconnected in the callback.
        GoogleApiClient mGoogleApiClient = new GoogleApiClient.Builder(getApplicationContext())
                .addApi(LocationServices.API)
                .build();
        mGoogleApiClient.connect();
        final GoogleApiClient connectedClient = mGoogleApiClient;
        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(ApplicationConstant.getUpdateIntervalInMilliseconds());
        locationRequest.setFastestInterval(ApplicationConstant.getFastestUpdateIntervalInMilliseconds());
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
        // Always-show makes the system dialog appear without the option to never ask again.
        builder.setAlwaysShow(true);

        // The settings check runs asynchronously; its outcome arrives only in the callback below.
        PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, builder.build());
        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(LocationSettingsResult result) {
                final Status status = result.getStatus();
                final LocationSettingsStates state = result.getLocationSettingsStates();
                connectedClient.disconnect();
                // Success and settings-change-unavailable need no action, so only the resolution
                // case does anything.
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.SUCCESS:
                        break;
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        try {
                            // Show the dialog by calling startResolutionForResult(),
                            // and check the result in onActivityResult().
                            status.startResolutionForResult(activity, ApplicationConstant.AUTO_ENABLE_GPS_REQUEST_CODE);
                        } catch (IntentSender.SendIntentException e) {
                        }
                        break;
                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                        break;
                }
            }
        });


        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(LocationServices.API)
                .build();

    }

    /**
     * The call runs asynchronously through Retrofit and its outcome is only logged, so callers get
     * no success or failure signal.
     */
    public void requestOutBoxEntryTime(final int auditId) {
        // This uses the device's default locale and a 24-hour hour field, down to the minute.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String dateString = sdf.format(new Date());

        // Requires onCreate to have built restClient, otherwise the next line throws.
        AuditSubmitRequest auditSubmitRequest = new AuditSubmitRequest(auditId, dateString);
        restClient.getApiService().updateOutBoxEntryTime(auditSubmitRequest, new Callback<AuditSubmitResponse>() {
            @Override
            public void success(AuditSubmitResponse auditSubmitResponse, Response response) {
                Log.i("DEBUG", "" + auditSubmitResponse.getStatus());
            }

            @Override
            public void failure(RetrofitError error) {
                Log.i("DEBUG", "" + error.getMessage());
            }
        });
    }

    public boolean gpsCheck(Location mLastLocation) {
        // Returns false only for a null location; any non-null fix counts as valid whatever its
        // age or accuracy.
        if (mLastLocation == null)
            return false;
        else
            return true;
    }

    public String sortMandatoryquestions(String question) {
        return question;
    }

}
