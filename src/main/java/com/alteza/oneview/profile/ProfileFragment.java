/*
 * Shows the signed-in user's profile screen: name, email, a round profile picture and three
 * progress circles. These are first filled from values cached in SharePreferenceManager, then
 * refreshed from the server in onStart. Tapping a section row hands off to the router, while
 * tapping the camera icon runs a chain of runtime permission checks, camera then read storage,
 * before offering camera or gallery. The picked image is previewed, re-encoded as a base64 JPEG
 * and uploaded, and a successful refresh or upload writes the server's values back to the
 * preferences that initialize reads. The flagCamera field, shared by these paths, keeps onStart
 * from reloading the profile while a pick or upload is under way.
 */
package com.alteza.oneview.profile;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import at.grabner.circleprogress.CircleProgressView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.alteza.oneview.R;
import com.alteza.oneview.base.BaseFragment;
import com.alteza.oneview.network.requestmodel.ProfileInformationRequest;
import com.alteza.oneview.network.requestmodel.UploadUserProfileImageRequest;
import com.alteza.oneview.network.responsemodel.ProfileInformationResponse;
import com.alteza.oneview.network.responsemodel.UploadUserProfileImageResponse;
import com.alteza.oneview.utilities.ApplicationConstant;
import com.alteza.oneview.utilities.ApplicationUrl;
import com.alteza.oneview.utilities.ImageValidator;
import com.alteza.oneview.utilities.SharePreferenceManager;
import com.alteza.oneview.utilities.Utility;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Fragment that is itself the click listener for the section rows and the camera icon, dispatching
 * on the clicked view's id in onClick.
 */
public class ProfileFragment extends BaseFragment implements View.OnClickListener{
    /**
     * Profile picture view, written by the Glide target, by the local preview after a pick and by
     * the restore after a failed upload.
     */
    private ImageView imgProfile;
    /**
     * Name label, bound in initialize rather than findViews and rewritten after each successful
     * profile load.
     */
    TextView textName;
    /**
     * Where the camera app is told to write its photo; saved in onSaveInstanceState and restored
     * in onCreate so the path is still known if the fragment is recreated while the camera is
     * open.
     */
    private Uri fileUri=null;
    /**
     * True from the moment the image chooser opens until the pick is abandoned or the upload
     * settles; while true, onStart sends no profile request.
     */
    boolean flagCamera=false;

    /**
     * Progress circles for the three profile sections, filled from stored percentage strings
     * parsed with Float.valueOf.
     */
    CircleProgressView circleViewAboutYou,circleViewDocumentDetails,circleViewMoreAboutYou;

