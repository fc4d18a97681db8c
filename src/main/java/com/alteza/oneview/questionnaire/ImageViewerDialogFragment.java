/*
 * Opens a white, title-less, cancelable dialog that loads a remote image into a zoomable
 * TouchImageView using Glide. The image file name comes from the fragment arguments under
 * "image_name". The URL is the images base address, then the validation image path, then that
 * name.
 */
package com.alteza.oneview.questionnaire;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.alteza.oneview.R;
import com.alteza.oneview.customviews.TouchImageView;
import com.alteza.oneview.utilities.ApplicationUrl;

public class ImageViewerDialogFragment extends DialogFragment {

    private String imageName = "";

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // A missing key gives null, and null is then joined into the URL as text.
        imageName = getArguments().getString("image_name");

        // setting up the dialog
        Dialog dialog = new Dialog(getActivity());
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_image_viewer);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        dialog.setCancelable(true);
        dialog.show();

        TouchImageView imageView = (TouchImageView)dialog.findViewById(R.id.imageView);

        try {
            // The three parts are joined with no separator added, so the configured paths must
            // supply their own slashes.
            Glide.with(this)
                    .load(ApplicationUrl.getBaseUrlForImages() + ApplicationUrl.getBaseValidationImageUrl() + imageName)
                    .into(imageView);
        }catch(Exception e) {
            // If starting the load fails, the error is only printed and the dialog is still
            // returned, with the image left empty.
            e.printStackTrace();
        }
        return dialog;
    }
}
