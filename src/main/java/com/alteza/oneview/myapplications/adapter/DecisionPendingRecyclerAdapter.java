/*
 * Binds audits awaiting a decision to RecyclerView cards and routes each card's cancel tap back to
 * the screen. The constructor casts one context to both IDecisionPending and MyDashBoardScreen.
 * The first receives cancel requests with the audit's id, and the second is held weakly and
 * supplies label strings while binding. Each bind tags the cancel view with its row's model, and
 * the adapter itself is the click listener, so onClick recovers the model from the tag rather than
 * from an adapter position.
 */
package com.alteza.oneview.myapplications.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alteza.oneview.R;
import com.alteza.oneview.home.MyDashBoardScreen;
import com.alteza.oneview.myapplications.interfaces.IDecisionPending;
import com.alteza.oneview.myapplications.model.DecisionPendingAuditModel;
import com.alteza.oneview.utilities.SharePreferenceManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class DecisionPendingRecyclerAdapter extends RecyclerView.Adapter<DecisionPendingRecyclerAdapter.DecisionPendingViewHolder> implements View.OnClickListener {
    private ArrayList<DecisionPendingAuditModel> decisionPendingAuditModels;
    private WeakReference<MyDashBoardScreen> myDashBoardScreenWeakReference;
    /**
     * Held strongly, unlike the weak screen reference, although both point at the same context
     * object.
     */
    private IDecisionPending iDecisionPending;

    public DecisionPendingRecyclerAdapter(ArrayList<DecisionPendingAuditModel> decisionPendingAuditModels, Context context) {
        this.decisionPendingAuditModels = decisionPendingAuditModels;
        // Both casts require the context to implement IDecisionPending and extend
        // MyDashBoardScreen; otherwise the constructor throws ClassCastException.
        this.iDecisionPending = (IDecisionPending) context;
        myDashBoardScreenWeakReference = new WeakReference<>((MyDashBoardScreen) context);
    }

    @NonNull
    @Override
    public DecisionPendingViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.decision_pending_recycler_card_layout, viewGroup, false);
        return new DecisionPendingViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DecisionPendingViewHolder decisionPendingViewHolder, int i) {
        // The currency code is read from preferences on each bind and shared by all the fee
        // branches below.
        String CurrencyCode = SharePreferenceManager.getInstance(myDashBoardScreenWeakReference.get().getApplicationContext())
                .getUserInformation("CurrencyCode");
        decisionPendingViewHolder.textAuditName.setText(decisionPendingAuditModels.get(i).getAuditName());
        decisionPendingViewHolder.textLocationName.setText(String.format("%s: %s", myDashBoardScreenWeakReference.get().getString(R.string.location_name), decisionPendingAuditModels.get(i).getLocationName()));
        decisionPendingViewHolder.textDueDate.setText(String.format("%s: %s", myDashBoardScreenWeakReference.get().getString(R.string.due_date), decisionPendingAuditModels.get(i).getEndDate()));
        // Uses the same four-way fee layout as the other audit adapters, where a value of 0 or
        // less counts as absent. For example, fees 0 with reimbursement 200 shows only '<fees
        // label>: <up to> <currency>. 200 <reimbursement label>'.
        if (decisionPendingAuditModels.get(i).getFees() <= 0 && decisionPendingAuditModels.get(i).getReimbursement() <= 0) {
            decisionPendingViewHolder.textFees.setText(String.format("%s: %s", myDashBoardScreenWeakReference.get().getString(R.string.fees), "-"));
        } else if (decisionPendingAuditModels.get(i).getFees() > 0 && decisionPendingAuditModels.get(i).getReimbursement() <= 0) {
            decisionPendingViewHolder.textFees.setText(String.format("%s: %s. %s", myDashBoardScreenWeakReference.get().getString(R.string.fees), CurrencyCode, decisionPendingAuditModels.get(i).getFees()));
        } else if (decisionPendingAuditModels.get(i).getFees() <= 0 && decisionPendingAuditModels.get(i).getReimbursement() > 0) {
            decisionPendingViewHolder.textFees.setText(String.format("%s: %s %s. %s %s", myDashBoardScreenWeakReference.get().getString(R.string.fees), myDashBoardScreenWeakReference.get().getString(R.string.upto), CurrencyCode, decisionPendingAuditModels.get(i).getReimbursement(), myDashBoardScreenWeakReference.get().getString(R.string.reimbursement)));
        } else if (decisionPendingAuditModels.get(i).getFees() > 0 && decisionPendingAuditModels.get(i).getReimbursement() > 0) {
            decisionPendingViewHolder.textFees.setText(String.format("%s: %s. %s %s %s %s. %s %s", myDashBoardScreenWeakReference.get().getString(R.string.fees), CurrencyCode, decisionPendingAuditModels.get(i).getFees(), "+", myDashBoardScreenWeakReference.get().getString(R.string.upto), CurrencyCode, decisionPendingAuditModels.get(i).getReimbursement(), myDashBoardScreenWeakReference.get().getString(R.string.reimbursement)));
        }
        // The status line shows the model's rejection remarks, not a mapped status code.
        decisionPendingViewHolder.textStatus.setText(String.format("%s: %s", myDashBoardScreenWeakReference.get().getString(R.string.status), decisionPendingAuditModels.get(i).getRejectionRemarks()));
        // The tag is reset on every bind, so a recycled cancel view always carries the model of
        // its current row for onClick to read back.
        decisionPendingViewHolder.textCancel.setTag(decisionPendingAuditModels.get(i));
        // The adapter itself is the listener, so one instance serves every row.
        decisionPendingViewHolder.textCancel.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return decisionPendingAuditModels.size();
    }

    static class DecisionPendingViewHolder extends RecyclerView.ViewHolder {
        private TextView textAuditName, textLocationName, textDueDate, textFees, textStatus, textCancel;

        private DecisionPendingViewHolder(@NonNull View itemView) {
            super(itemView);
            textAuditName = itemView.findViewById(R.id.text_audit_name);
            textLocationName = itemView.findViewById(R.id.text_location_name);
            textDueDate = itemView.findViewById(R.id.text_due_date);
            textFees = itemView.findViewById(R.id.text_fees);
            textStatus = itemView.findViewById(R.id.text_status);
            textCancel = itemView.findViewById(R.id.text_cancel);
        }
    }

    @Override
    public void onClick(View v) {
        // The tag must be a DecisionPendingAuditModel set during binding. Only clicks on
        // text_cancel are acted on, passing that model's id to cancelDecisionPending on the
        // screen.
        DecisionPendingAuditModel decisionPendingAuditModel = (DecisionPendingAuditModel) v.getTag();
        switch (v.getId()) {
            case R.id.text_cancel:
                iDecisionPending.cancelDecisionPending(decisionPendingAuditModel.getId());
                break;
        }
    }
}
