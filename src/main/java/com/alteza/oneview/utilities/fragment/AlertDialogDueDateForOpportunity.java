/*
 * Collects a due date for an audit location and returns it to the host activity, together with the
 * AuditLocationModel from the arguments. Tapping the field opens DatePickerFragment. Its range
 * runs from the later of today and the audit's start date up to the audit's end date. The picker
 * writes "yyyy-MM-dd" back into the field through static references. Submit with an empty field
 * shows the hint instead of closing.
 */
package com.alteza.oneview.utilities.fragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alteza.oneview.R;
import com.alteza.oneview.home.model.AuditLocationModel;
import com.google.android.material.textfield.TextInputEditText;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class AlertDialogDueDateForOpportunity extends DialogFragment implements View.OnClickListener {

    private IOnDueDateOkClickListener iOnDueDateOkClickListener;

    private Button btnCancel, btnSubmit;
    /**
     * Static so the nested date picker can write into the field and hide the hint of the dialog
     * created most recently.
     */
    private static TextInputEditText etDueDate;
    private static TextView tvHint;
    /**
     * Static so the picker can read the audit's start and end dates to bound its range.
     */
    private static AuditLocationModel auditLocationModel;

    public AlertDialogDueDateForOpportunity() {

    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog d = new Dialog(getActivity());
        // The host activity must implement IOnDueDateOkClickListener, or this cast throws.
        iOnDueDateOkClickListener = (IOnDueDateOkClickListener) getActivity();

        if (getArguments() != null) {
            auditLocationModel = getArguments().getParcelable("AuditLocationModel");
        }

        d.setContentView(R.layout.dialog_activity_duedate);

        etDueDate = (TextInputEditText) d.findViewById(R.id.edit_due_date);
        btnCancel = (Button) d.findViewById(R.id.btn_cancel);
        btnSubmit = (Button) d.findViewById(R.id.btn_submit);
        tvHint = (TextView) d.findViewById(R.id.tv_hint);

        btnCancel.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        etDueDate.setOnClickListener(this);

        d.show();
        return d;
    }


    public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {

            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), this, year, month, day);

            // Dates are parsed as "yyyy-MM-dd"; any failure, including a missing model, is caught
            // and leaves the picker without bounds.
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Date auditEndDate = sdf.parse(auditLocationModel.getEndDate());
                Date auditStartDate = sdf.parse(auditLocationModel.getStartDate());
                // Formats the current time and parses it back to drop the time of day, so today
                // compares as midnight, like the audit dates.
                Date today = sdf.parse(sdf.format(new Date()));

                long startDateInms = auditStartDate.getTime();
                // Clamps the lower bound, so an audit that has already started can only get a due
                // date from today onwards.
                if (startDateInms < today.getTime())
                    startDateInms = today.getTime();

                datePickerDialog.getDatePicker().setMinDate(startDateInms);
                datePickerDialog.getDatePicker().setMaxDate(auditEndDate.getTime());
            } catch (Exception e) {

            }
            return datePickerDialog;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            String m, d;
            // The month is zero-based, so month < 9 means the one-based value has one digit: 8
            // becomes "09" and 9 becomes "10".
            m = month < 9 ? "0" + (month + 1) : "" + (month + 1);
            d = dayOfMonth < 10 ? "0" + dayOfMonth : "" + dayOfMonth;
            etDueDate.setText(year + "-" + m + "-" + d);
            tvHint.setVisibility(View.GONE);
        }
    }

    public interface IOnDueDateOkClickListener {
        void onDueDateOkClick(AuditLocationModel auditLocationModel, String dueDate);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_cancel:
                getDialog().dismiss();
                break;

            case R.id.btn_submit:
                // An empty field keeps the dialog open and shows the hint; any other text is sent
                // as entered.
                if (etDueDate.getText() != null && !etDueDate.getText().toString().isEmpty()) {
                    tvHint.setVisibility(View.GONE);
                    iOnDueDateOkClickListener.onDueDateOkClick(auditLocationModel, etDueDate.getText().toString());
                    getDialog().dismiss();
                } else {
                    tvHint.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.edit_due_date:
                DialogFragment newFragment = new DatePickerFragment();
                Bundle b = new Bundle();
                // The bundle is empty; the picker takes its range from the static model instead.
                newFragment.setArguments(b);
                newFragment.show(getActivity().getSupportFragmentManager(), "timePicker");
                break;
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Committing with state loss allowed means showing after the host has saved its state does
        // not throw; failures are logged under "DEBUG_1".
        try {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(this, tag);
            transaction.commitAllowingStateLoss();
            Log.i("DEBUG_1", "success");
        } catch (Exception e) {
            Log.i("DEBUG_1", e.getMessage());
        }
    }

}
