/*
 * Shows a custom untitled dialog on a white background that explains the timeliness effect of
 * declining and offers cancel and proceed actions. onCreateDialog reads the timeliness value and
 * campaignLocationId from the arguments into fields. On proceed, onClick passes both values to the
 * host activity through IAssignedDialogInterface.onDeclineClick, then dismisses. If the host does
 * not implement the interface, the cast failure is only printed and the field stays null, so
 * proceed would then throw NullPointerException.
 */
package com.alteza.oneview.home.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.alteza.oneview.R;

public class AssignedDialogFragment extends DialogFragment implements View.OnClickListener {

    private IAssignedDialogInterface iAssignedDialogInterface;
    private EditText editMessage;
    private TextView textError, textTImelinessPercent;
    private int campaignLocationId;
    private double timeLinessPercent;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        try{
            iAssignedDialogInterface = (IAssignedDialogInterface) getActivity();
        } catch (Exception ex){
            ex.printStackTrace();
        }

        Bundle bundle = this.getArguments();
        // Arguments must be set before showing, or getArguments returns null and this throws;
        // missing keys fall back to 0.
        timeLinessPercent = bundle.getDouble("timeliness", 0);
        campaignLocationId = bundle.getInt("campaignLocationId", 0);

        Dialog dialog = new Dialog(getActivity());
        // requestFeature must run before setContentView, otherwise Android throws an
        // AndroidRuntimeException.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_assigned_fragment);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        dialog.show();

        editMessage = dialog.findViewById(R.id.edit_message);
        TextView textCancel = dialog.findViewById(R.id.text_cancel);
        TextView textProceed = dialog.findViewById(R.id.text_proceed);
        textError = dialog.findViewById(R.id.text_error);
        textTImelinessPercent = dialog.findViewById(R.id.text_timeliness_percentage);
        // Builds the sentence around the percentage, for example 85.5 gives the first instruction
        // string, " 85.5% ", then the second one.
        textTImelinessPercent.setText(getString(R.string.decline_instructions)
                                            + " " + timeLinessPercent + "% "+
                                            getString(R.string.decline_instructions_next));

        textCancel.setOnClickListener(this);
        textProceed.setOnClickListener(this);

        return dialog;
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; both cancel and proceed close the dialog, and only proceed
        // notifies the host. The message field and error view are not read here.
        switch (v.getId()){
            case R.id.text_cancel:
                dismiss();
                break;

            case R.id.text_proceed:
                iAssignedDialogInterface.onDeclineClick(campaignLocationId, timeLinessPercent);
                dismiss();
                break;
        }
    }

    public interface IAssignedDialogInterface{
        void onDeclineClick(int campaignLocationID, double timeliness);
    }

}
