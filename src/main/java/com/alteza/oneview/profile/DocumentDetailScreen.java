/*
 * An activity where the user fills in bank, PAN and ID-proof details and attaches an image to
 * each, either from the camera or the gallery, then saves everything to the server. onCreate fills
 * the fields from SharePreferenceManager and hides any section whose enable flag is not 1. A
 * select button records the section in viewid and opens the picker. onActivityResult resolves the
 * image path, and uploadFile stores it in that section's strSelect* field. On save, each enabled
 * section is checked; new local files are queued in uploadFileHashMap, and uploadingFilesToServer
 * uploads them one at a time, each success starting the next, before sending the detail request.
 */
package com.alteza.oneview.profile;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.alteza.oneview.R;
import com.alteza.oneview.base.BaseActivity;
import com.alteza.oneview.network.requestmodel.RequestClientModel;
import com.alteza.oneview.network.requestmodel.SaveDocumentInformationRequest;
import com.alteza.oneview.network.requestmodel.UploadUserProfileImageRequest;
import com.alteza.oneview.network.responsemodel.SaveDocumentInformationResponse;
import com.alteza.oneview.network.responsemodel.UploadUserProfileImageResponse;
import com.alteza.oneview.utilities.ApplicationConstant;
import com.alteza.oneview.utilities.ImageValidator;
import com.alteza.oneview.utilities.SharePreferenceManager;
import com.alteza.oneview.utilities.fragment.AlertDFragment;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Handles clicks for the three select buttons and the save button; the IAlertOKInterface callback
 * is left empty.
 */
public class DocumentDetailScreen extends BaseActivity implements View.OnClickListener, AlertDFragment.IAlertOKInterface {

    private EditText editBankName, editBankAccNo, editIfscCode, editPanNo, editIdProofNo;
    private TextView textSelectCheque, textSelectPanCard, textSelectIdProof;
    /**
     * Target file for the camera capture. It is written to the saved state so it is still
     * available in onActivityResult if the activity is recreated while the camera app is in front.
     */
    private Uri fileUri = null;
    /**
     * Set to true on save when a section is fully filled; uploadingFilesToServer blanks the fields
     * of any section still false before sending.
     */
    private boolean uploadBankDetails = false, uploadPanDetails = false, uploadIdDetails = false;
    /**
     * The strSelect* fields hold either a full local path chosen in this session or the stored
     * file name loaded in onCreate. The upload*FileName fields are the names sent in the save
     * request; uploadFileToServer overwrites them with generated names.
     */
    private String strSelectCheque = "", strSelectPanCard = "", strSelectIdProof = "", uploadChequeFileName = "",
            uploadPanFileName = "", uploadIdFileName = "";

    /**
     * Queue of local files to upload, keyed "1" for cheque, "2" for PAN card and "3" for ID proof.
     * It is emptied only when a save returns status 1.
     */
    private HashMap<String, String> uploadFileHashMap;
    /**
     * Section (1 to 3) that the pending image pick belongs to; kept in the saved state alongside
     * fileUri.
     */
    private int viewid = 0;
    /**
     * Request codes passed to requestPermissions. The picker opens only on a tap where both
     * permissions are already granted, so after granting, the user taps the button again.
     */
    private static final int CAMERA_PERMISSIONS_REQUEST = 1;
    private static final int READ_EXTERNAL_STORAGE_PERMISSION_REQUEST = 2;

    /**
     * Turned on in onCreate when the matching preference equals 1. These flags control both
     * section visibility and whether save validates that section.
     */
    boolean isBankDetailsEnabled = false;
    boolean isPanDetailsEnabled = false;
    boolean isIdProofDetailsEnabled = false;

