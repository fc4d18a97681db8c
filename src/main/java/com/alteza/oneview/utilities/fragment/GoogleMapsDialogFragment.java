/*
 * Shows the "message" argument in a dialog with Install and Cancel buttons. Install calls the host
 * activity's onInstallClick and then dismisses; Cancel only dismisses.
 */
package com.alteza.oneview.utilities.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.alteza.oneview.R;

public class GoogleMapsDialogFragment extends DialogFragment {

    private IGoogleMapsDialogInterface iGoogleMapsDialogInterface;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        final Bundle b = getArguments();
        String message = b.getString("message","");
        // The host activity must implement IGoogleMapsDialogInterface, or this cast throws.
        iGoogleMapsDialogInterface = (IGoogleMapsDialogInterface) getActivity();

        return new AlertDialog.Builder(getActivity()).setIcon(R.mipmap.app_logo)
                .setMessage(message).setPositiveButton(getString(R.string.install), new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // What installing means is left to the host; this dialog only reports the
                        // tap, then closes.
                        iGoogleMapsDialogInterface.onInstallClick();
                        dismiss();
                    }
                }).setNegativeButton(getString(R.string.cancel), (dialogInterface, i) -> dismiss())
                .create();

        }

        public interface IGoogleMapsDialogInterface{
        void onInstallClick();
        }
}
