/*
 * Supplies place-name suggestions to an auto-complete text view. Its filter passes the typed text
 * to PlaceAPI.autocomplete, and the returned list replaces resultList. getCount and getItem read
 * resultList instead of the ArrayAdapter's own item list.
 */
package com.alteza.oneview.map;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.alteza.oneview.network.PlaceAPI;

import java.util.ArrayList;

public class PlacesAutoCompleteAdapter extends ArrayAdapter<String> implements Filterable {
    /**
     * Holds the most recently published suggestions and is assigned only in publishResults, so
     * getCount and getItem depend on a filter pass having published a list.
     */
    private ArrayList<String> resultList;
    private Context mContext;
    private int mResource;

    private PlaceAPI mPlaceAPI = new PlaceAPI();

    public PlacesAutoCompleteAdapter(Context context, int resource) {
        super(context, resource);
        mContext = context;
        mResource = resource;
    }

    @Override
    public int getCount() {
        return resultList.size();
    }

    @Override
    public String getItem(int position) {
        return resultList.get(position);
    }

    @Override
    public Filter getFilter() {
        Filter filter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                if (constraint != null) {
                    ArrayList<String> list = mPlaceAPI.autocomplete(constraint.toString());
                    // Assign the data to the FilterResults
                    filterResults.values = list;
                    filterResults.count = list.size();
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Keeps the previous list when no values came back, as after a null constraint,
                // while a count of 0 still invalidates the view below.
                if (results != null && results.values != null) {
                    resultList = (ArrayList<String>) results.values;
                }
                if (results != null && results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        };
        return filter;
    }
}