    /**
     * Must run after setContentView and before onCreate writes stored values into the fields it
     * binds.
     */
    private void findViews() {
        editBankName = (EditText) findViewById(R.id.edit_bank_name);
        editBankAccNo = (EditText) findViewById(R.id.edit_bank_acc_no);
        editIfscCode = (EditText) findViewById(R.id.edit_ifsc_code);
        textSelectCheque = (TextView) findViewById(R.id.text_select_cheque);
        Button btnSelectCheque = (Button) findViewById(R.id.btn_select_cheque);
        editPanNo = (EditText) findViewById(R.id.edit_pan_no);
        textSelectPanCard = (TextView) findViewById(R.id.text_select_pan_card);
        Button btnSelectPanCard = (Button) findViewById(R.id.btn_select_pan_card);
        editIdProofNo = (EditText) findViewById(R.id.edit_id_proof_no);
        textSelectIdProof = (TextView) findViewById(R.id.text_select_id_proof);
        Button btnSelectIdProof = (Button) findViewById(R.id.btn_select_id_proof);
        Button btnSaveChanges = (Button) findViewById(R.id.btn_save_changes);

        TextView txtHeading = (TextView) findViewById(R.id.txt_heading);
        txtHeading.setText(getString(R.string.profile_document_details));

        btnSelectCheque.setOnClickListener(this);
        btnSelectPanCard.setOnClickListener(this);
        btnSelectIdProof.setOnClickListener(this);
        btnSaveChanges.setOnClickListener(this);

        uploadFileHashMap = new HashMap<>();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs every time the screen returns to the foreground; it only warns and does not block
        // input.
        if (!checkInternetConnectivity()) {
            showAlertDialog(getString(R.string.app_name), getString(R.string.network_failure), false);
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.btn_select_cheque:
                // Runtime permissions exist from API 23. The camera check requests the permission
                // and returns false when it is missing, so storage is not checked on that same
                // tap. Below 23, the picker opens directly.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (checkPermissionGrantedForCamera()) {
                        if (checkPermissionGrantedForReadExternalStorage()) {
                            // The section id 1 becomes viewid and later the queue key for the
                            // cheque image.
                            selectImage(1);
                        }
                    }
                } else {
                    selectImage(1);
                }
                break;

            case R.id.btn_select_pan_card:
                if (Build.VERSION.SDK_INT >= 23) {
                    if (checkPermissionGrantedForCamera()) {
                        if (checkPermissionGrantedForReadExternalStorage()) {
                            selectImage(2);
                        }
                    }
                } else {
                    selectImage(2);
                }
                break;

            case R.id.btn_select_id_proof:
                if (Build.VERSION.SDK_INT >= 23) {
                    if (checkPermissionGrantedForCamera()) {
                        if (checkPermissionGrantedForReadExternalStorage()) {
                            selectImage(3);
                        }
                    }
                } else {
                    selectImage(3);
                }
                break;

            case R.id.btn_save_changes:

                // Trimmed values are compared against the hint strings and used again for the
                // no-upload request below.
                String bankName = editBankName.getText().toString().trim();
                String bankAccNo = editBankAccNo.getText().toString().trim();
                String ifscCode = editIfscCode.getText().toString().trim();
                String panNo = editPanNo.getText().toString().trim();
                String idProofNo = editIdProofNo.getText().toString().trim();

                // A section is complete when all its fields pass checkEditTextData, none equals
                // its hint text (ignoring case), and a file is selected. If any single part is
                // filled or a file is chosen but the section is not complete, an error appears and
                // save stops. For example, a bank name with no account number shows
                // err_bank_details and the PAN section is never checked. A fully empty section is
                // skipped silently.
                if (isBankDetailsEnabled) {
                    if (checkEditTextData(editBankName) && checkEditTextData(editBankAccNo) && checkEditTextData(editIfscCode)
                            && !strSelectCheque.equalsIgnoreCase("")
                            && !bankName.equalsIgnoreCase(getString(R.string.hint_bank_name)) && !bankAccNo.equalsIgnoreCase(getString(R.string.hint_bank_acc_no)) && !ifscCode.equalsIgnoreCase(getString(R.string.hint_ifsc_code))) {

                        uploadBankDetails = true;
                        // The label text is sent as the name. If the file is queued,
                        // uploadFileToServer replaces it with the generated name.
                        uploadChequeFileName = textSelectCheque.getText().toString().trim();

                        // Only a value containing "/" is a local path that needs uploading. A bare
                        // name loaded from preferences is not queued and goes to the request as it
                        // is.
                        if (strSelectCheque.contains("/")) {
                            uploadFileHashMap.put("1", strSelectCheque);
                        }

                    } else if ((checkEditTextData(editBankName) && !bankName.equalsIgnoreCase(getString(R.string.hint_bank_name)))
                            || (checkEditTextData(editBankAccNo) && !bankAccNo.equalsIgnoreCase(getString(R.string.hint_bank_acc_no)))
                            || (checkEditTextData(editIfscCode) && !ifscCode.equalsIgnoreCase(getString(R.string.hint_ifsc_code)))
                            || !strSelectCheque.equalsIgnoreCase("")) {

                        // Partially filled bank details
                        showAlertDialog("", getString(R.string.err_bank_details), false);
                        return;
                    }
                }

