/*
 * Lets the user pick an activity end time and reports it to the host activity. The main dialog
 * fills an edit field with the current time as "yyyy-MM-dd HH:mm". Tapping the field or its icon
 * opens DatePickerForEndTime, whose date choice opens TimePickerFragmentForEndTime, which writes
 * the combined value back into the field. The nested pickers reach the main dialog's views and the
 * start time through static fields, so the main dialog must be created first. The time step
 * compares the chosen end with the "startTime" argument and disables OK while the end is earlier.
 */
package com.alteza.oneview.utilities.fragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alteza.oneview.R;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class AlertDialogActivityEndTime extends DialogFragment implements View.OnClickListener{
    /**
     * Static so the nested picker classes can read and update these views; they refer to whichever
     * instance of this dialog was created most recently.
     */
    private static TextView tvOk,tvError;
    private static EditText edit_out_time;
    private ImageView image_out_time;
    /**
     * Set from the "startTime" argument and parsed in onTimeSet with the "yyyy-MM-dd HH:mm"
     * pattern, so it must use that form for the end-before-start check to run.
     */
    private static String activityStartTime;
    /**
     * Holds the "yyyy-MM-dd" part chosen in DatePickerForEndTime until onTimeSet joins it with the
     * chosen time.
     */
    private static String userSelectedEndDate="";

    private IOnEndTimeOkClickListener iOnEndTimeOkClickListener;

    public AlertDialogActivityEndTime() {

    }
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog d=new Dialog(getActivity());
        // The host activity must implement IOnEndTimeOkClickListener, or this cast throws.
        iOnEndTimeOkClickListener= (IOnEndTimeOkClickListener) getActivity();
        if(getArguments()!=null)
            activityStartTime=getArguments().getString("startTime");

        d.setContentView(R.layout.dialog_activity_end_time);

        tvError=(TextView) d.findViewById(R.id.tv_error);
        // INVISIBLE rather than GONE keeps the error line's space in the layout, so the dialog
        // does not resize when the error appears.
        tvError.setVisibility(View.INVISIBLE);
        tvOk=(TextView)d.findViewById(R.id.tv_ok);
        edit_out_time=(EditText)d.findViewById(R.id.edit_out_time);
        image_out_time=(ImageView)d.findViewById(R.id.image_out_time);

        tvOk.setOnClickListener(this);
        edit_out_time.setOnClickListener(this);
        image_out_time.setOnClickListener(this);

        // Fills the field in the same pattern that the pickers split and onTimeSet parses, so the
        // date picker opens on today until the user changes it.
        String currentDateTimeString = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
        edit_out_time.setText(currentDateTimeString);

        d.show();

        return d;
    }

    public interface IOnEndTimeOkClickListener{
        void onEndTimeOkClick(String endTime);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.tv_ok:
                // The trimmed field text is sent as it stands; the end-before-start check happens
                // only in onTimeSet, which disables this button when the check fails.
                String endTime=edit_out_time.getText().toString().trim();
                iOnEndTimeOkClickListener.onEndTimeOkClick(endTime);
                getDialog().dismiss();
                break;

            case R.id.edit_out_time:
            case R.id.image_out_time:
                DialogFragment newFragment= new DatePickerForEndTime();
                Bundle b=new Bundle();
                // The current field text sets the date picker's starting date.
                b.putString("enteredTime",edit_out_time.getText().toString().trim());
                b.putInt("id",R.id.edit_out_time);//pass id of edit_out_time
                newFragment.setArguments(b);
                newFragment.show(getActivity().getSupportFragmentManager(),"datePicker");
                break;
        }
    }

    public static class DatePickerForEndTime extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        int id=0;
        @NonNull
        @Override
        public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            String enteredTime="";

            if(getArguments()!=null){
                id=getArguments().getInt("id");
                enteredTime=getArguments().getString("enteredTime");
            }
            // The ":" check treats the text as the full "yyyy-MM-dd HH:mm" form. The date part
            // before the space is split on "-", and the month is made zero-based for
            // DatePickerDialog, so "-03-" gives month 2. Other text leaves today's date.
            if(enteredTime!=null && !enteredTime.equals("") && enteredTime.contains(":"))
            {
                year=Integer.parseInt(enteredTime.split(" ")[0].split("-")[0]);
                month=Integer.parseInt(enteredTime.split(" ")[0].split("-")[1])-1;
                day= Integer.parseInt(enteredTime.split(" ")[0].split("-")[2]);
            }
            return new DatePickerDialog(getActivity(),this,year,month,day);
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            // Turns the month back to one-based and zero-pads both parts, so month 0 and day 5
            // give "-01-05"; the result waits in the static field for the time step.
            userSelectedEndDate=year+"-"+ new DecimalFormat("00").format((month+1))+"-"+new DecimalFormat("00").format((dayOfMonth));
            DialogFragment newFragment = new TimePickerFragmentForEndTime();
            Bundle b= new Bundle();
            // The field still holds its earlier value here, so the time picker opens at the
            // previously entered hour and minute.
            b.putString("enteredTime",edit_out_time.getText().toString().trim());
            b.putInt("id",R.id.edit_out_time);//pass id of edit_out_time
            newFragment.setArguments(b);
            newFragment.show(getActivity().getSupportFragmentManager(), "timePicker");
        }
    }

    public static class TimePickerFragmentForEndTime extends DialogFragment
            implements TimePickerDialog.OnTimeSetListener {

        int id=0;
        TimePickerFragment.ITimePickerInterface iTimePickerInterface;
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Calendar c = Calendar.getInstance();
            int hour = c.get(Calendar.HOUR_OF_DAY);
            int minute = c.get(Calendar.MINUTE);

            String enteredTime="";

            if(getArguments()!=null){
                id=getArguments().getInt("id");
                enteredTime=getArguments().getString("enteredTime");
            }
            // Takes the part after the space and splits it on ":", so "14:30" gives hour 14 and
            // minute 30; text without ":" keeps the current time.
            if(enteredTime!=null && !enteredTime.equals("") && enteredTime.contains(":"))
            {
                hour=Integer.parseInt(enteredTime.split(" ")[1].split(":")[0]);
                minute=Integer.parseInt(enteredTime.split(" ")[1].split(":")[1]);
            }
            iTimePickerInterface=(TimePickerFragment.ITimePickerInterface) getActivity();

            // The clock style follows the device's 24-hour setting.
            return new TimePickerDialog(getActivity(),this,hour,minute,
                    DateFormat.is24HourFormat(getActivity()));
        }

        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            // Zero-pads both parts, so 9 and 5 become "09:05", which matches the "HH:mm" pattern
            // parsed below.
            String time=new DecimalFormat("00").format(hourOfDay)+":"+ new DecimalFormat("00").format(minute);
            // Nothing is updated if the main dialog's field was never set.
            if(edit_out_time !=null) {
                edit_out_time.setText(userSelectedEndDate +" "+time);
                String outTime = edit_out_time.getText().toString().trim();
                SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm");
                Date outTimeDate = null,inTimeDate=null;
                try{
                    // If either string fails to parse, the exception leaves a date null, and the
                    // error text and button state stay as they were.
                    inTimeDate=simpleDateFormat.parse(activityStartTime.trim());
                    outTimeDate=simpleDateFormat.parse(outTime.trim());
                }catch (Exception e){
                    Log.i("","");
                }
                if(inTimeDate!=null && outTimeDate!=null) {
                    // Equal times count as valid, because only an end strictly before the start
                    // disables OK.
                    if (outTimeDate.before(inTimeDate)) {
                        // Builds the start for the message as "HH:mm,yyyy-MM-dd" by swapping the
                        // two parts around the space.
                        tvError.setText(getString(R.string.endTimeError, activityStartTime.split(" ")[1] + "," + activityStartTime.split(" ")[0]));
                        tvError.setVisibility(View.VISIBLE);
                        tvOk.setEnabled(false);
                        tvOk.setTextColor(getResources().getColor(R.color.grayColor));

                    } else {
                        tvError.setVisibility(View.INVISIBLE);
                        tvOk.setEnabled(true);
                        tvOk.setTextColor(getResources().getColor(R.color.deleteButton));
                    }
                }
            }
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try{
            // Committing with state loss allowed means showing after the host has saved its state
            // does not throw; any other failure is logged rather than rethrown.
            FragmentTransaction transaction=manager.beginTransaction();
            transaction.add(this,tag);
            transaction.commitAllowingStateLoss();
            Log.i("DEBUG_1","success");
        }catch (Exception e){
            Log.i("DEBUG_1", e.getMessage());
        }
    }
}
