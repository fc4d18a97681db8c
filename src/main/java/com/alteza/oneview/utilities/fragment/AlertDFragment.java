/*
 * Shows a one-button alert built from the "title", "message" and "redirect" entries of the
 * arguments bundle. On OK it passes the redirect flag to the host activity, if that activity
 * implements IAlertOKInterface, and then dismisses.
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

public class AlertDFragment extends DialogFragment{
    /**
     * Read from the "redirect" argument in onCreateDialog and handed back unchanged on OK;
     * getBoolean yields false when the key is absent.
     */
    private boolean redirect=false;
    public AlertDFragment(){

    }

    private IAlertOKInterface iAlertOKInterface;
    public interface IAlertOKInterface {
        void onOKClick(boolean redirect);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
       final Bundle b = getArguments();
       String title=b.getString("title","");
       String message=b.getString("message", "");
       redirect=b.getBoolean("redirect");

        // A host activity that implements IAlertOKInterface is told of the OK tap.
        iAlertOKInterface = getActivity() instanceof IAlertOKInterface ? (IAlertOKInterface) getActivity() : null;

          return new AlertDialog.Builder(getActivity()).setIcon(R.mipmap.app_logo)
            .setTitle(title).setMessage(message).setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A host that does not implement the interface gets no callback, but the
                        // dialog still closes.
                        if (iAlertOKInterface != null) iAlertOKInterface.onOKClick(redirect);
                        dismiss();
                    }
                }).create();

        }

}
