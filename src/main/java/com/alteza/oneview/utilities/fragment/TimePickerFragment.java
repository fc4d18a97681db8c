/*
 * Shows a time picker that starts on the "enteredTime" argument, in "HH:mm" form, or on the
 * current time. The chosen hour and minute go back to the host activity through
 * ITimePickerInterface, together with the caller's "id".
 */
package com.alteza.oneview.utilities.fragment;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

public class TimePickerFragment extends DialogFragment
        implements TimePickerDialog.OnTimeSetListener {

    ITimePickerInterface iTimePickerInterface;
    int id = 0;

    public TimePickerFragment() {

    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Calendar c = Calendar.getInstance();
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);

        String enteredTime = "";

        if (getArguments() != null) {
            id = getArguments().getInt("id");
            enteredTime = getArguments().getString("enteredTime");
        }
        // Splits on ":", so "07:45" gives hour 7 and minute 45; text without ":" keeps the current
        // time.
        if (enteredTime != null && !enteredTime.equals("") && enteredTime.contains(":")) {
            hour = Integer.parseInt(enteredTime.split(":")[0]);
            minute = Integer.parseInt(enteredTime.split(":")[1]);
        }

        // The host activity must implement ITimePickerInterface, or this cast throws.
        iTimePickerInterface = (ITimePickerInterface) getActivity();

        // The clock style follows the device's 24-hour setting, but onTimeSet still receives the
        // hour as 0 to 23.
        return new TimePickerDialog(getActivity(), this, hour, minute,
                DateFormat.is24HourFormat(getActivity()));
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        // Hour and minute are passed as plain ints without padding; the host does any formatting.
        iTimePickerInterface.onSetTime(id, hourOfDay, minute);
    }

    public interface ITimePickerInterface {
        void onSetTime(int id, int hour, int minute);
    }
}
