package com.alteza.oneview.customviews;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The multi-selection spinner of the assigned-audit filters. The filter reads getSelectedItems()
 * when it is applied, so closing the dialog tells no one.
 */
public class CustomMultiSelectionSpinner extends MultiSelectionSpinner {

    public CustomMultiSelectionSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSelectionDone(String selectedItems) {
    }
}