    public ProfileFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Views must be bound before initialize runs, because initialize writes to the fields
        // findViews sets.
        View view=inflater.inflate(R.layout.new_fragment_my_profile, container, false);
        findViews(view);
        initialize(view);
        return view;

    }

    private void initialize(View view) {
        // Everything shown here comes from cached user information, so the screen fills at once,
        // before the server refresh started in onStart returns.
        SharePreferenceManager sharePreferenceManager=SharePreferenceManager.getInstance(getContext().getApplicationContext());
        String emailId=sharePreferenceManager.getUserInformation("Email");
        String firstName=sharePreferenceManager.getUserInformation("FirstName");
        String lastName=sharePreferenceManager.getUserInformation("LastName");
        String userImage=sharePreferenceManager.getUserInformation("UserImage");
        String userId=sharePreferenceManager.getUserInformation("UserId");
        // The image URL is the images base URL, then the profile image path, then the user id and
        // the stored file name; a user id of 42 and file name userImage_42.jpg end the URL with
        // 42/userImage_42.jpg.
        Log.d("Image Url ", ApplicationUrl.getBaseUrlForImages()+ApplicationUrl.getBaseProfileImageUrl()+userId+"/"+userImage);
        // A stored file name means a server image is loaded; otherwise the bundled placeholder is
        // shown.
        if (userImage!="" && userImage!=null && !userImage.isEmpty()) {
            // Both caches are bypassed because an upload keeps the same name,
            // userImage_<id>.<ext>, so a cached copy under the same URL would show the old
            // picture.
            Glide.with(getActivity()).asBitmap()
                    .load(ApplicationUrl.getBaseUrlForImages() + ApplicationUrl.getBaseProfileImageUrl() + userId + "/" + userImage)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(new BitmapImageViewTarget(imgProfile) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            // The load finishes asynchronously, so the fragment may already be
                            // detached; without a context there are no resources to build the
                            // drawable, and the bitmap is dropped.
                            if (ProfileFragment.this.getContext() != null) {
                                try {
                                    RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(ProfileFragment.this.getContext().getResources(), resource);
                                    // The picture is clipped to a circle here on each load rather
                                    // than by the view.
                                    circularBitmapDrawable.setCircular(true);
                                    imgProfile.setImageDrawable(circularBitmapDrawable);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
        }else {
            // Looks the placeholder up by name within this app's package.
            int id = getResources().getIdentifier("drawable/ic_profile_user_image_inner_circle", null, getContext().getPackageName());
            Drawable res = getResources().getDrawable(id);
            imgProfile.setImageDrawable(res);
        }

        // Joined with a single space; unlike the refresh in performAccordingToStatus, the first
        // name is not trimmed here.
        String fullName=firstName+" "+lastName;

        TextView emailTextView=(TextView)view.findViewById(R.id.text_email_id);
        textName=(TextView)view.findViewById(R.id.text_name);
        emailTextView.setText(emailId);
        textName.setText(fullName);

        // These percentages are stored as strings by performAccordingToStatus and the upload
        // handler and parsed back to floats here; a stored "62.5" animates its circle to 62.5.
        String aboutYouPercentage =sharePreferenceManager.getUserInformation("AboutYouPercentage");
        String documentsPercentage =sharePreferenceManager.getUserInformation("DocumentsPercentage");
        String moreAboutYouPercentage =sharePreferenceManager.getUserInformation("MoreAboutYouPercentage");

        circleViewAboutYou.setValueAnimated(Float.valueOf(aboutYouPercentage));
        circleViewDocumentDetails.setValueAnimated(Float.valueOf(documentsPercentage));
        circleViewMoreAboutYou.setValueAnimated(Float.valueOf(moreAboutYouPercentage));
    }

    /**
     * Only imgProfile and the circles are kept in fields; the rows and the camera icon just need
     * this fragment as their listener, so they stay local.
     */
    private void findViews(View view) {

        imgProfile=(ImageView)view.findViewById(R.id.img_profile);
        ImageView imgCamera=(ImageView)view.findViewById(R.id.img_camera);

        circleViewAboutYou=(CircleProgressView)view.findViewById(R.id.circleView_about_you);
        circleViewDocumentDetails=(CircleProgressView)view.findViewById(R.id.circleView_document_details);
        circleViewMoreAboutYou=(CircleProgressView)view.findViewById(R.id.circleView_more_about_you);

        LinearLayout linearAboutYou=(LinearLayout)view.findViewById(R.id.linear_about_you);
        LinearLayout linearDocumentDetail=(LinearLayout)view.findViewById(R.id.linear_document_details);
        LinearLayout linearMoreAboutYou=(LinearLayout)view.findViewById(R.id.linear_more_about_you);



        linearAboutYou.setOnClickListener(this);
        linearDocumentDetail.setOnClickListener(this);
        linearMoreAboutYou.setOnClickListener(this);
        imgCamera.setOnClickListener(this);

    }


    @Override
    public void onClick(View view) {
        // Dispatches on view id; an id not listed here has no effect.
        switch (view.getId()){
            case R.id.img_camera:
                // Runtime permissions exist from Android 6.0 (M); older versions grant manifest
                // permissions at install, so the chooser opens directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                    checkPermissionGrantedForCamera();
                }else {
                    selectImage();
                }

                break;
            case R.id.linear_about_you:
                // Each section row opens its own screen through the router from BaseFragment;
                // coming back to this fragment runs onStart, which reloads the profile unless
                // flagCamera is set.
                getRouter().showAboutYouScreen(getContext());
                break;
            case R.id.linear_document_details:
                getRouter().showDocumentDetailScreen(getContext());
                break;
            case R.id.linear_more_about_you:
                getRouter().showMoreAboutYou(getContext());
                break;
        }
    }
    /**
     * First link of the permission chain: camera, then read storage, then the chooser. When camera
     * permission is missing a request is sent and the chain continues in
     * onRequestPermissionsResult.
     */
    public void checkPermissionGrantedForCamera() {
        int result= ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);
        if(result!= PackageManager.PERMISSION_GRANTED){
            shouldShowRequestPermissionRationale(Manifest.permission.CAMERA);
            requestPermissions(new String[]{Manifest.permission.CAMERA}, ApplicationConstant.CAMERA_PERMISSIONS_REQUEST);
        }else{
            checkPermissionGrantedForReadExternalStorage();
        }
    }
    /**
     * Second link, reached directly when camera permission is already granted, or from
     * onRequestPermissionsResult after a camera grant.
     */
    public void checkPermissionGrantedForReadExternalStorage() {
        int result= ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE);
        if(result!= PackageManager.PERMISSION_GRANTED){
            shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE);
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, ApplicationConstant.READ_EXTERNAL_STORAGE_PERMISSION_REQUEST);
        }
        else{
            selectImage();
        }
    }
    /**
     * Resumes the permission chain after the system dialog. Each request asks for exactly one
     * permission, so a grant is read as a single result equal to PERMISSION_GRANTED; an empty
     * result array counts as a denial and shows the toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        if (requestCode == ApplicationConstant.CAMERA_PERMISSIONS_REQUEST) {
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                checkPermissionGrantedForReadExternalStorage();
            } else {
                Toast.makeText(getActivity(),getString(R.string.err_msg_camera_request_denied),Toast.LENGTH_SHORT).show();
            }
        }else if (requestCode == ApplicationConstant.READ_EXTERNAL_STORAGE_PERMISSION_REQUEST) {
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                selectImage();
            } else {
                Toast.makeText(getActivity(),getString(R.string.err_msg_read_storage_request_denied),Toast.LENGTH_SHORT).show();
            }
        } else {
            // Other request codes are passed to the base class untouched.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
    /**
     * Refreshes the profile from the server each time the fragment starts, except while flagCamera
     * is set: the return from the camera or gallery also passes through onStart, and while the
     * flag is set that return sends no profile request.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!flagCamera) {
            SharePreferenceManager sharePreferenceManager = SharePreferenceManager.getInstance(getContext().getApplicationContext());
            // The user id is stored as a string and parsed with Integer.valueOf in
            // requestGetProfileInformation.
            final String userId = sharePreferenceManager.getUserInformation("UserId");
            requestGetProfileInformation(userId);
        }

    }

    /**
     * Shows a progress dialog, posts the user id and hands a successful response to
     * performAccordingToStatus; a failure only hides the dialog, leaving the cached values on
     * screen.
     */
    private void requestGetProfileInformation(String userId) {
        showWhiteProgressDialog();
        ProfileInformationRequest profileInformationRequest = new ProfileInformationRequest(Integer.valueOf(userId));
        getRestClient().getApiService().getProfileInformation(profileInformationRequest, new Callback<ProfileInformationResponse>() {
            @Override
            public void success(ProfileInformationResponse profileInformationRespons, Response response) {
                hideProgressDialog();
                // The callback may arrive after the fragment has left its activity; views and
                // preferences are then left alone.
                if (getActivity() == null) {
                    return;
                }
                performAccordingToStatus(profileInformationRespons);
            }

            @Override
            public void failure(RetrofitError error) {
                hideProgressDialog();
            }
        });
    }

    /**
     * Only status 1 counts as success; any other status leaves preferences and views as they were.
     * On success the response is copied field by field into the user information that initialize
     * reads, then the name and circles are redrawn.
     */
    private void performAccordingToStatus(ProfileInformationResponse profileInformationRespons) {
        if (profileInformationRespons.getStatus()==1){
            SharePreferenceManager sharePreferenceManager= SharePreferenceManager.getInstance(getActivity().getApplicationContext());
            sharePreferenceManager.setUserInformation("Gender",String.valueOf(profileInformationRespons.getGender()));
            sharePreferenceManager.setUserInformation("DateOfBirth",profileInformationRespons.getDateOfBirth());
            sharePreferenceManager.setUserInformation("FirstName", profileInformationRespons.getFirstName());
            sharePreferenceManager.setUserInformation("LastName",profileInformationRespons.getLastName());
            sharePreferenceManager.setUserInformation("MiddleName",profileInformationRespons.getMiddleName());
            sharePreferenceManager.setUserInformation("Address",profileInformationRespons.getAddress());

            // A pin code of 0 is stored as an empty string rather than "0".
            if (profileInformationRespons.getPinCode() == 0) {
                sharePreferenceManager.setUserInformation("PinCode", "");
            }else {
                sharePreferenceManager.setUserInformation("PinCode",String.valueOf(profileInformationRespons.getPinCode()));
            }

            sharePreferenceManager.setUserInformation("StateId",String.valueOf(profileInformationRespons.getStateId()));
            sharePreferenceManager.setUserInformation("CityId",String.valueOf(profileInformationRespons.getCityId()));
            sharePreferenceManager.setUserInformation("Mobile",profileInformationRespons.getMobile());
            // A cheque status of 2 clears all four stored bank fields, whatever the response holds
            // for them, and the status itself is stored after either branch. The pan card and
            // address proof blocks below follow the same rule for status 2.
            if (Integer.valueOf(profileInformationRespons.getChequeStatus()) == 2){
                sharePreferenceManager.setUserInformation("BankName","");
                sharePreferenceManager.setUserInformation("BankAccountNo","");
                sharePreferenceManager.setUserInformation("IfscCode","");
                sharePreferenceManager.setUserInformation("CancelledChequeFile","");
            }else{
                sharePreferenceManager.setUserInformation("BankName",profileInformationRespons.getBankName());
                sharePreferenceManager.setUserInformation("BankAccountNo",profileInformationRespons.getBankAccountNo());
                sharePreferenceManager.setUserInformation("IfscCode",profileInformationRespons.getIfscCode());
                sharePreferenceManager.setUserInformation("CancelledChequeFile",profileInformationRespons.getCancelledChequeFile());
            }

            sharePreferenceManager.setUserInformation("BankDetailsStatus",profileInformationRespons.getChequeStatus());

            if (Integer.valueOf(profileInformationRespons.getPanCardStatus()) == 2){
                sharePreferenceManager.setUserInformation("PanNumber","");
                sharePreferenceManager.setUserInformation("PanCardFile","");
            }else {
                sharePreferenceManager.setUserInformation("PanNumber",profileInformationRespons.getPanNumber());
                sharePreferenceManager.setUserInformation("PanCardFile",profileInformationRespons.getPanCardFile());
            }

            sharePreferenceManager.setUserInformation("PanCardStatus",profileInformationRespons.getPanCardStatus());

            if (Integer.valueOf(profileInformationRespons.getAddressProofStatus()) == 2){
                sharePreferenceManager.setUserInformation("AddressProofNo","");
                sharePreferenceManager.setUserInformation("AddressProofFile","");
            }else {
                sharePreferenceManager.setUserInformation("AddressProofNo",profileInformationRespons.getAddressProofNo());
                sharePreferenceManager.setUserInformation("AddressProofFile",profileInformationRespons.getAddressProofFile());
            }

            sharePreferenceManager.setUserInformation("AddressProofStatus",profileInformationRespons.getAddressProofStatus());

            sharePreferenceManager.setUserInformation("ProfileCompletionPercentage",profileInformationRespons.getProfileCompletionPercentage());
            sharePreferenceManager.setUserInformation("AboutYouPercentage",profileInformationRespons.getAboutYouPercentage());
            sharePreferenceManager.setUserInformation("DocumentsPercentage",profileInformationRespons.getDocumentsPercentage());
            sharePreferenceManager.setUserInformation("MoreAboutYouPercentage",profileInformationRespons.getMoreAboutYouPercentage());
            // A country id of 0 is not written, so the previously stored country id stays; the
            // country name is written in every successful case.
            if (profileInformationRespons.getCountryId()!=0) {
                sharePreferenceManager.setUserInformation("CountryId", profileInformationRespons.getCountryId());
            }
            sharePreferenceManager.setUserInformation("CountryName",profileInformationRespons.getCountryName());

            sharePreferenceManager.setUserInformation("isDocumentDetailsBankDetailsEnabled",profileInformationRespons.getIsBankDetailsEnabled());
            sharePreferenceManager.setUserInformation("isDocumentDetailsIdProofEnabled",profileInformationRespons.getIsIDProofEnabled());
            sharePreferenceManager.setUserInformation("isDocumentDetailsPanCardEnabled",profileInformationRespons.getIsPanDetailsEnabled());
            sharePreferenceManager.setUserInformation("isdCode",profileInformationRespons.getIsdCode());

            // Only the first name is trimmed: a first name " Ann " and last name "Lee" give "Ann
            // Lee".
            String fullName=profileInformationRespons.getFirstName().trim()+" "+profileInformationRespons.getLastName();
            textName.setText(fullName);
            circleViewAboutYou.setValueAnimated(Float.valueOf(profileInformationRespons.getAboutYouPercentage()));
            circleViewDocumentDetails.setValueAnimated(Float.valueOf(profileInformationRespons.getDocumentsPercentage()));
            circleViewMoreAboutYou.setValueAnimated(Float.valueOf(profileInformationRespons.getMoreAboutYouPercentage()));
            // Clearing the flag here lets the next onStart reload again.
            flagCamera=false;
        }

    }

    /**
     * Restores fileUri when the fragment is recreated, so onActivityResult can still find the
     * camera's output file after the activity was rebuilt while the camera app was in front.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            fileUri = savedInstanceState.getParcelable("fileUri");
        }
    }

    /**
     * Saves fileUri under the same key onCreate reads.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("fileUri", fileUri);
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        System.gc();
    }

    /**
     * Opens a three-option dialog. The chosen option is matched by comparing its label with the
     * string resources, so the three labels must differ from one another.
     */
    private void selectImage() {
        // Set before any activity is launched, so the onStart that follows the camera or gallery
        // return does not reload the profile. It is cleared again on Cancel, when no usable image
        // is returned, on a successful profile load, on a successful upload and on a failed
        // upload request.
        flagCamera=true;
        final  CharSequence[] options={getString(R.string.take_new_picture),getString(R.string.select_picture_from_gallery),getString(R.string.cancel)};
        AlertDialog.Builder alertDialogBuilder=new AlertDialog.Builder(getContext());
        alertDialogBuilder.setTitle(getString(R.string.change_profile_picture));
        alertDialogBuilder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (options[i].equals(getString(R.string.take_new_picture))) {
                    // Checks only that CAMERA is declared in the manifest, not that it is granted;
                    // when it is not declared, nothing is launched.
                    if (hasPermissionInManifest(getActivity(), Manifest.permission.CAMERA)) {
                        Intent takePicture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // A fresh file from Utility.getOutputMediaFile becomes the capture target,
                        // and the same URI is read back in onActivityResult.
                        fileUri = getOutputMediaFileUri(ApplicationConstant.MEDIA_TYPE_IMAGE);
                        takePicture.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                        // From Lollipop, putting the URI in ClipData lets the write-permission
                        // flag reach the camera app, so it may write to the target file.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            takePicture.setClipData (ClipData.newRawUri ("", fileUri));
                            takePicture.addFlags (Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        }
                        startActivityForResult(takePicture, ApplicationConstant.getPickFromCamera());
                    }
                } else if (options[i].equals(getString(R.string.select_picture_from_gallery))) {
                    // Picks from the external image collection through a system chooser.
                    Intent imageIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    imageIntent.setType("image/*");
                    startActivityForResult(Intent.createChooser(imageIntent, "Select File"), ApplicationConstant.getPickFromGallery());
                } else if (options[i].equals(getString(R.string.cancel))) {
                    dialogInterface.dismiss();
                    flagCamera=false;
                }

            }
        });
        alertDialogBuilder.show();
    }

    /**
     * Wraps the file chosen by Utility.getOutputMediaFile for the given media type as a file URI.
     */
    public Uri getOutputMediaFileUri(int type){
        return Uri.fromFile(Utility.getOutputMediaFile(type));
    }

    /**
     * Handles the results of both launches. Any result other than RESULT_OK, such as a cancel,
     * clears flagCamera and does nothing else.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == ApplicationConstant.getPickFromCamera()) {
                // With EXTRA_OUTPUT set, the photo is in the file at fileUri and is uploaded from
                // there; the else branch only shows the small bitmap from the "data" extra and
                // uploads nothing.
                if (fileUri.getPath()!=null) {
                    final String filePath = fileUri.getPath();
                    uploadFile(filePath);
                    Log.d("Camera Image Path", "" + filePath);
                } else {
                    final Bitmap photo = (Bitmap) intent.getExtras().get("data");
                    Log.d("Bitmap", "" + photo.toString());
                    imgProfile.setImageBitmap(photo);
                }

            }else if (requestCode == ApplicationConstant.getPickFromGallery()) {
                try {
                    // Any failure resolving or uploading a gallery pick is logged and reported to
                    // the user.
                    String filePath = getRealPathFromURI(intent.getData());
                    Log.d("GALLERY Image Path", "" + filePath);
                    uploadFile(filePath);
                } catch (Exception e) {
                    e.printStackTrace();
                    flagCamera=false;
                    Toast.makeText(getActivity(), getString(R.string.filePathError), Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            flagCamera=false;
        }
    }
    /**
     * Decodes the file for a preview, corrects its rotation through Utility.checkImageOrientation
     * and shows it, then builds the server file name and starts the upload when the checks pass.
     */
    private void uploadFile(final String filePath) {
        flagCamera=true;
        ImageValidator imageValidator=new ImageValidator();
        // The options end with inJustDecodeBounds false, so decodeFile returns pixels, and
        // inSampleSize 2 halves each side: a 4000x3000 photo is previewed at 2000x1500. The 16 KB
        // inTempStorage is the decoder's scratch buffer.
        BitmapFactory.Options options=new BitmapFactory.Options();
        options.inJustDecodeBounds=true;
        options.inSampleSize=2;
        options.inJustDecodeBounds=false;
        options.inTempStorage=new byte[16*1024];
        Bitmap photo=BitmapFactory.decodeFile(filePath,options);
        // An IOException from the orientation check keeps the unrotated bitmap.
        try{
            photo=Utility.checkImageOrientation(filePath,photo);
        }catch (IOException e){
            e.printStackTrace();
        }
        imgProfile.setImageBitmap(photo);

        // The file name is taken from after the last "/", so a path without one is not uploaded,
        // nor is a file that gives no picture. The preview has already been set either way.
        if (photo != null && imageValidator.validate(filePath) &&  filePath.contains("/")) {
            // Takes the last path segment and splits it once at the last dot:
            // "/sdcard/DCIM/IMG_1.edit.jpg" gives "IMG_1.edit.jpg", then "jpg". A name with no dot
            // is not split, so the whole name becomes the extension.
            String[] stringArray = filePath.split("/");
            String fileNameExtension = stringArray[stringArray.length - 1];
            String filenameArray[] = fileNameExtension.split("\\.(?=[^\\.]+$)");
            String extension = filenameArray[filenameArray.length - 1];
            SharePreferenceManager sharePreferenceManager=SharePreferenceManager.getInstance(getActivity().getApplicationContext());
            String userId=sharePreferenceManager.getUserInformation("UserId");
            String emailId=sharePreferenceManager.getUserInformation("Email");
            // The server name depends only on the user id and the extension, so user 42 picking
            // that file sends userImage_42.jpg, which replaces the stored name once the upload
            // succeeds.
            String fileName="userImage_"+userId + "."+ extension;
            requestUploadProfileImage(fileName,filePath,emailId,userId);

        }
    }
    /**
     * The upload body is built from the file again, independent of the preview bitmap, and sent
     * with the constant 1 alongside the file name, email and user id.
     */
    private void requestUploadProfileImage(final String fileName, String filePath, String emailId, String userId) {
        showWhiteProgressDialog();
        String fileString=convertFileToByteArrayString(filePath);

        UploadUserProfileImageRequest uploadUserProfileImageRequest=new UploadUserProfileImageRequest(fileString,fileName,1,emailId,userId);
        getRestClient().getApiService().uploadUserProfileImage(uploadUserProfileImageRequest, new Callback<UploadUserProfileImageResponse>() {
            @Override
            public void success(UploadUserProfileImageResponse uploadUserProfileImageResponse, Response response) {
                // The dialog is hidden before the activity check, so it is dismissed even when the
                // fragment is gone.
                hideProgressDialog();
                if (getActivity() == null) {
                    return;
                }
                performAccordingToFileUploadStatus(uploadUserProfileImageResponse,fileName);

            }

            @Override
            public void failure(RetrofitError error) {
                // On failure the flag is cleared and, if the view still exists, initialize reloads
                // the stored picture and values, replacing the preview that uploadFile set.
                hideProgressDialog();
                flagCamera=false;
                if (getActivity() != null && getView() != null) {
                    Toast.makeText(getActivity(), getString(R.string.err_msg_upload_failed), Toast.LENGTH_SHORT).show();
                    initialize(getView());
                }
            }
        });
    }
    /**
     * Status 1 stores the new file name and the returned overall and About You percentages, and
     * redraws only the About You circle; any other status changes nothing here.
     */
    private void performAccordingToFileUploadStatus(UploadUserProfileImageResponse uploadUserProfileImageResponse, String fileName) {
        if (uploadUserProfileImageResponse.getStatus()==1){
          showAlertDialog("",getString(R.string.msg_success_image_upload),false);
          SharePreferenceManager sharePreferenceManager=SharePreferenceManager.getInstance(getActivity().getApplicationContext());
          sharePreferenceManager.setUserInformation("ProfileCompletionPercentage",uploadUserProfileImageResponse.getProfileCompletionPercentage());
          sharePreferenceManager.setUserInformation("AboutYouPercentage",uploadUserProfileImageResponse.getAboutYouPercentage());
            sharePreferenceManager.setUserInformation("UserImage",fileName);

            circleViewAboutYou.setValueAnimated(Float.valueOf(uploadUserProfileImageResponse.getAboutYouPercentage()));

            flagCamera=false;
        }

    }

    /**
     * Resolves a gallery URI to a file path. With a cursor, the DATA column of the first row is
     * returned; when the query gives no cursor, the URI's own path is used, which fits file: URIs.
     */
    private String getRealPathFromURI(Uri contentUri) {
        Cursor cursor = getContext().getContentResolver().query(contentUri, null, null, null, null);

        if (cursor == null) {
            return contentUri.getPath();
        } else {

            try {
                cursor.moveToFirst();
                int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                return cursor.getString(idx);
            } finally {
                // The cursor is closed in finally whether or not reading the row succeeds.
                cursor.close();
            }
        }


    }


    /**
     * Decodes the full-size image with no sampling, re-encodes it as JPEG at quality 80 and
     * returns it as base64 behind a data:image/jpeg;base64, prefix. Base64.DEFAULT inserts line
     * breaks into the encoded text. A PNG pick is therefore sent as JPEG bytes while the file name
     * keeps the png extension from uploadFile.
     */
    private String convertFileToByteArrayString(String filePath) {
        Bitmap bm = BitmapFactory.decodeFile(new File(filePath) .toString());
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 80, stream);
        byte[] byteArrayPhoto = stream.toByteArray();
        String encoded = Base64.encodeToString(byteArrayPhoto,Base64.DEFAULT);
        encoded="data:image/jpeg;base64,"+encoded;
        return encoded;

    }

    /**
     * Reports whether permissionName is among the permissions this package requests in its
     * manifest, which says nothing about runtime grants. A package with no requested permissions,
     * or a failed package lookup, gives false.
     */
    public boolean hasPermissionInManifest(Context context, String permissionName) {
        final String packageName = context.getPackageName();
        try {
            final PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
            final String[] declaredPermissions = packageInfo.requestedPermissions;
            if (declaredPermissions != null) {
                for (String p : declaredPermissions) {
                    if (p.equals(permissionName)) {
                        return true;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }
}
