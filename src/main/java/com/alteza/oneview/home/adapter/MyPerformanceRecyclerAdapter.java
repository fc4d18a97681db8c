/*
 * Fills a RecyclerView with one row per MyPerformanceModel, showing location and city, a
 * reformatted completion date, and three ratings (quality, timeliness, business impact). Each
 * rating appears as a percent label and two progress bars, coloured by rating band.
 * onCreateViewHolder inflates the row, and MyPerformanceHolder looks up its views once.
 * onBindViewHolder writes the data, calls checkForColors for the colours, and uses the shared
 * currentPosition to decide whether the row is expanded. At most one row is expanded: a tap
 * changes currentPosition and calls notifyDataSetChanged, so every visible row is rebound and
 * collapses or expands from that one value.
 */
package com.alteza.oneview.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alteza.oneview.R;
import com.alteza.oneview.home.model.MyPerformanceModel;
import com.alteza.oneview.utilities.Utility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class MyPerformanceRecyclerAdapter extends RecyclerView.Adapter<MyPerformanceRecyclerAdapter.MyPerformanceHolder> {
    private Context context;
    /**
     * The constructor stores the caller's list itself rather than a copy, so items added or
     * removed there are what getItemCount and onBindViewHolder see once the adapter is notified.
     */
    private ArrayList<MyPerformanceModel> myPerformanceModelList;
    private Utility utility;
    /**
     * Adapter position of the single expanded row, or -1 when all rows are collapsed; bind
     * positions start at 0, so no row expands until the first tap.
     */
    private int currentPosition = -1;

    /**
     * The context is kept for loading the slide animation, drawables and colours while rows are
     * bound.
     */
    public MyPerformanceRecyclerAdapter(ArrayList<MyPerformanceModel> myPerformanceModelArrayList, Context context) {
        myPerformanceModelList = myPerformanceModelArrayList;
        this.context = context;
    }

    @Override
    public MyPerformanceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself; the
        // parent is passed only so the row's layout parameters are resolved.
        View view = LayoutInflater.
                from(parent.getContext())
                .inflate(R.layout.layout_my_performance, parent, false);
        return new MyPerformanceHolder(view);
    }


    @Override
    public void onBindViewHolder(MyPerformanceHolder holder, final int listPosition) {
        // Starts from the collapsed look, with details hidden and the location on one ellipsized
        // line, so a recycled holder that was expanded for another position does not stay open;
        // the block further down undoes this only when the position equals currentPosition.
        holder.linearSub.setVisibility(View.GONE);
        holder.viewMyPerformance.setVisibility(View.GONE);
        holder.textLocationCity.setEllipsize(TextUtils.TruncateAt.END);
        holder.textLocationCity.setMaxLines(1);
        holder.textLocationCity.setText(myPerformanceModelList.get(listPosition).getLocationName() + ", " + myPerformanceModelList.get(listPosition).getCity());

        // The completion date is expected as year-month-day digits and is reparsed on every bind.
        // If parsing fails, the trace is printed, date stays null and the label is set to an empty
        // string instead of keeping a recycled row's date.
        final SimpleDateFormat toDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = toDateFormat.parse(myPerformanceModelList.get(listPosition).getCompletionDate());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The output is a two-digit day, the full month name in the default locale and a
        // four-digit year, so in an English locale month 03 shows as March.
        final SimpleDateFormat fromDateFormat = new SimpleDateFormat("dd MMMM yyyy");
        String displayValue = date != null ? fromDateFormat.format(date) : "";

        holder.textDate.setText(displayValue);
        // Each rating goes to the virtual bar, the label and the main bar with the same value; the
        // label adds a leading space and a percent sign, so a quality rating of 85 reads " 85%".
        holder.progressBarQualityVirtual.setProgress(myPerformanceModelList.get(listPosition).getQualityRating());
        holder.textQuality.setText(" " + myPerformanceModelList.get(listPosition).getQualityRating() + "%");
        holder.progressBarQuality.setProgress(myPerformanceModelList.get(listPosition).getQualityRating());

        holder.progressBarTimelinessVirtual.setProgress(myPerformanceModelList.get(listPosition).getTimelinessRating());
        holder.textTimeliness.setText(" " + myPerformanceModelList.get(listPosition).getTimelinessRating() + "%");
        holder.progressBarTimeliness.setProgress(myPerformanceModelList.get(listPosition).getTimelinessRating());

        holder.progressBarBusinessImpactVirtual.setProgress(myPerformanceModelList.get(listPosition).getBussinessImpactRating());
        holder.textBusinessImpact.setText(" " + myPerformanceModelList.get(listPosition).getBussinessImpactRating() + "%");
        holder.progressBarBusinessImpact.setProgress(myPerformanceModelList.get(listPosition).getBussinessImpactRating());

        // Colours are set on every bind because drawables and text colours also carry over in
        // recycled holders.
        checkForColors(holder, listPosition);

        Animation slideDown = AnimationUtils.loadAnimation(context, R.anim.slide_down);

        // This also runs whenever the expanded row is rebound, not only right after the tap, so
        // the slide-down animation plays again on any later notifyDataSetChanged or when the row
        // scrolls back into view.
        if (currentPosition == listPosition) {
            holder.linearSub.setVisibility(View.VISIBLE);
            holder.viewMyPerformance.setVisibility(View.VISIBLE);
            holder.textLocationCity.setEllipsize(null);
            holder.textLocationCity.setMaxLines(3);
            holder.linearSub.startAnimation(slideDown);
        }

        // Toggles the expanded details of the tapped row
        holder.linearMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // listPosition is the position captured when this row was bound; each tap ends in
                // notifyDataSetChanged, so every row is rebound and gets a fresh listener.
                if (currentPosition == listPosition) {
                    // Collapsing resets this holder's views at once and sets currentPosition to
                    // -1, so no row matches during the rebind.
                    holder.linearSub.setVisibility(View.GONE);
                    holder.viewMyPerformance.setVisibility(View.GONE);
                    holder.textLocationCity.setEllipsize(TextUtils.TruncateAt.END);
                    holder.textLocationCity.setMaxLines(1);
                    currentPosition = -1;
                } else {
                    // Tapping a different row only moves currentPosition; in the rebind, the reset
                    // at the top of onBindViewHolder collapses the row that was open and the match
                    // expands this one.
                    currentPosition = listPosition;
                }
                // All rows are rebound rather than just the two that changed, which lets a single
                // int enforce the one-expanded-row rule.
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Gives each rating a colour band and sets the band's drawable on both of its bars and the
     * band's colour on its label. The bands are: above 90 up to 100 green, above 60 up to 90
     * orange, above 30 up to 60 yellow, and 0 to 30 red, so 91 is green, 90 orange, 31 yellow and
     * 30 red. A rating below 0 or above 100 matches no branch and leaves the holder's earlier
     * drawable and colour in place.
     */
    private void checkForColors(MyPerformanceHolder holder, int listPosition) {
        if ((myPerformanceModelList.get(listPosition).getQualityRating() > 90) && (myPerformanceModelList.get(listPosition).getQualityRating() <= 100)) {
            holder.progressBarQualityVirtual.setProgressDrawable(context.getResources().getDrawable(R.drawable.progress_green_performance));
            holder.textQuality.setTextColor(context.getResources().getColor(R.color.green));
            holder.progressBarQuality.setProgressDrawable(context.getResources().getDrawable(R.drawable.progress_green_performance));
        } else if ((myPerformanceModelList.get(listPosition).getQualityRating() > 60) && (myPerformanceModelList.get(listPosition).getQualityRating() <= 90)) {
            holder.progressBarQualityVirtual.setProgressDrawable(context.getResources().getDrawable(R.drawable.progress_orange_performance));
            holder.textQuality.setTextColor(context.getResources().getColor(R.color.orange));
            holder.progressBarQuality.setProgressDrawable(context.getResources().getDrawable(R.drawable.progress_orange_performance));
        } else if ((myPerformanceModelList.get(listPosition).getQualityRating() > 30) && (myPerformanceModelList.get(listPosition).getQualityRating() <= 60)) {
            holder.progressBarQualityVirtual.setProgressDrawable(context.getResources().getDrawable(R.drawable.progress_yellow_performance));
            holder.textQuality.setTextColor(context.getResources().getColor(R.color.yellow));
            holder.progressBarQuality.setProgressDrawable(context.getResources().getDrawable(R.drawable.progress_yellow_performance));
        } else if ((myPerformanceModelList.get(listPosition).getQualityRating() >= 0) && (myPerformanceModelList.get(listPosition).getQualityRating() <= 30)) {
            holder.progressBarQualityVirtual.setProgressDrawable(context.getResources().getDrawable(R.drawable.progress_red_performance));
            holder.textQuality.setTextColor(context.getResources().getColor(R.color.red_percentage));
            holder.progressBarQuality.setProgressDrawable(context.getResources().getDrawable(R.drawable.progress_red_performance));
        }
        // The same bands apply to timeliness, independently of quality, so one row can show
        // several colours.
        if ((myPerformanceModelList.get(listPosition).getTimelinessRating() > 90) && (myPerformanceModelList.get(listPosition).getTimelinessRating() <= 100)) {
            holder.progressBarTimelinessVirtual.setProgressDrawable(context.getResources().getDrawable(R.drawable.progress_green_performance));
            holder.textTimeliness.setTextColor(context.getResources().getColor(R.color.green));
            holder.progressBarTimeliness.setProgressDrawable(context.getResources().getDrawable(R.drawable.progress_green_performance));
        } else if ((myPerformanceModelList.get(listPosition).getTimelinessRating() > 60) && (myPerformanceModelList.get(listPosition).getTimelinessRating() <= 90)) {
            holder.progressBarTimelinessVirtual.setProgressDrawable(context.getResources().getDrawable(R.drawable.progress_orange_performance));
            holder.textTimeliness.setTextColor(context.getResources().getColor(R.color.orange));
            holder.progressBarTimeliness.setProgressDrawable(context.getResources().getDrawable(R.drawable.progress_orange_performance));
        } else if ((myPerformanceModelList.get(listPosition).getTimelinessRating() > 30) && (myPerformanceModelList.get(listPosition).getTimelinessRating() <= 60)) {
            holder.progressBarTimelinessVirtual.setProgressDrawable(context.getResources().getDrawable(R.drawable.progress_yellow_performance));
            holder.textTimeliness.setTextColor(context.getResources().getColor(R.color.yellow));
            holder.progressBarTimeliness.setProgressDrawable(context.getResources().getDrawable(R.drawable.progress_yellow_performance));
        } else if ((myPerformanceModelList.get(listPosition).getTimelinessRating() >= 0) && (myPerformanceModelList.get(listPosition).getTimelinessRating() <= 30)) {
            holder.progressBarTimelinessVirtual.setProgressDrawable(context.getResources().getDrawable(R.drawable.progress_red_performance));
            holder.textTimeliness.setTextColor(context.getResources().getColor(R.color.red_percentage));
            holder.progressBarTimeliness.setProgressDrawable(context.getResources().getDrawable(R.drawable.progress_red_performance));
        }
        // The same bands again, for the business impact rating.
        if ((myPerformanceModelList.get(listPosition).getBussinessImpactRating() > 90) && (myPerformanceModelList.get(listPosition).getBussinessImpactRating() <= 100)) {
            holder.progressBarBusinessImpactVirtual.setProgressDrawable(context.getResources().getDrawable(R.drawable.progress_green_performance));
            holder.textBusinessImpact.setTextColor(context.getResources().getColor(R.color.green));
            holder.progressBarBusinessImpact.setProgressDrawable(context.getResources().getDrawable(R.drawable.progress_green_performance));
        } else if ((myPerformanceModelList.get(listPosition).getBussinessImpactRating() > 60) && (myPerformanceModelList.get(listPosition).getBussinessImpactRating() <= 90)) {
            holder.progressBarBusinessImpactVirtual.setProgressDrawable(context.getResources().getDrawable(R.drawable.progress_orange_performance));
            holder.textBusinessImpact.setTextColor(context.getResources().getColor(R.color.orange));
            holder.progressBarBusinessImpact.setProgressDrawable(context.getResources().getDrawable(R.drawable.progress_orange_performance));
        } else if ((myPerformanceModelList.get(listPosition).getBussinessImpactRating() > 30) && (myPerformanceModelList.get(listPosition).getBussinessImpactRating() <= 60)) {
            holder.progressBarBusinessImpactVirtual.setProgressDrawable(context.getResources().getDrawable(R.drawable.progress_yellow_performance));
            holder.textBusinessImpact.setTextColor(context.getResources().getColor(R.color.yellow));
            holder.progressBarBusinessImpact.setProgressDrawable(context.getResources().getDrawable(R.drawable.progress_yellow_performance));
        } else if ((myPerformanceModelList.get(listPosition).getBussinessImpactRating() >= 0) && (myPerformanceModelList.get(listPosition).getBussinessImpactRating() <= 30)) {
            holder.progressBarBusinessImpactVirtual.setProgressDrawable(context.getResources().getDrawable(R.drawable.progress_red_performance));
            holder.textBusinessImpact.setTextColor(context.getResources().getColor(R.color.red_percentage));
            holder.progressBarBusinessImpact.setProgressDrawable(context.getResources().getDrawable(R.drawable.progress_red_performance));
        }
    }

    @Override
    public int getItemCount() {
        // One row per model; an empty list shows no rows.
        return myPerformanceModelList.size();
    }

    /**
     * Holds one row's views; the adapter gives each rating's virtual bar and plain bar the same
     * progress and drawable.
     */
    static class MyPerformanceHolder extends RecyclerView.ViewHolder {
        private LinearLayout linearMain;
        private LinearLayout linearSub;
        private View viewMyPerformance;
        private TextView textLocationCity;
        private TextView textDate;
        private ProgressBar progressBarQualityVirtual;
        private ProgressBar progressBarTimelinessVirtual;
        private ProgressBar progressBarBusinessImpactVirtual;
        private ProgressBar progressBarQuality;
        private ProgressBar progressBarTimeliness;
        private ProgressBar progressBarBusinessImpact;
        private TextView textQuality;
        private TextView textTimeliness;
        private TextView textBusinessImpact;

        /**
         * Views are looked up once per inflated row rather than on every bind; each id is expected
         * in layout_my_performance.
         */
        MyPerformanceHolder(View itemView) {
            super(itemView);
            linearMain = itemView.findViewById(R.id.linear_main);
            linearSub = itemView.findViewById(R.id.linear_sub);
            viewMyPerformance = itemView.findViewById(R.id.view_my_performance);
            textLocationCity = itemView.findViewById(R.id.text_location_city);
            textDate = itemView.findViewById(R.id.text_date);
            progressBarQualityVirtual = itemView.findViewById(R.id.progress_bar_quality_virtual);
            progressBarTimelinessVirtual = itemView.findViewById(R.id.progress_bar_timeliness_virtual);
            progressBarBusinessImpactVirtual = itemView.findViewById(R.id.progress_bar_business_impact_virtual);
            progressBarQuality = itemView.findViewById(R.id.progress_bar_quality);
            progressBarTimeliness = itemView.findViewById(R.id.progress_bar_timeliness);
            progressBarBusinessImpact = itemView.findViewById(R.id.progress_bar_business_impact);
            textQuality = itemView.findViewById(R.id.text_quality);
            textTimeliness = itemView.findViewById(R.id.text_timeliness);
            textBusinessImpact = itemView.findViewById(R.id.text_business_impact);
        }
    }
}
