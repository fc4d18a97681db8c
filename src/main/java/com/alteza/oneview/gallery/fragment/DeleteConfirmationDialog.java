/*
 * Shows a confirmation dialog for deleting the gallery files passed in its arguments under
 * "lstData", with a title and message worded from the file count and the first file's name. The
 * host activity serves as the IDeleteConfirmation callback. Tapping Ok calls its
 * onDeleteConfirmation and then dismisses the dialog, while Cancel only dismisses it. The dialog
 * deletes nothing itself, and whatever the host does on confirmation is outside this class.
 */
package com.alteza.oneview.gallery.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.alteza.oneview.R;
import com.alteza.oneview.gallery.interfaces.IDeleteConfirmation;
import com.alteza.oneview.gallery.model.GalleryFileModel;

import java.util.ArrayList;

public class DeleteConfirmationDialog extends DialogFragment implements View.OnClickListener {

    private TextView tv_Cancel, tv_Ok;
    private TextView tv_Title, tv_Message;
    /**
     * Files to be deleted, read from the arguments; only the list size and the first element's
     * file name are used here.
     */
    private ArrayList<GalleryFileModel> lstDeleteUpload;
    private IDeleteConfirmation iDeleteConfirmation;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The host activity must implement IDeleteConfirmation, or this cast throws
        // ClassCastException when the dialog is built.
        iDeleteConfirmation = (IDeleteConfirmation) getActivity();
        lstDeleteUpload = getArguments().getParcelableArrayList("lstData");

        Dialog dialog = new Dialog(getActivity());
        // Android requires requestFeature before setContentView, and the window throws if a
        // feature is requested after content has been added, so these two calls must stay in this
        // order.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_delete_confirmation);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        dialog.show();
        tv_Cancel = (TextView) dialog.findViewById(R.id.tv_Cancel);
        tv_Ok = (TextView) dialog.findViewById(R.id.tv_Ok);
        tv_Title = (TextView) dialog.findViewById(R.id.tv_title);
        tv_Title.setText(getTitle(lstDeleteUpload));
        tv_Message = (TextView) dialog.findViewById(R.id.tv_message);
        tv_Message.setText(getMessage(lstDeleteUpload));
        tv_Cancel.setOnClickListener(this);
        tv_Ok.setOnClickListener(this);
        return dialog;
    }

    /**
     * Picks the noun by testing the first file name for ".1vp", then ".1vv", then ".1va", using
     * the plural when more than one file is listed. The list must hold at least one item, since
     * get(0) is read in both branches. A name matching none of the three falls through to the
     * fixed English text below.
     */
    private String getMessage(ArrayList<GalleryFileModel> lstDeleteUpload) {
        if (lstDeleteUpload.size() > 1) {
            if (lstDeleteUpload.get(0).getFileName().contains(".1vp")) {
                return getString(R.string.deleteMessage, getString(R.string.photos));
            } else if (lstDeleteUpload.get(0).getFileName().contains(".1vv")) {
                return getString(R.string.deleteMessage, getString(R.string.videos));
            } else if (lstDeleteUpload.get(0).getFileName().contains(".1va")) {
                return getString(R.string.deleteMessage, getString(R.string.recordings));
            }
        } else {
            if (lstDeleteUpload.get(0).getFileName().contains(".1vp")) {
                return getString(R.string.deleteMessage, getString(R.string.photo));
            } else if (lstDeleteUpload.get(0).getFileName().contains(".1vv")) {
                return getString(R.string.deleteMessage, getString(R.string.video));
            } else if (lstDeleteUpload.get(0).getFileName().contains(".1va")) {
                return getString(R.string.deleteMessage, getString(R.string.recording));
            }
        }
        return "Selected files will be deleted." + "This action cannot be undone.";
    }

    /**
     * Builds the title from R.string.deleteTitle with the count as a string and a noun chosen as
     * in getMessage. For example, three files whose first name contains ".1vv" pass "3" and
     * R.string.videos. Other files in a mixed list never change the noun.
     */
    private String getTitle(ArrayList<GalleryFileModel> lstDeleteUpload) {
        if (lstDeleteUpload.size() > 1) {
            if (lstDeleteUpload.get(0).getFileName().contains(".1vp")) {
                return getString(R.string.deleteTitle, lstDeleteUpload.size() + "", getString(R.string.photos));
            } else if (lstDeleteUpload.get(0).getFileName().contains(".1vv")) {
                return getString(R.string.deleteTitle, lstDeleteUpload.size() + "", getString(R.string.videos));
            } else if (lstDeleteUpload.get(0).getFileName().contains(".1va")) {
                return getString(R.string.deleteTitle, lstDeleteUpload.size() + "", getString(R.string.recordings));
            }
        } else {
            if (lstDeleteUpload.get(0).getFileName().contains(".1vp")) {
                return getString(R.string.deleteTitle, lstDeleteUpload.size() + "", getString(R.string.photo));
            } else if (lstDeleteUpload.get(0).getFileName().contains(".1vv")) {
                return getString(R.string.deleteTitle, lstDeleteUpload.size() + "", getString(R.string.video));
            } else if (lstDeleteUpload.get(0).getFileName().contains(".1va")) {
                return getString(R.string.deleteTitle, lstDeleteUpload.size() + "", getString(R.string.recording));
            }
        }
        return "Delete files?";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_Cancel:
                this.dismiss();
                break;

            // The callback takes no arguments, so the host must already know which files were
            // selected; nothing from lstDeleteUpload is passed back from here.
            case R.id.tv_Ok:
                iDeleteConfirmation.onDeleteConfirmation();
                this.dismiss();
                break;
        }
    }
}
