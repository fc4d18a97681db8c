package com.alteza.oneview.home.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.alteza.oneview.R;
import com.alteza.oneview.home.AuditLocationsScreen;
import com.alteza.oneview.home.model.AuditLocationModel;

import java.lang.ref.WeakReference;

/**
 * A Yes/No confirmation before acting on an audit location. The host must be an
 * AuditLocationsScreen that implements IAlertYesInterface, because both casts run on it.
 */
public class ApplyAuditDialogFragment extends DialogFragment {

    // Use this instance of the interface to deliver action events
    private IAlertYesInterface iAlertYesInterface;

    private WeakReference<AuditLocationsScreen> auditLocationsScreenWeakReference;

    /* The activity that creates an instance of this dialog fragment must
     * implement this interface in order to receive event callbacks. */
    public interface IAlertYesInterface{

        void onYesClick(AuditLocationModel auditLocationModel);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // get a reference to the listeners implemented by the Activity class
        iAlertYesInterface = (ApplyAuditDialogFragment.IAlertYesInterface) getActivity();
        auditLocationsScreenWeakReference = new WeakReference<>((AuditLocationsScreen) getActivity());
        // Use the Builder class for convenient dialog construction
        String message = "";
        AuditLocationModel auditLocationModel = null;
        Bundle bundle = getArguments();
        // Missing arguments are tolerated here. The message is then empty and the model stays
        // null, and that null is what onYesClick receives.
        if (bundle != null){
            message = bundle.getString("message", "");
            auditLocationModel = bundle.getParcelable("AuditLocationModel");
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // This is an effectively final copy, so the anonymous listener can capture it.
        AuditLocationModel finalAuditLocationModel = auditLocationModel;
        builder
                .setMessage(message)
                .setPositiveButton(auditLocationsScreenWeakReference.get().getString(R.string.yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Send the positive button event back to the host activity

                        iAlertYesInterface.onYesClick(finalAuditLocationModel);

                        dismiss();
                    }
                })
                .setNegativeButton(auditLocationsScreenWeakReference.get().getString(R.string.no), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // No only closes the dialog; the host gets no callback.
                        dismiss();
                    }
                });
        // Create the AlertDialog object and return it
        return builder.create();
    }
}
