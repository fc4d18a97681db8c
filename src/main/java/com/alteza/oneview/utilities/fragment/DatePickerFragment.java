/*
 * Shows a date picker that starts on the "enteredDate" argument, in "yyyy-MM-dd" form, or on
 * today. The chosen date goes back to the host activity with the caller's "id", so one host can
 * tell several date fields apart.
 */
package com.alteza.oneview.utilities.fragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener{
    /**
     * Stays 0 when no arguments are given, and is passed back unchanged in onSetDate.
     */
    int id=0;
    private IDatePickerInterface iDatePickerInterface;

    public DatePickerFragment() {

    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        String enteredDate = "";
        if (getArguments() != null) {
            id = getArguments().getInt("id");
            enteredDate = getArguments().getString("enteredDate");
        }

        // The host activity must implement IDatePickerInterface, or this cast throws.
        iDatePickerInterface=(IDatePickerInterface) getActivity();

        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        // Splits on "-" and makes the month zero-based for the picker, so "-12-" gives month 11;
        // other text leaves today's date.
        if (enteredDate != null && !enteredDate.equals("") && enteredDate.contains("-")) {
            year = Integer.parseInt(enteredDate.split("-")[0]);
            month = Integer.parseInt(enteredDate.split("-")[1]) - 1;
            day = Integer.parseInt(enteredDate.split("-")[2]);
        }

        return new DatePickerDialog(getActivity(), this, year, month, day);
    }


    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // Turns the zero-based picker month back to one-based, so hosts receive 1 to 12.
        month=month+1;

        //return date from fragment
        iDatePickerInterface.onSetDate(id,year,month,dayOfMonth);
    }

    public interface IDatePickerInterface{
        void onSetDate(int id,int year, int month, int day);
    }
}
