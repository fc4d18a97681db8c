/*
 * Shows a white, title-less dialog where the user types a one-time code and checks it against the
 * code passed in the fragment arguments under "otp". onCreateDialog must run first: it casts the
 * host activity to IOTPDialogInterface, reads the expected code and routes clicks on the close
 * image and the confirm button to onClick. A matching entry reports true to the activity, hides
 * the soft keyboard and closes the dialog. A wrong entry shows the error text and leaves the
 * dialog open.
 */
package com.alteza.oneview.profile.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.alteza.oneview.R;

public class OTPDialogFragment extends DialogFragment implements OnClickListener {

    private Button btnConfirm;
    private EditText editOtp;
    private TextView textErrOtp;
    private IOTPDialogInterface iOTPDialogInterface;
    private int otp = 0;
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // The host activity must implement IOTPDialogInterface, otherwise this cast throws
        // ClassCastException.
        iOTPDialogInterface = (IOTPDialogInterface) getActivity();

        // The fragment must be created with arguments; a missing "otp" key leaves 0, so an entry
        // of "0" would then match.
        otp = getArguments().getInt("otp",0);
        // setting up the dialog
        Dialog dialog = new Dialog(getActivity());
        // Window features must be requested before setContentView, or Android throws.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_otp_fragment);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));

        // getting the dialog views
        ImageView imgClose = (ImageView)dialog.findViewById(R.id.img_close);
        textErrOtp = (TextView) dialog.findViewById(R.id.text_err_otp);
        // INVISIBLE keeps the error line's space, so the layout does not shift when a wrong code
        // later shows it.
        textErrOtp.setVisibility(View.INVISIBLE);

        editOtp = (EditText) dialog.findViewById(R.id.edit_otp);
        btnConfirm = (Button) dialog.findViewById(R.id.btn_confirm);
        btnConfirm.setOnClickListener(this);
        imgClose.setOnClickListener(this);

        return dialog;
    }



    @Override
    public void onClick(View view) {
        switch (view.getId())
        {
            case R.id.img_close:
                this.dismiss();
                break;
            case R.id.btn_confirm:
                // Blank or whitespace-only input is ignored with no message; the length test adds
                // nothing once the trimmed text is known to be non-empty.
                if(!editOtp.getText().toString().trim().equals("")&& editOtp.getText().toString().length()>0 )
                {
                    // The check compares text, not numbers: with otp 4821, " 4821 " matches after
                    // trimming, but "04821" does not.
                    if (editOtp.getText().toString().trim().compareTo(String.valueOf(otp))==0)
                    {
                        // The result is sent before the keyboard is hidden and the dialog
                        // dismissed.
                        iOTPDialogInterface.onConfirmClick(true);
                        hideSoftKeyboard();
                        dismiss();
                    }
                    else {
                        textErrOtp.setVisibility(View.VISIBLE);
                    }
                }
                break;
        }
    }

    public void hideSoftKeyboard() {
        // The keyboard is hidden only when the activity has a focused view; the token comes from
        // the code field's window.
        if(getActivity().getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(editOtp.getWindowToken(), 0);
        }
    }

    /**
     * The host activity implements this; the code here only ever passes true.
     */
    public interface IOTPDialogInterface {
        void onConfirmClick(boolean isClick);
    }
}
