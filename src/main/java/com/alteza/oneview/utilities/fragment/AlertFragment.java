/*
 * Shows a plain alert with the "title" and "message" arguments and a single OK button that only
 * dismisses it; nothing is reported back to the host.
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

public class AlertFragment extends DialogFragment{
    private boolean redirect=false;
    public AlertFragment(){

    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
       final Bundle b = getArguments();
       // Missing keys yield empty strings, so the dialog still builds without a title or message.
       String title=b.getString("title","");
       String message=b.getString("message", "");

        return new AlertDialog.Builder(getActivity()).setTitle(title)
                .setMessage(message).setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The OK tap only closes the dialog; no callback reaches the host.
                        dismiss();
                    }
                }).create();

        }

}
