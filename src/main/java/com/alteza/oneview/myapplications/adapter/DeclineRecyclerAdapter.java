/*
 * Binds declined audits to RecyclerView cards that show the audit name, location, fee and
 * reimbursement text, and the rejection reason. Like the other audit adapters, it reads the
 * currency code from SharePreferenceManager on each bind and takes label strings from a weakly
 * held MyDashBoardScreen, so the context passed in must be that screen. It has no click handling,
 * and the list given to the constructor is stored, not copied.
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
import com.alteza.oneview.myapplications.model.DeclinedAuditModel;
import com.alteza.oneview.utilities.SharePreferenceManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class DeclineRecyclerAdapter extends RecyclerView.Adapter<DeclineRecyclerAdapter.DeclineViewHolder> {
    private ArrayList<DeclinedAuditModel> declinedAuditModels;
    /**
     * Held weakly so the adapter does not keep the screen alive; each bind dereferences it for its
     * label strings.
     */
    private WeakReference<MyDashBoardScreen> myDashBoardScreenWeakReference;

    public DeclineRecyclerAdapter(ArrayList<DeclinedAuditModel> declinedAuditModels, Context context) {
        this.declinedAuditModels = declinedAuditModels;
        // The cast requires the context to be a MyDashBoardScreen; any other context throws
        // ClassCastException here.
        myDashBoardScreenWeakReference = new WeakReference<>((MyDashBoardScreen) context);
    }

    @NonNull
    @Override
    public DeclineViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.decline_recycler_card_layout, viewGroup, false);
        return new DeclineViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DeclineViewHolder declineViewHolder, int i) {
        // Fetched per bind, so every row uses the currency code stored at the time it is bound.
        String CurrencyCode = SharePreferenceManager.getInstance(myDashBoardScreenWeakReference.get().getApplicationContext())
                .getUserInformation("CurrencyCode");
        declineViewHolder.textAuditName.setText(declinedAuditModels.get(i).getAuditName());
        declineViewHolder.textLocationName.setText(String.format("%s: %s", myDashBoardScreenWeakReference.get().getString(R.string.location_name), declinedAuditModels.get(i).getLocationName()));
        // Each of the four branches matches one sign combination of fees and reimbursement. With
        // fees 300 and reimbursement 150, the last branch yields '<fees label>: <currency>. 300 +
        // <up to> <currency>. 150 <reimbursement label>'.
        if (declinedAuditModels.get(i).getFees() <= 0 && declinedAuditModels.get(i).getReimbursement() <= 0) {
            declineViewHolder.textFees.setText(String.format("%s: %s", myDashBoardScreenWeakReference.get().getString(R.string.fees), "-"));
        } else if (declinedAuditModels.get(i).getFees() > 0 && declinedAuditModels.get(i).getReimbursement() <= 0) {
            declineViewHolder.textFees.setText(String.format("%s: %s. %s", myDashBoardScreenWeakReference.get().getString(R.string.fees), CurrencyCode, declinedAuditModels.get(i).getFees()));
        } else if (declinedAuditModels.get(i).getFees() <= 0 && declinedAuditModels.get(i).getReimbursement() > 0) {
            declineViewHolder.textFees.setText(String.format("%s: %s %s. %s %s", myDashBoardScreenWeakReference.get().getString(R.string.fees), myDashBoardScreenWeakReference.get().getString(R.string.upto), CurrencyCode, declinedAuditModels.get(i).getReimbursement(), myDashBoardScreenWeakReference.get().getString(R.string.reimbursement)));
        } else if (declinedAuditModels.get(i).getFees() > 0 && declinedAuditModels.get(i).getReimbursement() > 0) {
            declineViewHolder.textFees.setText(String.format("%s: %s. %s %s %s %s. %s %s", myDashBoardScreenWeakReference.get().getString(R.string.fees), CurrencyCode, declinedAuditModels.get(i).getFees(), "+", myDashBoardScreenWeakReference.get().getString(R.string.upto), CurrencyCode, declinedAuditModels.get(i).getReimbursement(), myDashBoardScreenWeakReference.get().getString(R.string.reimbursement)));
        }
        // The reason line shows the model's rejection remarks under the reason label.
        declineViewHolder.textReason.setText(String.format("%s: %s", myDashBoardScreenWeakReference.get().getString(R.string.reason), declinedAuditModels.get(i).getRejectionRemarks()));
    }

    @Override
    public int getItemCount() {
        return declinedAuditModels.size();
    }

    /**
     * Caches the four TextViews of one card so a recycled row is rebound without repeated view
     * lookups.
     */
    static class DeclineViewHolder extends RecyclerView.ViewHolder {
        private TextView textAuditName, textLocationName, textFees,textReason;

        private DeclineViewHolder(@NonNull View itemView) {
            super(itemView);
            textAuditName = itemView.findViewById(R.id.text_audit_name);
            textLocationName = itemView.findViewById(R.id.text_location_name);
            textFees = itemView.findViewById(R.id.text_fees);
            textReason = itemView.findViewById(R.id.text_reason);
        }
    }
}
