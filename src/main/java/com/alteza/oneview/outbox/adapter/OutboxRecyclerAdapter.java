/*
 * Shows outbox audit submissions in a RecyclerView, one row per OutboxAuditModel, with status
 * text, color, progress and failure message chosen by the model's submission status. The
 * constructor casts one context to both listener interfaces and to MyDashBoardScreen, so that
 * context must be all three or construction throws ClassCastException. Clicks on the resubmit icon
 * and on failed rows go through the adapter's single onClick, which reads the model back from the
 * view tag and hands it to the host. updateListData changes the list in place by campaign location
 * id and then redraws every row.
 */
package com.alteza.oneview.outbox.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alteza.oneview.R;
import com.alteza.oneview.home.MyDashBoardScreen;
import com.alteza.oneview.outbox.OnChildClickListener;
import com.alteza.oneview.outbox.OnResubmitClickListener;
import com.alteza.oneview.outbox.model.OutboxAuditModel;
import com.alteza.oneview.utilities.ApplicationConstant;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Custom recycler view adapter for outbox submission
 */
public class OutboxRecyclerAdapter extends RecyclerView.Adapter<OutboxRecyclerAdapter.MyViewHolder>
        implements View.OnClickListener {
    /**
     * Held weakly so the adapter does not keep the screen alive; onBindViewHolder dereferences it
     * to resolve the status strings.
     */
    private WeakReference<MyDashBoardScreen> myDashBoardScreenWeakReference;
    /**
     * This is the caller's own list, assigned without copying, so removals and edits made by
     * updateListData show up in the caller's list too.
     */
    private List<OutboxAuditModel> lstOutboxAuditModel;
    private OnChildClickListener onChildClickListener;
    private OnResubmitClickListener onResubmitClickListener;

    /**
     * Constructor to initialize adapter
     */
    public OutboxRecyclerAdapter(Context context, List<OutboxAuditModel> _lstOutboxAuditModel) {
        lstOutboxAuditModel = _lstOutboxAuditModel;
        // The same context object fills all three roles, so it must implement both listener
        // interfaces and be a MyDashBoardScreen.
        onChildClickListener = (OnChildClickListener) context;
        myDashBoardScreenWeakReference = new WeakReference<>((MyDashBoardScreen) context);
        onResubmitClickListener = (OnResubmitClickListener) context;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_outbox_recyclerview, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(itemView);
        return myViewHolder;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // The position indexes straight into the list, so the list must not change without a
        // following notify call.
        final OutboxAuditModel outboxAuditModel = lstOutboxAuditModel.get(position);
        holder.tv_AuditName.setText(outboxAuditModel.getAuditName());
        holder.tv_LocationName.setText(outboxAuditModel.getLocationName());
        // One percent value drives both the bar and the label, so a model at 40 sets the bar to 40
        // and shows "40%".
        holder.pb_Outbox.setProgress(outboxAuditModel.getSubmissionPercent());
        holder.tv_Percentage.setText(outboxAuditModel.getSubmissionPercent() + "%");

        // Each branch sets every visibility and listener itself because holders are recycled. A
        // row last bound as failed would otherwise keep its failure text and row click. A status
        // matching none of the four constants leaves whatever the recycled holder showed before.
        if (outboxAuditModel.getSubmissionStatus() == ApplicationConstant.SUBMISSION_STATUS_WAITING) {
            holder.tv_Status.setText(String.format("%s", myDashBoardScreenWeakReference.get().getString(R.string.submission_pending)));
            holder.tv_Status.setTextColor(Color.parseColor("#C93636"));
            // Clearing the row listener stops a recycled failed row from staying clickable.
            holder.rl_Outbox_Row.setOnClickListener(null);
            holder.iv_ReSubmit.setVisibility(View.VISIBLE);
            holder.pb_Outbox.setVisibility(View.VISIBLE);
            holder.tv_Percentage.setVisibility(View.VISIBLE);
            holder.tv_FailureMessage.setVisibility(View.GONE);

            // The tag carries the model to onClick, which casts it back to OutboxAuditModel.
            holder.iv_ReSubmit.setTag(outboxAuditModel);
            holder.iv_ReSubmit.setOnClickListener(this);
        } else if (outboxAuditModel.getSubmissionStatus() == ApplicationConstant.SUBMISSION_STATUS_PROCESSING) {
            holder.tv_Status.setText(String.format("%s", myDashBoardScreenWeakReference.get().getString(R.string.submission_processing_new)));
            holder.tv_Status.setTextColor(Color.parseColor("#378F21"));
            holder.rl_Outbox_Row.setOnClickListener(null);
            holder.iv_ReSubmit.setVisibility(View.GONE);
            holder.pb_Outbox.setVisibility(View.VISIBLE);
            holder.tv_Percentage.setVisibility(View.VISIBLE);
            holder.tv_FailureMessage.setVisibility(View.GONE);

            // The icon is hidden here, and its listener is dropped as well so it cannot fire.
            holder.iv_ReSubmit.setOnClickListener(null);
        } else if (outboxAuditModel.getSubmissionStatus() == ApplicationConstant.SUBMISSION_STATUS_FAILED) {
            holder.tv_Status.setText(String.format("%s", myDashBoardScreenWeakReference.get().getString(R.string.submission_failed)));
            holder.tv_Status.setTextColor(Color.parseColor("#C93636"));
            // Only failed rows are clickable as a whole, and the click reaches the host through
            // onChildViewClick.
            holder.rl_Outbox_Row.setTag(outboxAuditModel);
            holder.rl_Outbox_Row.setOnClickListener(this);
            holder.iv_ReSubmit.setVisibility(View.VISIBLE);
            // Failed rows swap the progress bar and percentage for the error message.
            holder.pb_Outbox.setVisibility(View.GONE);
            holder.tv_Percentage.setVisibility(View.GONE);

            holder.iv_ReSubmit.setTag(outboxAuditModel);
            holder.tv_FailureMessage.setText(outboxAuditModel.getErrorMessage());
            holder.tv_FailureMessage.setVisibility(View.VISIBLE);

            holder.iv_ReSubmit.setOnClickListener(this);
        } else if (outboxAuditModel.getSubmissionStatus() == ApplicationConstant.SUBMISSION_STATUS_SUCCESS) {
            holder.tv_Status.setText(String.format("%s", myDashBoardScreenWeakReference.get().getString(R.string.submission_successful)));
            holder.tv_Status.setTextColor(Color.parseColor("#378F21"));
            holder.rl_Outbox_Row.setOnClickListener(null);
            holder.iv_ReSubmit.setVisibility(View.GONE);
            holder.pb_Outbox.setVisibility(View.VISIBLE);
            holder.tv_Percentage.setVisibility(View.VISIBLE);
            holder.tv_FailureMessage.setVisibility(View.GONE);

            holder.iv_ReSubmit.setOnClickListener(null);
        }

        // The separator is hidden only under the last row, so with three items position 2 hides it
        // and positions 0 and 1 show it.
        if (position == lstOutboxAuditModel.size() - 1) {
            holder.view_Seprator.setVisibility(View.GONE);
        } else {
            holder.view_Seprator.setVisibility(View.VISIBLE);
        }
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return lstOutboxAuditModel.size();
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_AuditName, tv_LocationName, tv_Percentage, tv_FailureMessage, tv_Status;
        public ImageView iv_ReSubmit;
        public ProgressBar pb_Outbox;
        public RelativeLayout rl_Outbox_Row;
        public View view_Seprator;

        public MyViewHolder(View view) {
            super(view);
            tv_AuditName = view.findViewById(R.id.tv_auditname);
            tv_LocationName = view.findViewById(R.id.tv_location);
            tv_Percentage = view.findViewById(R.id.tv_percentage);
            tv_Status = view.findViewById(R.id.tv_status);
            tv_FailureMessage = view.findViewById(R.id.tv_failure_message);
            iv_ReSubmit = view.findViewById(R.id.iv_resubmit);
            pb_Outbox = view.findViewById(R.id.pb_outbox);
            view_Seprator = view.findViewById(R.id.view_seprator);
            rl_Outbox_Row = view.findViewById(R.id.rl_outbox_row);
        }
    }

    /**
     * call on button click
     */
    @Override
    public void onClick(View v) {
        // The adapter listens on both the row layout and the resubmit icon, so the view id tells
        // them apart; any other id is ignored.
        int id = v.getId();
        if (id == R.id.rl_outbox_row) {
            OutboxAuditModel _outboxAuditModel = (OutboxAuditModel) v.getTag();
            onChildClickListener.onChildViewClick(_outboxAuditModel);
        } else if (id == R.id.iv_resubmit) {
            OutboxAuditModel _outboxAuditModelResubmit = (OutboxAuditModel) v.getTag();
            onResubmitClickListener.onResubmit(_outboxAuditModelResubmit);
        }
    }

    /**
     * Finds the first non-null model whose campaign location id matches, then copies in the
     * status, percent and error message. A successful status removes that model from the list.
     * Every row is redrawn even when nothing matched.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void updateListData(int _campaignLocationId, int _percent, int _status, int _auditType, String _errorMessage) {
        for (OutboxAuditModel outboxAuditModel : lstOutboxAuditModel) {
            if (outboxAuditModel != null && outboxAuditModel.getCampaignLocationsId() == _campaignLocationId) {
                outboxAuditModel.setSubmissionStatus(_status);
                outboxAuditModel.setSubmissionPercent(_percent);
                outboxAuditModel.setErrorMessage(_errorMessage);

                //remove auditmodel from array list after successfully submission
                if (_status == ApplicationConstant.SUBMISSION_STATUS_SUCCESS) {
                    // Removing inside the for-each works only because the break right after ends
                    // the loop; iterating on would throw ConcurrentModificationException.
                    lstOutboxAuditModel.remove(outboxAuditModel);
                }
                break;
            }
        }
        // A full refresh is used because a removal shifts later positions and can change which row
        // is last, and so which row hides its separator.
        notifyDataSetChanged();
    }
}
