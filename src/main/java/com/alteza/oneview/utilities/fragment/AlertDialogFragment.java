/*
 * Shows a confirmation dialog with OK and Cancel, built from the "title", "message" and "redirect"
 * arguments. OK passes the redirect flag to the host activity through IAlertYesInterface, while
 * Cancel only dismisses. The show override commits with state loss allowed.
 */
package com.alteza.oneview.utilities.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alteza.oneview.R;

public class AlertDialogFragment extends DialogFragment{
    private boolean redirect=false;
    public AlertDialogFragment(){

    }


    private IAlertYesInterface iAlertYesInterface;
    public interface IAlertYesInterface {
        void onYesClick(boolean redirect);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
       final Bundle b = getArguments();
       // The host activity must implement IAlertYesInterface, or this cast throws.
       iAlertYesInterface=(IAlertYesInterface) getActivity();
       String title=b.getString("title","");
       String message=b.getString("message", "");
       // getBoolean returns false when "redirect" is absent.
       redirect=b.getBoolean("redirect");

        return new AlertDialog.Builder(getActivity()).setIcon(R.mipmap.app_logo)
                .setTitle(title).setMessage(message).setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The callback runs before dismiss, so the host handles the tap while the dialog
                // is still attached.
                iAlertYesInterface.onYesClick(redirect);
                dismiss();
            }
        }).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dismiss();
                    }
                }).create();

        }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Committing with state loss allowed means showing after the host has saved its state does
        // not throw; failures are logged under "DEBUG_2".
        try{
            FragmentTransaction transaction=manager.beginTransaction();
            transaction.add(this,tag);
            transaction.commitAllowingStateLoss();
            Log.i("DEBUG_2","success");
        }catch (Exception e){
            Log.i("DEBUG_2", e.getMessage());
        }
    }
}
