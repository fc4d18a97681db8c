/*
 * Supplies suggestion strings to an auto-complete view from a list that setData replaces
 * wholesale. Its filter does no matching: for any non-null typed text it returns the whole current
 * list. Publishing then notifies a change when the list is non-empty or invalidates the data
 * otherwise.
 */
package com.alteza.oneview.account.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import java.util.ArrayList;
import java.util.List;

public class CompanyAutoSuggestAdapter extends ArrayAdapter<String> implements Filterable {

    private List<String> mlistData = new ArrayList<>();

    public CompanyAutoSuggestAdapter(Context context, int resId) {
        super(context, resId);
    }

    /**
     * Entries are copied into the adapter's own list without notifying, so views see them when the
     * filter next publishes.
     */
    public void setData(List<String> list) {
        mlistData.clear();
        mlistData.addAll(list);
    }

    @Override
    public int getCount() {
        return mlistData.size();
    }

    @Override
    public String getItem(int position) {
        return mlistData.get(position);
    }

    public String getObject(int index) {
        return mlistData.get(index);
    }

    @Override
    public Filter getFilter() {
        Filter filter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                // A null constraint leaves count at 0, which publishResults treats as no data.
                if (constraint != null) {
                    filterResults.values = mlistData;
                    filterResults.count = mlistData.size();
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence contraint, FilterResults results) {
                if (results != null && results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }};
        return filter;
    }
}
