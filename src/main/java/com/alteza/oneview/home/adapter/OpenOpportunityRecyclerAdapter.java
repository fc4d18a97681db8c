/*
 * Binds a list of opportunity records to card views in a RecyclerView, one card per list entry.
 * The constructor casts the given context to both IOpportunity and MyDashBoardScreen, so the host
 * must be both. onBindViewHolder reads the currency code from shared preferences, fills in dates,
 * fees, reimbursement and the opportunity count, and stores the model as the button's tag. A tap
 * reads that tag back and hands the model to IOpportunity.applyClick.
 */
package com.alteza.oneview.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alteza.oneview.R;
import com.alteza.oneview.home.MyDashBoardScreen;
import com.alteza.oneview.home.interfaces.IOpportunity;
import com.alteza.oneview.home.model.OpportunityModel;
import com.alteza.oneview.utilities.SharePreferenceManager;
import com.alteza.oneview.utilities.Utility;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Locale;

public class OpenOpportunityRecyclerAdapter extends RecyclerView.Adapter<OpenOpportunityRecyclerAdapter.OpenOpportunityHolder>{

    /**
     * Stored as given, not copied, so getItemCount and every bind read the caller's list as it
     * stands.
     */
    private ArrayList<OpportunityModel> opportunityModels;
    private IOpportunity iOpportunity;
    private Utility utility;
    /**
     * Source of localized strings and the application context during binding; each bind calls
     * get() directly, so binding assumes the screen is still alive.
     */
    private WeakReference<MyDashBoardScreen> myDashBoardScreenWeakReference;

    public OpenOpportunityRecyclerAdapter(ArrayList<OpportunityModel> opportunityModels, Context context) {
        this.opportunityModels = opportunityModels;
        // Throws ClassCastException if the context does not implement IOpportunity; the same
        // context must also be a MyDashBoardScreen for the cast two lines below.
        this.iOpportunity = (IOpportunity)context;
        this.utility = new Utility();
        myDashBoardScreenWeakReference = new WeakReference<>((MyDashBoardScreen)context);
    }

