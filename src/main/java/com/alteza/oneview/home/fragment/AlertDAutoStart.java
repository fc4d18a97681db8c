package com.alteza.oneview.home.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.alteza.oneview.R;

/**
 * A dialog with a single Allow button. The host activity must implement IAlertAllowInterface, or
 * the cast in onCreateDialog throws ClassCastException.
 */
public class AlertDAutoStart extends DialogFragment {

    // Use this instance of the interface to deliver action events
    private IAlertAllowInterface iAlertAllowInterface;

    /* The activity that creates an instance of this dialog fragment must
  * implement this interface in order to receive event callbacks. */
    public interface IAlertAllowInterface{

        void onAllowClick();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        String title;
        String message;
        // The dialog must be created with arguments. A missing title or message falls back to an
        // empty string.
        Bundle bundle = getArguments();
        title = bundle.getString("title", "");
        message = bundle.getString("message", "");

        // get a reference to the listeners implemented by the Activity class
        iAlertAllowInterface = (AlertDAutoStart.IAlertAllowInterface) getActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setIcon(R.mipmap.app_logo)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(getString(R.string.allow), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Send the positive button event back to the host activity

                        iAlertAllowInterface.onAllowClick();

                        // The dialog is closed only after the host has handled the click.
                        dismiss();
                    }
                });
        // Create the AlertDialog object and return it
        return builder.create();
    }
}
