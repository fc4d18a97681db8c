/*
 * Shows a declaration dialog whose texts come from the IncomTaxModalResponseModel passed under the
 * "income_tax_model" argument, and submits the user's answer through the REST API. Checking the
 * yes option reveals two attachment rows; each upload icon opens a chooser with request code 1 or
 * 2, and onActivityResult resolves the returned URI to a file path, stores it in filePath1 or
 * filePath2 and sets the matching isAttached flag. On submit, onClick checks the answer, the first
 * file, the second file and the confirmation checkbox in that order, marking the first missing
 * item red. A yes answer reads both files into base64 strings before makeRequestUploadData sends
 * them; a no answer sends empty strings with answer code 0, and the dialog is dismissed only in
 * the success callback.
 */
package com.alteza.oneview.home.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.alteza.oneview.R;
import com.alteza.oneview.network.RestClient;
import com.alteza.oneview.network.requestmodel.IncomeTaxDecQuesSubmissionRequest;
import com.alteza.oneview.network.responsemodel.AuditApplyResponse;
import com.alteza.oneview.network.responsemodel.IncomTaxModalResponseModel;
import com.alteza.oneview.utilities.ApplicationConstant;
import com.alteza.oneview.utilities.ApplicationUrl;
import com.alteza.oneview.utilities.FileUtils;
import com.alteza.oneview.utilities.SharePreferenceManager;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class IncomeTaxDeclationModal extends DialogFragment implements View.OnClickListener {

    TextView tv_it_user_description, tv_it_user_ques1, tv_it_user_ques2, tv_it_user_ques3, tvUserName, tv_file_name_2, tv_file_name_1;
    RadioButton rg_ques_yes, rg_no;
    RadioGroup rg_ques;
    Button btn_submit;
    ImageView iv_upload1, iv_upload2;
    CheckBox cb_confirmation;
    LinearLayout ll1, ll2;
    /**
     * Absolute paths of the chosen files; empty until onActivityResult resolves a URI for request
     * code 1 or 2, and replaced if the user picks again.
     */
    String filePath1 = "", filePath2 = "";
    Dialog dialog;
    /**
     * Set true only when a pick resolves to an existing file and never set back to false, so
     * choosing no and then yes again keeps earlier attachments valid for submit.
     */
    boolean isAttached1, isAttached2;
    /**
     * Read from preferences in onCreateDialog and handed to makeRequestUploadData, which also
     * sends it to the RestClient.
     */
    String userId;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // The arguments must carry a Serializable IncomTaxModalResponseModel under this key; its
        // text fields fill the description, question, upload labels and checkbox below.
        IncomTaxModalResponseModel incomTaxModalResponseModel = (IncomTaxModalResponseModel) getArguments().getSerializable("income_tax_model");

        dialog = new Dialog(getActivity());
        // requestFeature must run before setContentView, since Android rejects window features
        // requested after content is added.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_incometax_modal);

        tvUserName = (TextView) dialog.findViewById(R.id.tv_it_user_name);
        tv_it_user_description = (TextView) dialog.findViewById(R.id.tv_it_user_description);
        tv_it_user_ques1 = (TextView) dialog.findViewById(R.id.tv_it_user_ques1);
        tv_file_name_1 = (TextView) dialog.findViewById(R.id.tv_file_name_1);
        tv_file_name_2 = (TextView) dialog.findViewById(R.id.tv_file_name_2);
        rg_ques = (RadioGroup) dialog.findViewById(R.id.rg_ques);
        rg_ques_yes = (RadioButton) dialog.findViewById(R.id.rg_ques_yes);
        rg_no = (RadioButton) dialog.findViewById(R.id.rg_no);
        tv_it_user_ques2 = (TextView) dialog.findViewById(R.id.tv_it_user_ques2);
        iv_upload1 = (ImageView) dialog.findViewById(R.id.iv_upload1);
        tv_it_user_ques3 = (TextView) dialog.findViewById(R.id.tv_it_user_ques3);
        iv_upload2 = (ImageView) dialog.findViewById(R.id.iv_upload2);
        cb_confirmation = (CheckBox) dialog.findViewById(R.id.cb_confirmation);
        ll1 = (LinearLayout) dialog.findViewById(R.id.ll1);
        ll2 = (LinearLayout) dialog.findViewById(R.id.ll2);
        tv_it_user_description.setText(incomTaxModalResponseModel.getSummaryText());
        tv_it_user_ques1.setText(incomTaxModalResponseModel.getQuestText());
        tv_it_user_ques2.setText(incomTaxModalResponseModel.getFileUploadText1());
        tv_it_user_ques3.setText(incomTaxModalResponseModel.getFileUploadText2());
        cb_confirmation.setText(incomTaxModalResponseModel.getDeclarationText());

        btn_submit = (Button) dialog.findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(this);
        iv_upload1.setOnClickListener(this);
        iv_upload2.setOnClickListener(this);

        SharePreferenceManager sharePreferenceManager = SharePreferenceManager.getInstance(this.getActivity().getApplicationContext());
        // Stored as text; makeRequestUploadData later parses it with Integer.parseInt, so it must
        // hold a decimal number.
        userId = sharePreferenceManager.getUserInformation("UserId");
        String firstName = sharePreferenceManager.getUserInformation("FirstName");

        tvUserName.setText("Dear " + firstName);

        // The upload questions and their rows start hidden and appear only once the yes option is
        // checked.
        tv_it_user_ques2.setVisibility(View.GONE);
        tv_it_user_ques3.setVisibility(View.GONE);
        ll1.setVisibility(View.GONE);
        ll2.setVisibility(View.GONE);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        dialog.setCancelable(false);

        // Yes shows both upload questions and rows; any other check hides them and resets all
        // three question colours to black, clearing red marks set by onClick. Attachments picked
        // earlier are kept.
        rg_ques.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (group.getCheckedRadioButtonId() == R.id.rg_ques_yes) {
                    tv_it_user_ques1.setTextColor(getResources().getColor(R.color.black));
                    tv_it_user_ques2.setVisibility(View.VISIBLE);
                    tv_it_user_ques3.setVisibility(View.VISIBLE);
                    ll1.setVisibility(View.VISIBLE);
                    ll2.setVisibility(View.VISIBLE);
                } else {
                    tv_it_user_ques1.setTextColor(getResources().getColor(R.color.black));
                    tv_it_user_ques2.setTextColor(getResources().getColor(R.color.black));
                    tv_it_user_ques3.setTextColor(getResources().getColor(R.color.black));
                    tv_it_user_ques2.setVisibility(View.GONE);
                    tv_it_user_ques3.setVisibility(View.GONE);
                    ll1.setVisibility(View.GONE);
                    ll2.setVisibility(View.GONE);
                }
            }
        });

        // Turns the red error colour back to black once the box is ticked; unticking does not
        // change the colour.
        cb_confirmation.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cb_confirmation.setTextColor(getResources().getColor(R.color.black));
                }
            }
        });
        dialog.show();
        return dialog;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Validation stops at the first gap: no answer marks question 1 red; for yes, a
            // missing first file marks question 2 red, then a missing second file marks question 3
            // red; an unticked box marks the checkbox red. A request goes out only when every
            // check for the chosen answer passes.
            case R.id.btn_submit:
                if ((rg_ques.getCheckedRadioButtonId() == R.id.rg_ques_yes) || (rg_ques.getCheckedRadioButtonId() == R.id.rg_no)) {
                    if (rg_ques.getCheckedRadioButtonId() == R.id.rg_ques_yes) {

                        if (isAttached1) {
                            if (isAttached2) {
                                if (cb_confirmation.isChecked()) {

                                    // This dialog covers only the file reading and encoding;
                                    // makeRequestUploadData opens its own progress dialog for the
                                    // network call.
                                    final ProgressDialog progressDialog = ProgressDialog.show(getActivity(), "", "Uploading. Please wait...", true);
                                    try {
                                        // A read failure surfaces as a RuntimeException from
                                        // convertFileToByteArrayString and lands in the catch
                                        // below, which shows the upload-failed toast and sends
                                        // nothing.
                                        String byteFile1 = convertFileToByteArrayString(filePath1);
                                        String byteFile2 = convertFileToByteArrayString(filePath2);
                                        // The last path segment is the file name, e.g.
                                        // /storage/emulated/0/Download/form.pdf gives form.pdf.
                                        String filename1 = filePath1.split("/")[filePath1.split("/").length - 1];
                                        String filename2 = filePath2.split("/")[filePath2.split("/").length - 1];

                                        progressDialog.dismiss();
                                        progressDialog.cancel();

                                        makeRequestUploadData(userId, byteFile1, byteFile2, 1, filename1, filename2); // Question 1 answered yes

                                    } catch (Exception e) {
                                        progressDialog.dismiss();
                                        progressDialog.cancel();
                                        Toast.makeText(getActivity().getApplicationContext(), getActivity().getResources().getString(R.string.err_msg_upload_failed), Toast.LENGTH_LONG).show();
                                    }

                                } else {
                                    cb_confirmation.setTextColor(getResources().getColor(R.color.redColor));
                                }
                            } else {
                                tv_it_user_ques3.setTextColor(getResources().getColor(R.color.redColor));
                            }
                        } else {
                            tv_it_user_ques2.setTextColor(getResources().getColor(R.color.redColor));
                        }
                    } else {
                        if (cb_confirmation.isChecked()) {

                            // A no answer needs no files, so empty data and names are sent with
                            // answer code 0.
                            makeRequestUploadData(userId, "", "", 0, "", ""); // Question 1 answered no

                        } else {
                            cb_confirmation.setTextColor(getResources().getColor(R.color.redColor));
                        }
                    }
                } else {
                    tv_it_user_ques1.setTextColor(getResources().getColor(R.color.redColor));
                }
                break;

            case R.id.iv_upload1:
                // From API 23 (M) the write-storage permission is checked at run time; if it is
                // not yet granted the check requests it and the chooser is not opened, so the user
                // has to tap the icon again after granting.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                    if (checkPermissionGrantedForWriteExternalStorage()) {
                        selectImage(1);
                    }
                } else {

                    selectImage(1);

                }
                break;

            case R.id.iv_upload2:
                // Same permission gate as the first icon, but the chooser result comes back with
                // request code 2.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                    if (checkPermissionGrantedForWriteExternalStorage()) {
                        selectImage(2);
                    }
                } else {

                    selectImage(2);

                }
                break;
        }
    }

    /**
     * Checking Permission For WRITE_EXTERNAL_STORAGE
     * */
    public boolean checkPermissionGrantedForWriteExternalStorage() {

        boolean permission_Granted = true;

        // Returns true only when the permission is already granted; otherwise it starts a
        // permission request and returns false at once without waiting for the user's answer,
        // which arrives through the fragment's permission callback with
        // WRITE_EXTERNAL_STORAGE_PERMISSION_REQUEST.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            permission_Granted = false;

            shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, ApplicationConstant.WRITE_EXTERNAL_STORAGE_PERMISSION_REQUEST);
        }
        return permission_Granted;
    }


    /**
     * Sends the declaration to saveIncomeTaxDecFiles and shows a progress dialog until Retrofit
     * calls back. ansCheck is 1 for yes with both base64 files and names, 0 for no with empty
     * strings.
     */
    private void makeRequestUploadData(String userId, String byteFile1, String byteFile2, int ansCheck, String filename1, String filename2) {
        final ProgressDialog progressDialog = ProgressDialog.show(getActivity(), "", "Uploading. Please wait...", true);

        SharePreferenceManager sharePreferenceManager = SharePreferenceManager.getInstance(this.getActivity().getApplicationContext());
        String authKey = sharePreferenceManager.getUserInformation("OauthToken");

        // A new RestClient is built for each call from the base URL plus the service path, with
        // the stored OauthToken and the user id.
        RestClient restClient = new RestClient(ApplicationUrl.getBaseUrl() + ApplicationUrl.getBaseWebserviceUrl(), authKey, userId);

        // Integer.parseInt throws NumberFormatException if the stored UserId is not numeric,
        // before any request is made.
        IncomeTaxDecQuesSubmissionRequest incomeTaxSubmit = new IncomeTaxDecQuesSubmissionRequest(Integer.parseInt(userId), byteFile1, byteFile2, filename1, filename2, ansCheck);

        restClient.getApiService().saveIncomeTaxDecFiles(incomeTaxSubmit, new Callback<AuditApplyResponse>() {
            @Override
            public void success(AuditApplyResponse auditApplyResponse, Response response) {
                Log.d("", "");
                // The response body is not inspected, so any reply routed to success closes both
                // the progress dialog and the declaration dialog.
                progressDialog.dismiss();
                progressDialog.cancel();
                dialog.dismiss();
            }

            @Override
            public void failure(RetrofitError error) {
                // The fragment may be detached when the callback arrives; the progress dialog is
                // dismissed either way and the declaration dialog stays open so the user can
                // submit again.
                if (getActivity() != null) {
                    Toast.makeText(getActivity().getApplicationContext(), getActivity().getResources().getString(R.string.err_msg_upload_failed), Toast.LENGTH_LONG).show();
                }
                progressDialog.dismiss();
                progressDialog.cancel();
            }

        });

    }

    /**
     * Reads the whole file into one array sized by File.length() and returns it base64-encoded
     * behind a data:image/jpeg header, whatever the file type. Example: a 3-byte file gives 4
     * base64 characters plus the newline that Base64.DEFAULT appends.
     */
    private String convertFileToByteArrayString(String path) {

        File file = new File(path);

        // Get the size of the file
        long length = file.length();

        byte[] bytes = new byte[(int) length];

        try {

            BufferedInputStream is = new BufferedInputStream(new FileInputStream(file));
            // A single read() call may return fewer bytes than asked; a short read is treated as
            // an error below rather than retried.
            int read = is.read(bytes, 0, (int) length);

            is.close();

            if (read < length) {
                throw new IOException("Incomplete read: " + path);
            }

        } catch (FileNotFoundException e) {
            // Both checked exceptions are rethrown unchecked so the caller's catch (Exception) in
            // onClick handles them.
            throw new RuntimeException(e);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }

        return "data:image/jpeg;base64," + Base64.encodeToString(bytes, Base64.DEFAULT);
    }

    private Intent getFileChooserIntent() {
        String[] mimeTypes = {"image/*", "application/pdf"};
        Intent i = new Intent(Intent.ACTION_PICK);
        i.setType("image/*|application/pdf");
        i.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        return i;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("", "");

        // A cancelled pick leaves the previous selection untouched. Request codes 1 and 2 are the
        // viewType values given to selectImage, one per attachment slot.
        if (resultCode == Activity.RESULT_OK) {

            switch (requestCode) {
                case 1:
                    String realPathFromURI1 = getRealPathFromURI(data.getData());

                    // getRealPathFromURI returns an empty string when no existing file is found,
                    // so a failed resolution keeps any earlier attachment and its flag.
                    if (realPathFromURI1 != null && !realPathFromURI1.equalsIgnoreCase("")) {
                        filePath1 = realPathFromURI1;

                        isAttached1 = true;
                        String filename = filePath1.split("/")[filePath1.split("/").length - 1];
                        tv_file_name_1.setText(filename);
                        // Clears the red mark onClick sets on this question while its file is
                        // missing.
                        tv_it_user_ques2.setTextColor(getResources().getColor(R.color.black));
                    }
                    break;

                case 2:
                    String realPathFromURI2 = getRealPathFromURI(data.getData());

                    if (realPathFromURI2 != null && !realPathFromURI2.equalsIgnoreCase("")) {
                        filePath2 = realPathFromURI2;

                        isAttached2 = true;
                        String filename2 = filePath2.split("/")[filePath2.split("/").length - 1];
                        tv_file_name_2.setText(filename2);
                        // Clears the red mark onClick sets on the second upload question while its
                        // file is missing.
                        tv_it_user_ques3.setTextColor(getResources().getColor(R.color.black));
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Tries several ways to turn a picked URI into an absolute path and returns the first that
     * names an existing file, or "" after showing a toast. Order: a path built under
     * WHATSAPP_FOLDER when the URI string contains that folder name, then the MediaStore DATA
     * column, then getRealPathFromURIFileExplorer for paths holding a colon, then
     * FileUtils.getRealPath.
     */
    public String getRealPathFromURI(Uri contentURI) {

        String filePath = "";
        String externalStorageDirectoryPath = Environment.getExternalStorageDirectory().getPath();
        String WHATSAPP_FOLDER = externalStorageDirectoryPath + "/WhatsApp/Media/WhatsApp";

        // The Private checks come first because a private-folder URI also contains the plain
        // Video, Audio or Images keyword. E.g. a URI containing Images and Private gives
        // WHATSAPP_FOLDER + " Images/Private/".
        if (contentURI.toString().contains("WhatsApp")) {

            if (contentURI.toString().contains("Video") && contentURI.toString().contains("Private")) {

                WHATSAPP_FOLDER = WHATSAPP_FOLDER + " Video/Private/";

            } else if (contentURI.toString().contains("Audio") && contentURI.toString().contains("Private")) {

                WHATSAPP_FOLDER = WHATSAPP_FOLDER + " Audio/Private/";

            } else if (contentURI.toString().contains("Images") && contentURI.toString().contains("Private")) {

                WHATSAPP_FOLDER = WHATSAPP_FOLDER + " Images/Private/";

            } else if (contentURI.toString().contains("Video")) {

                WHATSAPP_FOLDER = WHATSAPP_FOLDER + " Video/";

            } else if (contentURI.toString().contains("Audio")) {

                WHATSAPP_FOLDER = WHATSAPP_FOLDER + " Audio/";

            } else if (contentURI.toString().contains("Images")) {

                WHATSAPP_FOLDER = WHATSAPP_FOLDER + " Images/";

            }

            String[] tmp = contentURI.toString().split("/");

            // Encoded URIs separate segments with %2F, so the last piece after splitting on it is
            // the file name; otherwise the last / segment is used.
            if (contentURI.toString().contains("%2F")) {
                tmp = contentURI.toString().split("%2F");
            }
            String filename = tmp[tmp.length - 1];

            File f = new File(WHATSAPP_FOLDER + filename);
            // If the built path does not exist, resolution falls through to the MediaStore query
            // below.
            if (f.exists()) {
                return WHATSAPP_FOLDER + filename;
            }
        }

        String[] filePathColumn = {MediaStore.Images.Media.DATA};

        Cursor cursor = getActivity().getContentResolver().query(contentURI, filePathColumn, null, null, null);
        // With no cursor, no row, no DATA column or a null value, the URI's own path is used
        // instead.
        if (cursor == null) {
            filePath = contentURI.getPath();
        } else {
            boolean hasRow = cursor.moveToFirst();
            int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);

            if (!hasRow || column_index < 0 || cursor.isNull(column_index)) {
                filePath = contentURI.getPath();
            } else {
                filePath = cursor.getString(column_index);
            }
            cursor.close();
        }

        // A colon marks a document ID such as primary:Download/a.pdf, which
        // getRealPathFromURIFileExplorer resolves; an exception or empty result keeps the path
        // found above.
        if (filePath.contains(":")) {
            try {
                String filePath1 = getRealPathFromURIFileExplorer(contentURI);
                if (!filePath1.equalsIgnoreCase("") && filePath1 != null) {
                    filePath = filePath1;
                }
            } catch (Exception e) {
                // fall back to the path resolved above
            }
        }

        // Last attempt: FileUtils.getRealPath is tried only when no earlier step produced an
        // existing file.
        File f = new File(filePath);
        if (!(f.exists())) {
            filePath = FileUtils.getRealPath(getActivity().getApplicationContext(), contentURI);
        }

        f = new File(filePath);
        if (f.exists()) {
            return filePath;
        } else {
            Toast.makeText(getActivity().getApplicationContext(), getActivity().getApplicationContext().getString(R.string.filePathError), Toast.LENGTH_LONG).show();
            return "";
        }
    }

    /**
     * Resolves a documents-provider URI to a file path on API 19 and later, returning "" below
     * that or when nothing is found. An external-storage ID like primary:Download/a.pdf becomes
     * the storage root plus /Download/a.pdf; a media ID like image:42 is looked up by _ID in the
     * matching MediaStore table.
     */
    public String getRealPathFromURIFileExplorer(Uri contentUri) {
        String result = "";
        if (Build.VERSION.SDK_INT >= 19) {
            String docId = DocumentsContract.getDocumentId(contentUri);
            if (isExternalStorageDocument(contentUri)) {
                // split[1] needs a colon in the ID; without one the index throws, and
                // getRealPathFromURI's catch keeps its earlier path.
                String[] split = docId.split(":");
                result = Environment.getExternalStorageDirectory() + "/" + split[1];
            } else {
                // Keeps only the part after the last slash, so an ID holding a path is reduced to
                // its final segment.
                if (docId != null && docId.contains("/")) {

                    String[] tmp = docId.split("/");

                    docId = tmp[tmp.length - 1];

                }
                String id = docId;
                if (docId.contains(":")) {
                    id = docId.split(":")[1];
                }

                Cursor cursor = null;
                String[] column = {MediaStore.Images.Media.DATA};

                // The prefix before the colon picks the table; any other prefix leaves cursor null
                // and the result empty. E.g. video:7 queries the video table for _ID 7.
                String type = docId.split(":")[0];
                if (type.equalsIgnoreCase("image")) {

                    cursor = getActivity().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, column, MediaStore.MediaColumns._ID + "=?", new String[]{id}, null);

                } else if (type.equalsIgnoreCase("video")) {

                    cursor = getActivity().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, column, MediaStore.MediaColumns._ID + "=?", new String[]{id}, null);

                } else if (type.equalsIgnoreCase("audio")) {
                    cursor = getActivity().getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, column, MediaStore.MediaColumns._ID + "=?", new String[]{id}, null);
                }

                if (cursor != null) {

                    String filePath = "";
                    int column_index = cursor.getColumnIndex(column[0]);

                    // With no matching row filePath stays "", so the result is empty.
                    if (cursor.moveToFirst()) {

                        if (cursor.isNull(column_index)) {
                            filePath = "";
                        } else {
                            filePath = cursor.getString(column_index);
                        }
                    }

                    result = filePath;
                    cursor.close();

                }

            }
        }
        return result;
    }

    /**
     * Matches the authority of the platform's external-storage documents provider.
     */
    private static boolean isExternalStorageDocument(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    /**
     * Offers an image or a PDF pick; viewType is passed on as the request code so onActivityResult
     * knows which slot to fill. Choices are matched by label text, so the three labels must stay
     * distinct.
     */
    private void selectImage(int viewType) {
        final CharSequence[] items = {"Attach Image", "Attach PDF", getString(R.string.cancel)};
        final int viewT = viewType;
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.upload_attachment));
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals("Attach PDF")) {
                    // PDFs come through ACTION_GET_CONTENT with CATEGORY_OPENABLE so only openable
                    // documents are listed, while images are picked from the MediaStore images
                    // collection.
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("application/pdf");
                    intent.addCategory(Intent.CATEGORY_OPENABLE);

                    startActivityForResult(
                            Intent.createChooser(intent, "Select File"),
                            viewT);
                } else if (items[item].equals("Attach Image")) {
                    Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    i.setType("image/*");
                    startActivityForResult(Intent.createChooser(i, "Select File"),
                            viewT);
                } else if (items[item].equals(getString(R.string.cancel))) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }
}