    @NonNull
    @Override
    public OpenOpportunityHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.open_opportunity_cards_layout,
                parent, false);
        return new OpenOpportunityHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull  OpenOpportunityHolder holder, int position) {

        // Looked up under the key "CurrencyCode" on every bind and used as the currency label in
        // each fee branch below.
        String currencyCode = SharePreferenceManager.getInstance(myDashBoardScreenWeakReference.get()
                .getApplicationContext()).getUserInformation("CurrencyCode");
        holder.txtAuditName.setText(opportunityModels.get(position).getAuditName());
        // trim() removes leading and trailing whitespace from the details before display; a null
        // details value would throw here.
        holder.txtAuditDetail.setText(opportunityModels.get(position).getAuditDetails().trim());
        // Converts each stored date from the yyyy-MM-dd pattern to dd MMM yyyy, then both are
        // shown joined by " - ".
        String strStartDate = utility.getDate(opportunityModels.get(position).getStartDate(),
                "yyyy-MM-dd",
                "dd MMM yyyy");
        String strEndDate = utility.getDate(opportunityModels.get(position).getEndDate(),
                "yyyy-MM-dd",
                "dd MMM yyyy");
        holder.txtAuditDateStart.setText(String.format("%s - %s", strStartDate, strEndDate));
        holder.textStartDateTitle.setText(String.format("%s:", myDashBoardScreenWeakReference.get()
                .getString(R.string.date_range)));
        holder.textAuditFeesTitle.setText(String.format("%s: ", myDashBoardScreenWeakReference.get()
                .getString(R.string.fees)));
        // The four branches cover every sign combination of fees and reimbursement; when both are
        // zero or negative, the card shows a single dash.
        if(opportunityModels.get(position).getFees() <= 0 && opportunityModels.get(position).getReimbursement() <= 0){
            holder.txtAuditFees.setText("-");
        }
        else if(opportunityModels.get(position).getReimbursement() <= 0 &&
                opportunityModels.get(position).getFees() > 0){
            // Fees only: the "upto" string, the currency code followed by a period, then the fee,
            // so fees 500 with reimbursement 0 shows upto, code, "." and 500.
            holder.txtAuditFees.setText(String.format("%s %s. %s",
                    myDashBoardScreenWeakReference.get().getString(R.string.upto),
                    currencyCode,
                    opportunityModels.get(position).getFees()));
        }
        else if(opportunityModels.get(position).getReimbursement() > 0 &&
                opportunityModels.get(position).getFees() <= 0){
            // Reimbursement only: same layout as the fees case, with the reimbursement amount
            // followed by the reimbursement label.
            holder.txtAuditFees.setText(String.format("%s %s. %s %s",
                    myDashBoardScreenWeakReference.get().getString(R.string.upto),
                    currencyCode,
                    opportunityModels.get(position).getReimbursement(),
                    myDashBoardScreenWeakReference.get().getString(R.string.reimbursement)));
        }
        else if(opportunityModels.get(position).getFees() > 0 &&
                opportunityModels.get(position).getReimbursement() > 0){
            // Both positive: the fee part and the reimbursement part, each with its own upto
            // prefix and currency code, joined by "+".
            holder.txtAuditFees.setText(String.format("%s %s. %s %s %s %s. %s %s",
                    myDashBoardScreenWeakReference.get().getString(R.string.upto),
                    currencyCode,
                    opportunityModels.get(position).getFees(),
                    "+",
                    myDashBoardScreenWeakReference.get().getString(R.string.upto),
                    currencyCode,
                    opportunityModels.get(position).getReimbursement(),
                    myDashBoardScreenWeakReference.get().getString(R.string.reimbursement)));
        }

        // Only a count of exactly 1 uses the singular label; 0 and every other count use the
        // plural one.
        if(opportunityModels.get(position).getOpportunityCount() == 1){
            holder.txtAuditNoOfOpportunities.setText(String.format(Locale.getDefault(), "%d %s",
                    opportunityModels.get(position).getOpportunityCount(),
                    myDashBoardScreenWeakReference.get().getString(R.string.single_opportunity)));
        }
        else{
            holder.txtAuditNoOfOpportunities.setText(String.format(Locale.getDefault(), "%d %s",
                    opportunityModels.get(position).getOpportunityCount(),
                    myDashBoardScreenWeakReference.get().getString(R.string.opportunities)));
        }
        holder.btnViewOpportunities.setText(myDashBoardScreenWeakReference.get()
                .getString(R.string.view_opportunities));
        // The tag carries the model bound at this moment, and a recycled holder gets its tag
        // replaced on its next bind, so the click always reports the card's current item.
        holder.btnViewOpportunities.setTag(opportunityModels.get(position));
        // A fresh listener is attached on each bind; it reads the model from the clicked view's
        // tag instead of capturing the position.
        holder.btnViewOpportunities.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                OpportunityModel opportunityModel = (OpportunityModel)v.getTag();
                iOpportunity.applyClick(opportunityModel);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Size of the shared list, so the list must not be null.
        return opportunityModels.size();
    }

    /**
     * Looks up each card view once, when the holder is created, so binding only sets text and does
     * no findViewById calls.
     */
    static class OpenOpportunityHolder extends RecyclerView.ViewHolder{

        private TextView txtAuditName, txtAuditDetail, txtAuditDateStart, txtAuditFees,
        txtAuditNoOfOpportunities, textStartDateTitle, textAuditFeesTitle;
        private Button btnViewOpportunities;

        OpenOpportunityHolder(@NonNull View itemView) {
            super(itemView);
            txtAuditName = itemView.findViewById(R.id.txt_audit_name);
            txtAuditDetail = itemView.findViewById(R.id.txt_audit_detail);
            txtAuditDateStart = itemView.findViewById(R.id.txt_audit_date_start);
            txtAuditFees = itemView.findViewById(R.id.txt_audit_fees);
            txtAuditNoOfOpportunities = itemView.findViewById(R.id.txt_audit_no_of_opportunities);
            textStartDateTitle = itemView.findViewById(R.id.text_start_date_title);
            textAuditFeesTitle = itemView.findViewById(R.id.text_audit_fees_title);
            btnViewOpportunities = itemView.findViewById(R.id.btn_view_opportunities);
        }
    }
}
