/*
 * Binds completed audits to RecyclerView cards, one CompletedAuditModel per row. Each bind reads
 * the user's currency code from SharePreferenceManager and builds labelled strings from resources
 * of the weakly held MyDashBoardScreen. It also turns the numeric status into an approval label
 * through fetchApprovalStatusAsPerStatusValue. The list given to the constructor is stored by
 * reference, not copied, so later changes to it show only after the caller notifies the adapter.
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
import com.alteza.oneview.myapplications.model.CompletedAuditModel;
import com.alteza.oneview.utilities.SharePreferenceManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class CompletedRecyclerAdapter extends RecyclerView.Adapter<CompletedRecyclerAdapter.CompletedViewHolder> {
    private ArrayList<CompletedAuditModel> completedAuditModels;
    /**
     * Held weakly so the adapter does not keep the screen alive; every bind and status lookup
     * dereferences it, so binding needs the screen still reachable.
     */
    private WeakReference<MyDashBoardScreen> myDashBoardScreenWeakReference;

    public CompletedRecyclerAdapter(ArrayList<CompletedAuditModel> completedAuditModels, Context context) {
        this.completedAuditModels = completedAuditModels;
        // The cast requires the context to be a MyDashBoardScreen; any other context throws
        // ClassCastException here.
        myDashBoardScreenWeakReference = new WeakReference<>((MyDashBoardScreen) context);
    }

    @NonNull
    @Override
    public CompletedViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.completed_recycler_card_layout, viewGroup, false);
        return new CompletedViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CompletedViewHolder completedViewHolder, int i) {
        // Read again on every bind, so a currency code changed in preferences appears the next
        // time a row is rebound.
        String CurrencyCode = SharePreferenceManager.getInstance(myDashBoardScreenWeakReference.get().getApplicationContext())
                .getUserInformation("CurrencyCode");
        completedViewHolder.textAuditName.setText(completedAuditModels.get(i).getAuditName());
        completedViewHolder.textLocationName.setText(String.format("%s: %s", myDashBoardScreenWeakReference.get().getString(R.string.location_name), completedAuditModels.get(i).getLocationName()));
        completedViewHolder.textAuditDate.setText(String.format("%s: %s", myDashBoardScreenWeakReference.get().getString(R.string.date_of_visit), completedAuditModels.get(i).getEndDate()));
        // The four branches cover each sign combination of fees and reimbursement, and a value of
        // 0 or less counts as absent. For example, fees 500 with reimbursement 0 takes the second
        // branch and reads '<fees label>: <currency>. 500'. When both are positive, the fee and
        // the '<up to>' reimbursement are joined with '+'.
        if (completedAuditModels.get(i).getFees() <= 0 && completedAuditModels.get(i).getReimbursement() <= 0) {
            completedViewHolder.textFees.setText(String.format("%s: %s", myDashBoardScreenWeakReference.get().getString(R.string.fees), "-"));
        } else if (completedAuditModels.get(i).getFees() > 0 && completedAuditModels.get(i).getReimbursement() <= 0) {
            completedViewHolder.textFees.setText(String.format("%s: %s. %s", myDashBoardScreenWeakReference.get().getString(R.string.fees), CurrencyCode, completedAuditModels.get(i).getFees()));
        } else if (completedAuditModels.get(i).getFees() <= 0 && completedAuditModels.get(i).getReimbursement() > 0) {
            completedViewHolder.textFees.setText(String.format("%s: %s %s. %s %s", myDashBoardScreenWeakReference.get().getString(R.string.fees),myDashBoardScreenWeakReference.get().getString(R.string.upto),CurrencyCode, completedAuditModels.get(i).getReimbursement(), myDashBoardScreenWeakReference.get().getString(R.string.reimbursement)));
        } else if (completedAuditModels.get(i).getFees() > 0 && completedAuditModels.get(i).getReimbursement() > 0) {
            completedViewHolder.textFees.setText(String.format("%s: %s. %s %s %s %s. %s %s", myDashBoardScreenWeakReference.get().getString(R.string.fees), CurrencyCode,completedAuditModels.get(i).getFees(),"+",myDashBoardScreenWeakReference.get().getString(R.string.upto),CurrencyCode, completedAuditModels.get(i).getReimbursement(), myDashBoardScreenWeakReference.get().getString(R.string.reimbursement)));
        }

        // Only the rating string "-1" reaches the first branch, because the string check must hold
        // before Integer.valueOf runs, and it shows the not-available label. Any other rating,
        // e.g. "85", is shown unparsed as '<rating label>: 85%'.
        if (completedAuditModels.get(i).getRating().equalsIgnoreCase("-1") && (Integer.valueOf(completedAuditModels.get(i).getRating()) <= 0)) {
            completedViewHolder.textRating.setText(String.format("%s: %s", myDashBoardScreenWeakReference.get().getString(R.string.rating), myDashBoardScreenWeakReference.get().getString(R.string.na)));
        } else {
            completedViewHolder.textRating.setText(String.format("%s: %s%s", myDashBoardScreenWeakReference.get().getString(R.string.rating), completedAuditModels.get(i).getRating(), "%"));
        }

        completedViewHolder.textApprovalStatus.setText(String.format("%s: %s", myDashBoardScreenWeakReference.get().getString(R.string.approval_status), fetchApprovalStatusAsPerStatusValue(completedAuditModels.get(i).getStatus())));
    }

    /**
     * Maps status codes 2 to 6 to the pending, approved, sent back, rejected and
     * payment-request-raised labels. Any other code leaves an empty string, so the row shows only
     * the approval status prefix.
     */
    private String fetchApprovalStatusAsPerStatusValue(int status) {
        String approvalStatus = "";
        switch (status) {
            case 2:
                approvalStatus = myDashBoardScreenWeakReference.get().getString(R.string.approval_status_pending);
                break;
            case 3:
                approvalStatus = myDashBoardScreenWeakReference.get().getString(R.string.approval_status_approved);
                break;
            case 4:
                approvalStatus = myDashBoardScreenWeakReference.get().getString(R.string.approval_status_sent_back);
                break;
            case 5:
                approvalStatus = myDashBoardScreenWeakReference.get().getString(R.string.approval_status_rejected);
                break;
            case 6:
                approvalStatus = myDashBoardScreenWeakReference.get().getString(R.string.approval_status_payment_request_raised);
                break;
        }
        return approvalStatus;
    }

    @Override
    public int getItemCount() {
        return completedAuditModels.size();
    }

    /**
     * Looks up each TextView once per inflated card, so rebinding a recycled row needs no further
     * findViewById calls.
     */
    static class CompletedViewHolder extends RecyclerView.ViewHolder {
        private TextView textAuditName, textLocationName, textAuditDate, textFees, textRating, textApprovalStatus;

        private CompletedViewHolder(@NonNull View itemView) {
            super(itemView);
            textAuditName = itemView.findViewById(R.id.text_audit_name);
            textLocationName = itemView.findViewById(R.id.text_location_name);
            textAuditDate = itemView.findViewById(R.id.text_audit_date);
            textFees = itemView.findViewById(R.id.text_fees);
            textRating = itemView.findViewById(R.id.text_rating);
            textApprovalStatus = itemView.findViewById(R.id.text_approval_status);
        }
    }
}
