/*
 * Binds a list of sent-back audits into cards showing audit name, location, client location code,
 * due date, fee text and QC comments, and hands a tapped card's audit to the hosting screen. The
 * list is held by reference, so its owner changes the contents and calls notifyDataSetChanged
 * rather than passing a new list. The constructor's context must be a MyDashBoardScreen that also
 * implements ISentBack, because it is cast to both. For each card, the database helper decides
 * whether the button reads continue or resubmit.
 */
package com.alteza.oneview.sentback.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alteza.oneview.R;
import com.alteza.oneview.database.DatabaseHelper;
import com.alteza.oneview.home.MyDashBoardScreen;
import com.alteza.oneview.home.model.AssignedModel;
import com.alteza.oneview.sentback.interfaces.ISentBack;
import com.alteza.oneview.utilities.SharePreferenceManager;
import com.alteza.oneview.utilities.Utility;

import java.lang.ref.WeakReference;
import java.util.List;

public class SentBackAuditsRecyclerAdapter extends RecyclerView.Adapter<SentBackAuditsRecyclerAdapter.SentBackViewHolder> implements View.OnClickListener {

    /**
     * Held by reference, not copied; getItemCount and every bind read it live, so whoever edits it
     * must notify the adapter.
     */
    private List<AssignedModel> sentBackAuditsList;
    private ISentBack iSentBack;
    /**
     * Weak, so the adapter does not keep the screen alive; it supplies the application context for
     * preferences and the string resources used in the fee text.
     */
    private WeakReference<MyDashBoardScreen> myDashBoardScreenWeakReference;
    private Utility utility;
    DatabaseHelper databaseHelper;

    public SentBackAuditsRecyclerAdapter(List<AssignedModel> sentBackAuditsList, Context mContext) {

        this.sentBackAuditsList = sentBackAuditsList;

        // Both casts throw ClassCastException if the context is not a MyDashBoardScreen that
        // implements ISentBack.
        iSentBack = (ISentBack) mContext;

        myDashBoardScreenWeakReference = new WeakReference<>((MyDashBoardScreen) mContext);

        databaseHelper = new DatabaseHelper(mContext);

        utility = new Utility();
    }

    @Override
    public SentBackViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.sent_back_recycler_card_layout, parent, false);
        return new SentBackViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(SentBackViewHolder holder, int position) {

        // The currency code is read from shared preferences on every bind and placed before each
        // amount.
        String currencyType = SharePreferenceManager.getInstance(myDashBoardScreenWeakReference.get().getApplicationContext()).
                getUserInformation("CurrencyCode");

        //Display audit name and location as per name
        holder.textAuditName.setText((sentBackAuditsList.get(position).getAuditName()));
        holder.textLocation.setText(String.format(": %s", sentBackAuditsList.get(position).getLocationName()));
        holder.textClientLocationCode.setText(String.format(": %s", sentBackAuditsList.get(position).getClientLocationCode()));

        //Convert the end date to display format
        String convertedDate = utility.getDate(sentBackAuditsList.get(position).getEndDate(),
                "yyyy-MM-dd", "dd MMMM, yyyy");

        holder.textDueDate.setText(String.format(": %s", convertedDate));

        // If both fees and reimbursement are 0 or less then display "-" instead of fees
        if((sentBackAuditsList.get(position).getFees() <= 0) &&
                (sentBackAuditsList.get(position).getReimbursement() <= 0)) {
            // This branch runs when neither fees nor reimbursement is positive; the three branches
            // below cover the other sign combinations. For example, fees 200 and reimbursement 50
            // with currency code C give ": C. 200 + ", then the upto string, then " C. 50 ", then
            // the reimbursement string.
            holder.textFees.setText(": -");
        } else if (sentBackAuditsList.get(position).getFees() > 0 &&
                (sentBackAuditsList.get(position).getReimbursement() <= 0)) {

            //Fees
            holder.textFees.setText(": " + currencyType + ". " + sentBackAuditsList.get(position).getFees());
        } else if ((sentBackAuditsList.get(position).getFees() <= 0) &&
                sentBackAuditsList.get(position).getReimbursement() > 0) {

            //Reimbursement
            holder.textFees.setText(": " + myDashBoardScreenWeakReference.get().getString(R.string.upto) + " " + currencyType + ". " +
                    sentBackAuditsList.get(position).getReimbursement() + " " +
                    myDashBoardScreenWeakReference.get().getString(R.string.reimbursement));

        } else if(sentBackAuditsList.get(position).getFees() > 0 &&
                (sentBackAuditsList.get(position).getReimbursement() > 0)) {

            //Fees and reimbursement
            holder.textFees.setText(": " + currencyType + ". " + sentBackAuditsList.get(position).getFees()
            + " + " + myDashBoardScreenWeakReference.get().getString(R.string.upto) + " " + currencyType
                    + ". " + sentBackAuditsList.get(position).getReimbursement() + " " +
                    myDashBoardScreenWeakReference.get().getString(R.string.reimbursement));
        }

        holder.textQcComments.setText(String.format(": %s", sentBackAuditsList.get(position).getQcComments()));

        // The audit itself is stored as the button's tag, so the shared click listener can tell
        // which card was tapped without tracking positions.
        holder.btnReSubmit.setTag(sentBackAuditsList.get(position));
        holder.btnReSubmit.setOnClickListener(this);

        // A questionnaire and campaign location pair that has already been started in the local
        // database shows continue; any other pair shows resubmit.
        if (databaseHelper.isSentBackLocationAlreadyStarted(sentBackAuditsList.get(position).
                getQuestionnaireId(), sentBackAuditsList.get(position).getCampaignLocationsId())) {

            holder.btnReSubmit.setText(R.string.continue_report);
        } else {

            holder.btnReSubmit.setText(R.string.re_submit);
        }
    }

    @Override
    public int getItemCount() {
        return sentBackAuditsList.size();
    }

    @Override
    public void onClick(View view) {

        int id = view.getId();

        // This reads the tag set during binding; only btn_re_submit is handled, and any other id
        // does nothing.
        AssignedModel assignedModel = (AssignedModel) view.getTag();

        switch (id) {
            case R.id.btn_re_submit:
                iSentBack.sentBack(assignedModel);
                break;
        }
    }

    /**
     * Looks up the card's views once when the holder is created, so binding only sets text.
     */
    static class SentBackViewHolder extends RecyclerView.ViewHolder {

        private TextView textAuditName, textLocation, textClientLocationCode, textDueDate,
                textFees, textQcComments;

        private Button btnReSubmit;

        SentBackViewHolder(View itemView) {
            super(itemView);

            textAuditName = itemView.findViewById(R.id.text_audit_name);
            textLocation = itemView.findViewById(R.id.text_location);
            textClientLocationCode = itemView.findViewById(R.id.text_client_location_code);
            textDueDate = itemView.findViewById(R.id.text_due_date);
            textFees = itemView.findViewById(R.id.text_fees);
            textQcComments = itemView.findViewById(R.id.text_qc_comments);
            btnReSubmit = itemView.findViewById(R.id.btn_re_submit);
        }
    }
}
