/*
 * Connects ItemTouchHelper to RankOrderOptionAdapter. Long-press drag is off, so drags start only
 * from the adapter's handle listener. Each move the helper detects is passed to onItemMove with
 * both rows' adapter positions.
 */
package com.alteza.oneview.questionnaire.interfaces.rankorder;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.alteza.oneview.questionnaire.adapter.rankorder.RankOrderOptionAdapter;

/**
 * Rank-order rows move up and down, started from their drag handles only; they can't be swiped
 * away.
 */
public class EditItemTouchHelperCallback extends ItemTouchHelper.Callback {

    private final RankOrderOptionAdapter adapter;

    public EditItemTouchHelperCallback(RankOrderOptionAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Returning true tells the helper the move was applied, so the drag carries on from the
        // target's position.
        adapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    /**
     * Left empty: swiping is disabled and no swipe flags are given, so the helper has no swipe to
     * report.
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