                if (isPanDetailsEnabled) {
                    if (checkEditTextData(editPanNo) && !strSelectPanCard.equalsIgnoreCase("")
                            && !panNo.equalsIgnoreCase(getString(R.string.hint_pan_no))) {

                        uploadPanDetails = true;
                        uploadPanFileName = textSelectPanCard.getText().toString().trim();

                        if (strSelectPanCard.contains("/")) {
                            uploadFileHashMap.put("2", strSelectPanCard);
                        }

                    } else if ((checkEditTextData(editPanNo) && !panNo.equalsIgnoreCase(getString(R.string.hint_pan_no)))
                            || !strSelectPanCard.equalsIgnoreCase("")) {

                        showAlertDialog("", getString(R.string.err_pan_details), false);
                        return;
                    }
                }

                if (isIdProofDetailsEnabled) {
                    if (checkEditTextData(editIdProofNo) && !strSelectIdProof.equalsIgnoreCase("")
                            && !idProofNo.equalsIgnoreCase(getString(R.string.hint_id_proof_no))) {

                        uploadIdDetails = true;
                        uploadIdFileName = textSelectIdProof.getText().toString().trim();

                        if (strSelectIdProof.contains("/")) {
                            uploadFileHashMap.put("3", strSelectIdProof);
                        }

                    } else if ((checkEditTextData(editIdProofNo) &&
                            !idProofNo.equalsIgnoreCase(getString(R.string.hint_id_proof_no))) ||
                            !strSelectIdProof.equalsIgnoreCase("")) {

                        showAlertDialog("", getString(R.string.err_id_details), false);
                        return;
                    }
                }



                // Any queued file starts the upload chain at key "1". Otherwise the details go
                // straight to the save request with the values read above.
                if (uploadFileHashMap.size() > 0) {
                    uploadingFilesToServer("1");
                } else {
                    // requestUploadDocumentDetails parses this id with Integer.valueOf, so a
                    // non-numeric stored id throws before any request is made.
                    SharePreferenceManager sharePreferenceManager = SharePreferenceManager.getInstance(getApplicationContext());
                    String userID = sharePreferenceManager.getUserInformation("UserId");
                    String userEmail = sharePreferenceManager.getUserInformation("Email");
                    requestUploadDocumentDetails(uploadIdFileName, idProofNo, bankAccNo, bankName, panNo, ifscCode, userID, uploadPanFileName, uploadChequeFileName, userEmail);
                }

