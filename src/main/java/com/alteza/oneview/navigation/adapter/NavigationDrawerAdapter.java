/*
 * Renders the navigation drawer list. Each NavDrawerItem in data becomes one inflated
 * nav_drawer_row, and its holder caches the row's child views. onBindViewHolder sets the title,
 * icon, notify row and "new" badge. The row with id 1 also expands into sub-rows built from
 * assignmentsItems. Sub-row clicks go to the hosting Context, which acts as their click listener,
 * and delete keeps the list and the RecyclerView in step.
 */
package com.alteza.oneview.navigation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alteza.oneview.R;
import com.alteza.oneview.navigation.model.NavDrawerItem;
import com.alteza.oneview.utilities.SharePreferenceManager;

import java.util.Collections;
import java.util.List;

public class NavigationDrawerAdapter extends RecyclerView.Adapter<NavigationDrawerAdapter.MyViewHolder> {

    /**
     * Starts empty, but the constructor replaces it with the caller's list, which the adapter
     * reads and delete mutates directly.
     */
    private List<NavDrawerItem> data = Collections.emptyList();
    private LayoutInflater inflater;
    private Context context;
    /**
     * Source of the sub-rows under the id 1 row; it is read on each bind of that row.
     */
    private List<NavDrawerItem> assignmentsItems;
    SharePreferenceManager sharePreferenceManager;


    public NavigationDrawerAdapter(Context context, List<NavDrawerItem> data, List<NavDrawerItem> assignmentsItems) {
        inflater = LayoutInflater.from(context);
        this.data = data;
        this.context = context;
        this.assignmentsItems = assignmentsItems;
        sharePreferenceManager = SharePreferenceManager.getInstance(context);
    }

    /**
     * Removes the entry from the caller's list and notifies only that position, so the list must
     * support removal and position must lie in 0..size-1.
     */
    public void delete(int position) {
        data.remove(position);
        notifyItemRemoved(position);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.nav_drawer_row, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        NavDrawerItem current = data.get(position);
        holder.title.setText(current.getTitle());
        holder.imageView.setBackgroundResource(current.getImageId());
        if (current.isShowNotify()) {
            holder.relativeRow.setVisibility(View.VISIBLE);
        } else {
            holder.relativeRow.setVisibility(View.GONE);
        }

        // The "new" badge shows only on the row whose title matches the tools string ignoring
        // case, and only while the DONT_SHOW_NEW_ICON flag reads false. Every other row hides it,
        // so a recycled holder keeps no stale badge.
        if (current.getTitle().equalsIgnoreCase((context.getResources()
                .getString(R.string.nav_item_tools)))) {
            if (!sharePreferenceManager.getUserLoggedInStatus(SharePreferenceManager.DONT_SHOW_NEW_ICON)) {
                holder.ivNew.setVisibility(View.VISIBLE);
            }else {
                holder.ivNew.setVisibility(View.GONE);
            }
        }else {
            holder.ivNew.setVisibility(View.GONE);
        }



        // Resets the recycled holder before the id check; without removeAllViews, each rebind of
        // the id 1 row would stack another full set of sub-rows.
        holder.textItemCount.setVisibility(View.GONE);
        holder.ivArrowIcon.setVisibility(View.GONE);
        holder.linearLayoutAssignmentItems.removeAllViews();
        if (current.getId() == 1) {
            holder.ivArrowIcon.setBackgroundResource(R.drawable.ic_keyboard_arrow_right);
            holder.ivArrowIcon.setVisibility(View.VISIBLE);
            for (int item = 0; item < assignmentsItems.size(); item++) {
                View view = (View) inflater.inflate(R.layout.nav_assignments_single_row, null);
                // The title tag lets the one shared click listener tell the sub-rows apart.
                view.setTag(assignmentsItems.get(item).getTitle());
                view.setClickable(true);
                TextView textViewTitle = view.findViewById(R.id.assignment_title);
                TextView textViewItemCount = view.findViewById(R.id.assignment_text_item_count);
                textViewTitle.setText(assignmentsItems.get(item).getTitle());
                int count = assignmentsItems.get(item).getItemCount();
                // Only the sub-row at index 4 (4 + 11 == 15) can show its count, and only when the
                // count is above zero; count 3 shows "3", count 0 hides the label.
                if (item + 11 == 15) {
                    if (count > 0) {
                        textViewItemCount.setText(count + "");
                        textViewItemCount.setVisibility(View.VISIBLE);
                    } else {
                        textViewItemCount.setVisibility(View.GONE);
                    }
                } else {
                    textViewItemCount.setVisibility(View.GONE);
                }
                holder.linearLayoutAssignmentItems.addView(view);
                // The cast requires the constructor's Context to implement View.OnClickListener;
                // otherwise binding this row throws ClassCastException.
                view.setOnClickListener((View.OnClickListener) context);
            }
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView title, textItemCount;
        private ImageView imageView, ivArrowIcon, ivNew;
        private RelativeLayout relativeRow;
        private LinearLayout linearLayoutAssignmentItems;

        private MyViewHolder(View itemView) {
            super(itemView);
            relativeRow = itemView.findViewById(R.id.relative_row);
            title = itemView.findViewById(R.id.title);
            imageView = itemView.findViewById(R.id.image_view);
            ivNew = itemView.findViewById(R.id.iv_new);
            textItemCount = itemView.findViewById(R.id.text_item_count);
            ivArrowIcon = itemView.findViewById(R.id.image_arrow_icon);
            linearLayoutAssignmentItems = itemView.findViewById(R.id.nav_drawer_linear_layout);
        }
    }

}
