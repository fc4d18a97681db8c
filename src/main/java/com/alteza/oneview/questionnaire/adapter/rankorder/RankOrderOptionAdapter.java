/*
 * Each row shows an option's text, and a touch-down on its drag handle is passed to the
 * OnStartDragListener together with the ItemTouchHelper set through updateTouchHelper. As a
 * dragged row passes others, EditItemTouchHelperCallback calls onItemMove. onItemMove reorders the
 * list in place, tells the RecyclerView, and hands the whole list and its question to the context.
 * The stored list is the caller's own list, so the caller sees every new order directly.
 */
package com.alteza.oneview.questionnaire.adapter.rankorder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.alteza.oneview.R;
import com.alteza.oneview.questionnaire.interfaces.rankorder.OnStartDragListener;
import com.alteza.oneview.questionnaire.model.OptionsModel;
import com.alteza.oneview.questionnaire.model.QuestionModel;

import java.util.Collections;
import java.util.List;

/**
 * The options of a rank-order question, reordered by dragging their handles. The context must
 * implement IOnItemMovedListener: it gets the new order after every move.
 */
public class RankOrderOptionAdapter extends RecyclerView.Adapter<RankOrderOptionAdapter.RankOrderViewHolder> {

    public interface IOnItemMovedListener {
        void onItemMovedListener(List<OptionsModel> optionsModelList, QuestionModel questionModel);
    }

    private final List<OptionsModel> optionsModelList;
    private final OnStartDragListener onStartDragListener;
    private final IOnItemMovedListener onItemMovedListener;
    private final QuestionModel questionModel;
    /**
     * This field is not final and is set after construction. It must be passed through
     * updateTouchHelper before a drag starts, or onStartDrag receives null.
     */
    private ItemTouchHelper itemTouchHelper;

    public RankOrderOptionAdapter(Context context, List<OptionsModel> optionsModelList, OnStartDragListener onStartDragListener, QuestionModel questionModel) {
        this.optionsModelList = optionsModelList;
        this.onStartDragListener = onStartDragListener;
        // If the context does not implement IOnItemMovedListener, this cast throws
        // ClassCastException at construction.
        this.onItemMovedListener = (IOnItemMovedListener) context;
        this.questionModel = questionModel;
    }

    /**
     * EditItemTouchHelperCallback needs this adapter when it is built, so the helper made from
     * that callback can only be handed in afterwards.
     */
    public void updateTouchHelper(ItemTouchHelper itemTouchHelper) {
        this.itemTouchHelper = itemTouchHelper;
    }

    @Override
    public RankOrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_rank_order_option, parent, false);
        return new RankOrderViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final RankOrderViewHolder holder, int position) {
        holder.textOption.setText(optionsModelList.get(position).getOptionText());
        // The listener is replaced on every bind. It captures the holder rather than a position,
        // so it still starts the right row after rows have moved.
        holder.imageDragHandle.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    onStartDragListener.onStartDrag(holder, itemTouchHelper);
                }
                // Returning false leaves the event unconsumed, so other touch handling on the
                // handle still runs.
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        return optionsModelList.size();
    }

    /**
     * Moves the option at fromPosition to toPosition and reports the new order.
     */
    public void onItemMove(int fromPosition, int toPosition) {
        // Moving down rotates fromPosition..toPosition left by one, e.g. from 1 to 3 on
        // [A,B,C,D,E] gives [A,C,D,B,E]. Moving up rotates toPosition..fromPosition right by one,
        // e.g. from 3 to 1 gives [A,D,B,C,E]. subList's end is exclusive, hence the + 1. Equal
        // positions leave the list unchanged but still notify and report.
        if (fromPosition < toPosition) {
            Collections.rotate(optionsModelList.subList(fromPosition, toPosition + 1), -1);
        } else {
            Collections.rotate(optionsModelList.subList(toPosition, fromPosition + 1), 1);
        }
        // notifyItemMoved only animates the one move, so the data must already match; that is why
        // the rotation comes first.
        notifyItemMoved(fromPosition, toPosition);
        // The listener gets the live list, not a copy, after each single step of a drag, so one
        // gesture can call it many times.
        onItemMovedListener.onItemMovedListener(optionsModelList, questionModel);
    }

    /**
     * Holds the text and handle views, looked up once per inflated row.
     */
    static class RankOrderViewHolder extends RecyclerView.ViewHolder {

        private TextView textOption;
        private ImageView imageDragHandle;

        RankOrderViewHolder(View itemView) {
            super(itemView);
            textOption = itemView.findViewById(R.id.text_option);
            imageDragHandle = itemView.findViewById(R.id.img_drag_handle);
        }
    }
}
