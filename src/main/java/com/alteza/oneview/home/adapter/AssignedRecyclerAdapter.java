/*
 * Inflates one card per assigned audit, fills its text from the model and the stored currency
 * code, and sends all four card buttons to one click listener, this adapter itself. Each button
 * carries its row's AssignedModel as a tag, so onClick reads the audit from the clicked view and
 * hands it to the IAssigned callback chosen by the view id, with no position lookup.
 */
package com.alteza.oneview.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alteza.oneview.R;
import com.alteza.oneview.home.interfaces.IAssigned;
import com.alteza.oneview.home.model.AssignedModel;
import com.alteza.oneview.utilities.SharePreferenceManager;
import com.alteza.oneview.utilities.Utility;

import java.util.List;

/**
 * Binds assigned audits to cards whose buttons go to the context, which must implement IAssigned.
 * An audit whose campaign location id is in startedCampaignLocationIds was started on this phone,
 * so its submit button continues the report.
 */
public class AssignedRecyclerAdapter extends RecyclerView.Adapter<AssignedRecyclerAdapter.AssignedViewHolder> implements View.OnClickListener {

    /**
     * Both lists are used as given, so their owner's changes show after a notify call.
     */
    private List<AssignedModel> assignedAuditsList;
    /**
     * Searched with List.contains on every bind, a linear scan per row; an id only needs to appear
     * once, and duplicates change nothing.
     */
    private List<Integer> startedCampaignLocationIds;
    private IAssigned iAssigned;
    private Context context;
    private Utility utility;

    public AssignedRecyclerAdapter(List<AssignedModel> assignedAuditsList, Context context, List<Integer> startedCampaignLocationIds) {
        this.assignedAuditsList = assignedAuditsList;
        this.context = context;
        this.startedCampaignLocationIds = startedCampaignLocationIds;
        // The cast throws ClassCastException at construction if the context does not implement
        // IAssigned, rather than later on a click.
        iAssigned = (IAssigned) context;
        utility = new Utility();
    }

    @Override
    public AssignedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.assigned_recycler_card_layout, parent, false);
        return new AssignedViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(AssignedViewHolder holder, int position) {
        AssignedModel model = assignedAuditsList.get(position);
        // Read from shared preferences on every bind rather than once, so a changed currency code
        // shows on the next rebind.
        String currencyType = SharePreferenceManager.getInstance(context.getApplicationContext()).getUserInformation("CurrencyCode");

        holder.textAuditName.setText(model.getAuditName());
        holder.textLocation.setText(String.format(": %s", model.getLocationName()));
        holder.textClientLocationCode.setText(String.format(": %s", model.getClientLocationCode()));
        // getDate is given the yyyy-MM-dd input pattern and the dd MMMM, yyyy output pattern, so
        // the card shows the day, the full month name and the year.
        holder.textDueDate.setText(String.format(": %s", utility.getDate(model.getEndDate(), "yyyy-MM-dd", "dd MMMM, yyyy")));
        // For currency code XYZ and fees 500 this reads ": XYZ. 500", with a dot and a space after
        // the code.
        holder.textFees.setText(": " + currencyType + ". " + model.getFees());

        // Compares the ids with equals, so a started id shows continue_report and any other id
        // shows start_audit; both branches set the text, which recycled holders need.
        holder.btnSubmit.setText(startedCampaignLocationIds.contains(model.getCampaignLocationsId())
                ? R.string.continue_report : R.string.start_audit);

        // Holders are recycled, so each button gets the row's model again on every bind.
        for (Button button : new Button[]{holder.btnSubmit, holder.btnPreview, holder.btnMap, holder.btnDecline}) {
            button.setTag(model);
            button.setOnClickListener(this);
        }
    }

    @Override
    public int getItemCount() {
        return assignedAuditsList.size();
    }

    @Override
    public void onClick(View view) {
        // onBindViewHolder set this tag to the row's model on each of the four buttons, so the
        // cast holds for every view that reaches here.
        AssignedModel model = (AssignedModel) view.getTag();
        // A view id outside the four cases falls through the switch and does nothing.
        switch (view.getId()) {
            case R.id.btn_submit:
                iAssigned.submitClick(model);
                break;
            case R.id.btn_preview:
                iAssigned.previewClick(model);
                break;
            case R.id.btn_map:
                iAssigned.mapClick(model);
                break;
            case R.id.btn_decline:
                iAssigned.declineClick(model);
                break;
        }
    }

    /**
     * Looks up the nine views once per inflated card, so binding does not repeat findViewById;
     * being static, it holds no reference to the adapter.
     */
    static class AssignedViewHolder extends RecyclerView.ViewHolder {

        private TextView textAuditName, textLocation, textClientLocationCode, textDueDate, textFees;
        private Button btnSubmit, btnPreview, btnMap, btnDecline;

        AssignedViewHolder(View itemView) {
            super(itemView);
            textAuditName = itemView.findViewById(R.id.text_audit_name);
            textLocation = itemView.findViewById(R.id.text_location);
            textClientLocationCode = itemView.findViewById(R.id.text_client_location_code);
            textDueDate = itemView.findViewById(R.id.text_due_date);
            textFees = itemView.findViewById(R.id.text_fees);
            btnSubmit = itemView.findViewById(R.id.btn_submit);
            btnPreview = itemView.findViewById(R.id.btn_preview);
            btnMap = itemView.findViewById(R.id.btn_map);
            btnDecline = itemView.findViewById(R.id.btn_decline);
        }
    }
}