                break;

        }

    }


    // Uploads the selected files one key at a time ("1" to "3"), then saves the document details
    private void uploadingFilesToServer(String k) {

        // Fields are read again because this runs at the end of an asynchronous chain; the values
        // current at that moment are sent.
        String bankName = editBankName.getText().toString().trim();
        String bankAccNo = editBankAccNo.getText().toString().trim();
        String ifscCode = editIfscCode.getText().toString().trim();
        String panNo = editPanNo.getText().toString().trim();
        String idProofNo = editIdProofNo.getText().toString().trim();

        // A key above 3 means every slot has been handled. Example with only "2" queued: "1" is
        // missing, so it recurses to "2" and uploads the PAN image. On status 1 it calls "3",
        // which is missing, so it moves to "4" and sends the details.
        if (Integer.valueOf(k) > 3) {

            // If no section was marked complete, nothing is sent at all.
            if (uploadBankDetails || uploadPanDetails || uploadIdDetails) {

                // Fields of sections not marked complete are cleared, so only validated sections
                // reach the server.
                if (!uploadBankDetails) {
                    bankName = "";
                    bankAccNo = "";
                    ifscCode = "";
                }

                if (!uploadPanDetails) {
                    panNo = "";
                }

                if (!uploadIdDetails) {
                    idProofNo = "";
                }

                SharePreferenceManager sharePreferenceManager = SharePreferenceManager.getInstance(getApplicationContext());
                String userID = sharePreferenceManager.getUserInformation("UserId");
                String userEmail = sharePreferenceManager.getUserInformation("Email");
                requestUploadDocumentDetails(uploadIdFileName, idProofNo, bankAccNo, bankName, panNo, ifscCode, userID, uploadPanFileName, uploadChequeFileName, userEmail);

            }

        } else {
            // A present key uploads that file, and its success callback continues with k+1. A
            // missing key moves on at once.
            if (uploadFileHashMap.containsKey(k)) {
                uploadFileToServer(uploadFileHashMap.get(k), Integer.valueOf(k));
            } else {
                uploadingFilesToServer(String.valueOf(Integer.valueOf(k) + 1));
            }
        }

    }


    /**
     * The callers pass all ten String arguments by position in this exact order. Because every
     * argument is a String, a swapped pair still compiles.
     */
    private void requestUploadDocumentDetails(String idFileName, String idProofNo, String bankAccNo, String bankName, String panNo, String ifscCode, String userID, String panCardFile, String cancelledCheque, String userEmail) {

        showProgressDialog();

        SharePreferenceManager sharePreferenceManager = SharePreferenceManager.getInstance(getApplicationContext());
        // The stored boolean is converted to 1 or 0 for RequestClientModel.
        int isPaymentsEnabled = sharePreferenceManager.getUserLoggedInStatus("isPaymentsEnabled") ? 1 : 0;
        RequestClientModel requestClientModel = new RequestClientModel(isPaymentsEnabled);

        SaveDocumentInformationRequest saveDocumentInformationRequest = new SaveDocumentInformationRequest(idFileName, idProofNo, bankAccNo, bankName, panNo, ifscCode, Integer.valueOf(userID), panCardFile, cancelledCheque, userEmail, requestClientModel);

        // Retrofit delivers these callbacks on the Android main thread, so they can dismiss
        // dialogs and update views directly.
        getRestClient().getApiService().saveDocumentInformation(saveDocumentInformationRequest, new Callback<SaveDocumentInformationResponse>() {
            @Override
            public void success(SaveDocumentInformationResponse saveDocumentInformationResponse, Response response) {
                hideProgressDialog();
                performAccordingToSaveDocumentStatus(saveDocumentInformationResponse);
            }


            @Override
            public void failure(RetrofitError error) {
                // On failure, the queue and upload flags are kept, so tapping save again re-sends
                // the same files.
                hideProgressDialog();
                showAlertDialog(getString(R.string.app_name), getString(R.string.network_failure), false);
            }
        });

    }


    /**
     * Status 1 shows success, stores the returned percentages and clears the queue so the next
     * save does not upload the same files again. Status 2 shows the same message but changes
     * nothing. Any other status gives no feedback.
     */
    private void performAccordingToSaveDocumentStatus(SaveDocumentInformationResponse saveDocumentInformationResponse) {

        int status = saveDocumentInformationResponse.getStatus();

        switch (status) {

            case 1:
                showAlertDialog("", getString(R.string.msg_document_details_success), false);

                SharePreferenceManager sharePreferenceManager = SharePreferenceManager.getInstance(getApplicationContext());
                sharePreferenceManager.setUserInformation("ProfileCompletionPercentage", saveDocumentInformationResponse.getProfileCompletionPercentage());
                sharePreferenceManager.setUserInformation("DocumentsPercentage", saveDocumentInformationResponse.getDocumentsPercentage());


                uploadFileHashMap.clear();

                break;

            case 2:
                showAlertDialog("", getString(R.string.msg_document_details_success), false);

                break;
        }

    }


    private void uploadFileToServer(String filePath, int k) {
        // Splitting on "/" keeps the last path segment. The regex splits only at the last dot,
        // because the lookahead requires the remainder to contain no dot.
        String[] splitFilePath = filePath.split("/");
        String[] splitFileNameExt = splitFilePath[splitFilePath.length - 1].split("\\.(?=[^\\.]+$)");

        SharePreferenceManager sharePreferenceManager = SharePreferenceManager.getInstance(getApplicationContext());
        String userID = sharePreferenceManager.getUserInformation("UserId");
        String userEmail = sharePreferenceManager.getUserInformation("Email");
        String imageNameNew = "";

        // Example: with userID 42, "IMG.photo.png" splits into ["IMG.photo", "png"], and k=2 gives
        // "panCard_42.png". A name with no dot, such as "scan", yields ["scan"], so k=3 gives
        // "idProof_42.scan". The generated name is also stored for the final save request.
        if (k == 1) {
            imageNameNew = "cancelledCheque_" + userID + "." + splitFileNameExt[splitFileNameExt.length - 1];
            uploadChequeFileName = imageNameNew;
        } else if (k == 2) {
            imageNameNew = "panCard_" + userID + "." + splitFileNameExt[splitFileNameExt.length - 1];
            uploadPanFileName = imageNameNew;
        } else if (k == 3) {
            imageNameNew = "idProof_" + userID + "." + splitFileNameExt[splitFileNameExt.length - 1];
            uploadIdFileName = imageNameNew;
        }

        requestUploadProfileImage(imageNameNew, filePath, userEmail, userID, k);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_document_detail);

        // Without restoring these values, a camera result arriving after recreation would find
        // fileUri null and viewid 0.
        if (savedInstanceState != null) {
            fileUri = savedInstanceState.getParcelable("fileUri");
            viewid = savedInstanceState.getInt("viewid", 0);
        }

        findViews();

        SharePreferenceManager sharePreferenceManager = SharePreferenceManager.getInstance(getApplicationContext());
        String bankName = sharePreferenceManager.getUserInformation("BankName");
        String bankAccNo = sharePreferenceManager.getUserInformation("BankAccountNo");
        String ifscCode = sharePreferenceManager.getUserInformation("IfscCode");
        String cancelledChequeFile = sharePreferenceManager.getUserInformation("CancelledChequeFile");
        // Seeding strSelect* with the stored file name lets a section that was saved before pass
        // validation without choosing a new image.
        strSelectCheque = sharePreferenceManager.getUserInformation("CancelledChequeFile");
        String panNo = sharePreferenceManager.getUserInformation("PanNumber");
        String panCardFile = sharePreferenceManager.getUserInformation("PanCardFile");
        strSelectPanCard = sharePreferenceManager.getUserInformation("PanCardFile");
        String idProofNo = sharePreferenceManager.getUserInformation("AddressProofNo");
        String idProofFile = sharePreferenceManager.getUserInformation("AddressProofFile");
        strSelectIdProof = sharePreferenceManager.getUserInformation("AddressProofFile");

        editBankName.setText(bankName);
        editBankAccNo.setText(bankAccNo);
        editIfscCode.setText(ifscCode);
        textSelectCheque.setText(cancelledChequeFile);

        editPanNo.setText(panNo);
        textSelectPanCard.setText(panCardFile);

        editIdProofNo.setText(idProofNo);
        textSelectIdProof.setText(idProofFile);

        // The default is 0, and only the exact value 1 enables a section.
        int isBankDetailsEnabledInt = sharePreferenceManager.getUserInformation("isDocumentDetailsBankDetailsEnabled", 0);
        int isPanDetailsEnabledInt = sharePreferenceManager.getUserInformation("isDocumentDetailsPanCardEnabled", 0);
        int isIdProofDetailsEnabledInt = sharePreferenceManager.getUserInformation("isDocumentDetailsIdProofEnabled", 0);

        if (isBankDetailsEnabledInt == 1)
            isBankDetailsEnabled = true;

        if (isPanDetailsEnabledInt == 1)
            isPanDetailsEnabled = true;

        if (isIdProofDetailsEnabledInt == 1)
            isIdProofDetailsEnabled = true;


        LinearLayout linearBankDetails = (LinearLayout) findViewById(R.id.linear_bank_details);
        LinearLayout linearPanDetails = (LinearLayout) findViewById(R.id.linear_pan_details);
        LinearLayout linearIdProofDetails = (LinearLayout) findViewById(R.id.linear_id_proof_details);

        // Hidden sections are also skipped during validation, because the same flags gate the save
        // checks.
        updateLayoutAsPerFlagsEnabled(linearBankDetails, isBankDetailsEnabled);
        updateLayoutAsPerFlagsEnabled(linearPanDetails, isPanDetailsEnabled);
        updateLayoutAsPerFlagsEnabled(linearIdProofDetails, isIdProofDetailsEnabled);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("fileUri", fileUri);
        outState.putInt("viewid", viewid);
    }

    private void updateLayoutAsPerFlagsEnabled(LinearLayout linearLayout, boolean isLayoutEnabled ){

        // GONE, unlike INVISIBLE, frees the space of a disabled section.
        if (isLayoutEnabled)
            linearLayout.setVisibility(View.VISIBLE);
        else
            linearLayout.setVisibility(View.GONE);

    }


    private void selectImage(final int id) {

        // viewid is set before the dialog opens so onActivityResult can send the result to the
        // right section.
        this.viewid = id;

        final CharSequence[] items = {getString(R.string.take_new_picture), getString(R.string.select_picture_from_gallery), getString(R.string.cancel)};

        AlertDialog.Builder builder = new AlertDialog.Builder(DocumentDetailScreen.this);
        builder.setTitle(getString(R.string.upload_attachment));
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {

                // The choice is matched by label text rather than by index, so the three strings
                // must stay distinct.
                if (items[item].equals(getString(R.string.take_new_picture))) {

                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    fileUri = getOutputMediaFileUri(ApplicationConstant.MEDIA_TYPE_IMAGE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                    // From Lollipop, attaching the Uri as ClipData together with the write-grant
                    // flag lets the camera app write to EXTRA_OUTPUT.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        intent.setClipData(ClipData.newRawUri("", fileUri));
                        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    }

                    startActivityForResult(intent, ApplicationConstant.getPickFromCamera());

                } else if (items[item].equals(getString(R.string.select_picture_from_gallery))) {

                    // The gallery result comes back under the gallery request code and is resolved
                    // in onActivityResult.
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    intent.setType("image/*");
                    startActivityForResult(Intent.createChooser(intent, "Select File"), ApplicationConstant.getPickFromGallery());

                } else if (items[item].equals(getString(R.string.cancel))) {
                    dialog.dismiss();
                }

            }
        });
        builder.show();

    }

    public Uri getOutputMediaFileUri(int type) {
        return Uri.fromFile(getOutputMediaFile(type));
    }

    /**
     * Only builds a path such as DCIM/Camera/yyyyMMdd_HHmmss.jpg; it does not create the file,
     * which the camera writes. It returns null if the directory cannot be created or the type is
     * not MEDIA_TYPE_IMAGE. Two captures in the same second get the same name.
     */
    private static File getOutputMediaFile(int type) {

        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");

        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                Log.d(ApplicationConstant.getImageDirectoryName(), "Oops! Failed create " + ApplicationConstant.getImageDirectoryName() + " directory");
                return null;
            }
        }

        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        File mediaFile = null;

        if (type == ApplicationConstant.MEDIA_TYPE_IMAGE) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator + timeStamp + ".jpg");
        }

        return mediaFile;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled picks are ignored. A camera result reads the path from the saved fileUri
        // rather than from data.
        if (resultCode == RESULT_OK) {

            if (requestCode == ApplicationConstant.getPickFromCamera()) {
                uploadFile(fileUri.getPath());
            } else if (requestCode == ApplicationConstant.getPickFromGallery()) {

                try {
                    // The locally resolved path is tried first. If that file does not exist,
                    // getRealPathFromURI is the fallback, and its errors go to Crashlytics. Errors
                    // in the first attempt are only printed.
                    String filePath = getRealPathFromURILocal(data.getData());
                    File fileLocal = new File(filePath);
                    if (fileLocal.exists()) {
                        uploadFile(filePath);
                    } else {
                        try {
                            uploadFile(getRealPathFromURI(data.getData()));
                        } catch (Exception e) {
                            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                            crashlytics.recordException(e);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        }

    }


    private void uploadFile(String filePath) {

        ImageValidator iv = new ImageValidator();
        // Both a passing ImageValidator check and an existing file are required; otherwise the
        // user sees a toast.
        if (iv.validate(filePath) && new File(filePath).exists()) {

            // The full path is stored for upload while only the file name is shown. A path without
            // "/" is dropped with no message.
            if (filePath.contains("/")) {
                String[] splittedStr = filePath.split("/");
                String fileName = splittedStr[splittedStr.length - 1];

                if (viewid == 1) {
                    strSelectCheque = filePath;
                    textSelectCheque.setText(fileName);
                } else if (viewid == 2) {
                    strSelectPanCard = filePath;
                    textSelectPanCard.setText(fileName);
                } else if (viewid == 3) {
                    strSelectIdProof = filePath;
                    textSelectIdProof.setText(fileName);
                }
            }

        } else Toast.makeText(this, R.string.could_not_attach, Toast.LENGTH_SHORT).show();

    }

    /**
     * Asks the content resolver for the MediaStore DATA column. If there is no cursor, it falls
     * back to the Uri path itself.
     */
    public String getRealPathFromURILocal(Uri contentUri) {

        Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
        String uri;

        if (cursor == null) {
            uri = contentUri.getPath();
        } else {
            try {
                // On an empty cursor the read below throws, and onActivityResult's outer catch
                // absorbs it.
                cursor.moveToFirst();
                uri = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            } finally {
                // The cursor is closed even when the read throws.
                cursor.close();
            }
        }

        // Example: a Uri path "/root/storage/emulated/0/a.jpg" splits into ["", "root", "storage",
        // "emulated", "0", "a.jpg"]. Starting at index 2 rebuilds "/storage/emulated/0/a.jpg".
        if (uri == null) {

            // Rebuild the path from the URI, dropping its first segment
            String[] filePathArray = contentUri.getPath().split("/");

            uri = "";

            try {
                for (int j = 2; j < filePathArray.length; j++) {
                    uri += "/" + filePathArray[j];
                }
            } catch (Exception e) {
                uri = null;
            }
        }
        return uri;

    }


    /**
     * Decodes the whole image into memory and re-encodes it as JPEG at quality 80, so PNG sources
     * are also sent as JPEG bytes. The result is Base64 with DEFAULT flags, which wraps lines, and
     * is prefixed with a data URI header. decodeFile returns null for an undecodable file.
     */
    private String convertFileToByteArrayString(String filePath) {

        Bitmap bm = BitmapFactory.decodeFile(new File(filePath).toString());
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);
        byte[] byteArray = outputStream.toByteArray();
        String base64Encoded = "data:image/jpeg;base64," + Base64.encodeToString(byteArray, Base64.DEFAULT);

        return base64Encoded;
    }


    private void requestUploadProfileImage(String imageName, String imageFilePath, String userEmail, String userID, final int k) {

        // Encoding runs on the main thread after the progress dialog is shown, so large images
        // delay the UI.
        showProgressDialog();

        String fileData = convertFileToByteArrayString(imageFilePath);
        UploadUserProfileImageRequest uploadUserProfileImageRequest = new UploadUserProfileImageRequest(fileData, imageName, 0, userEmail, userID);

        getRestClient().getApiService().uploadUserProfileImage(uploadUserProfileImageRequest, new Callback<UploadUserProfileImageResponse>() {
            @Override
            public void success(UploadUserProfileImageResponse uploadUserProfileImageResponse, Response response) {
                hideProgressDialog();
                // k travels through the callback so the chain continues with the next key.
                performAccordingToFileUploadStatus(uploadUserProfileImageResponse, k);
            }


            @Override
            public void failure(RetrofitError error) {
                hideProgressDialog();
                // A network failure ends the chain, and the detail request is not sent.
                showAlertDialog(getString(R.string.app_name), getString(R.string.network_failure), false);
            }
        });

    }


    private void performAccordingToFileUploadStatus(UploadUserProfileImageResponse uploadUserProfileImageResponse, final int k) {

        int status = uploadUserProfileImageResponse.getStatus();
        // Only status 1 advances the chain; any other status stops it with no message and no
        // detail request.
        if (status == 1) {
            uploadingFilesToServer(String.valueOf(k + 1));
        }

    }


    @Override
    public void onOKClick(boolean isSuccess) {

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


    /**
     * Returns true only when the permission is already held. Otherwise it starts a request and
     * returns false. The rationale check's result is discarded, and callers reach this only on API
     * 23 and above, where requestPermissions exists.
     */
    public boolean checkPermissionGrantedForCamera() {
        boolean granted = false;

        int permissionState = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);

        if (permissionState != PackageManager.PERMISSION_GRANTED) {
            shouldShowRequestPermissionRationale(Manifest.permission.CAMERA);
            requestPermissions(new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSIONS_REQUEST);
            granted = false;

        } else {
            granted = true;
        }

        return granted;
    }

    /**
     * Same pattern as the camera check, but for reading external storage; it runs only after the
     * camera check has passed.
     */
    public boolean checkPermissionGrantedForReadExternalStorage() {
        boolean granted = false;

        int permissionState = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);

        if (permissionState != PackageManager.PERMISSION_GRANTED) {
            shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE);
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, READ_EXTERNAL_STORAGE_PERMISSION_REQUEST);
            granted = false;

        } else {
            granted = true;
        }

        return granted;
    }


}
