package com.alteza.oneview.questionnaire.interfaces.rankorder;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Asked to start dragging a rank-order row with the helper attached to its list.
 */
public interface OnStartDragListener {
    void onStartDrag(RecyclerView.ViewHolder viewHolder, ItemTouchHelper itemTouchHelper);
}
