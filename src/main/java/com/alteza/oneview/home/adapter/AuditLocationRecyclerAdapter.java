/*
 * Binds a list of audit locations to cards, showing name, fee text, end date, address, distance
 * and client location code, plus an apply button and a map icon. The adapter keeps its own copy of
 * the list. It holds the host screen twice: as the IAuditLocations callback, and through a weak
 * reference used for strings, resources and preferences on every bind. onBindViewHolder tags the
 * button and map icon with the row's model and makes the adapter their click listener, so onClick
 * reads the model back from the tag and routes it by view id to apply or show-map.
 */
package com.alteza.oneview.home.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alteza.oneview.R;
import com.alteza.oneview.home.AuditLocationsScreen;
import com.alteza.oneview.home.interfaces.IAuditLocations;
import com.alteza.oneview.home.model.AuditLocationModel;
import com.alteza.oneview.utilities.SharePreferenceManager;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;

public class AuditLocationRecyclerAdapter extends RecyclerView.Adapter<AuditLocationRecyclerAdapter.AuditLocationViewHolder> implements View.OnClickListener {
    /**
     * The adapter's own list, filled in the constructor, so later changes to the caller's list do
     * not reach this adapter.
     */
    private ArrayList<AuditLocationModel> auditLocationModel = new ArrayList<>();
    private IAuditLocations iAuditLocations;

    private WeakReference<AuditLocationsScreen> weakReference=null;


    /**
     * The context must be an AuditLocationsScreen that implements IAuditLocations, or one of the
     * two casts throws ClassCastException. The items are cleared and re-added into the adapter's
     * own list rather than kept by reference.
     */
    public AuditLocationRecyclerAdapter(ArrayList<AuditLocationModel> auditLocationModel, Context mContext) {

        this.auditLocationModel.clear();
        this.auditLocationModel.addAll(auditLocationModel);
        iAuditLocations = (IAuditLocations) mContext;

        weakReference = new WeakReference<AuditLocationsScreen>(((AuditLocationsScreen) mContext));


    }



    @NonNull
    @Override
    public AuditLocationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.location_recycler_card_layout, parent, false);
        return new AuditLocationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AuditLocationViewHolder holder, int position) {
        // The currency code is read from user preferences on every bind and placed before each
        // amount below.
        String sCurrencySymbol = SharePreferenceManager.getInstance(weakReference.get().getApplicationContext()).getUserInformation("CurrencyCode");


        holder.textLocationName.setText(auditLocationModel.get(position).getLocationName());

        // Four cases come from two tests. Fees equal to the string "0" or "-1" (any case) mean no
        // fee, and a reimbursement above zero adds an up-to reimbursement part. With code X, fees
        // "250" and reimbursement 100, the last branch gives "X. 250 + <upto> X. 100
        // <reimbursement>". With no fee and no reimbursement the text is "-". Fees are compared as
        // text, so "0.00" counts as a fee.
        if((auditLocationModel.get(position).getFees().equalsIgnoreCase("0") || auditLocationModel.get(position).getFees().equalsIgnoreCase("-1"))
                && auditLocationModel.get(position).getReimbursement()<=0){

            holder.textFees.setText(String.format("%s", "-"));

        } else if(!auditLocationModel.get(position).getFees().equalsIgnoreCase("0") && !auditLocationModel.get(position).getFees().equalsIgnoreCase("-1")
                && auditLocationModel.get(position).getReimbursement()<=0){
            holder.textFees.setText(String.format("%s. %s", sCurrencySymbol
                    , auditLocationModel.get(position).getFees()));
        }
        else if((auditLocationModel.get(position).getFees().equalsIgnoreCase("0") || auditLocationModel.get(position).getFees().equalsIgnoreCase("-1")) &&
                auditLocationModel.get(position).getReimbursement()>0){

            holder.textFees.setText(String.format("%s %s. %s %s",  weakReference.get().getString(R.string.upto), sCurrencySymbol
                    , auditLocationModel.get(position).getReimbursement(),  weakReference.get().getString(R.string.reimbursement)));
        }
        else if(!auditLocationModel.get(position).getFees().equalsIgnoreCase("0") && !auditLocationModel.get(position).getFees().equalsIgnoreCase("-1")
                && auditLocationModel.get(position).getReimbursement()>0){

            holder.textFees.setText(String.format("%s. %s %s %s %s. %s %s", sCurrencySymbol, auditLocationModel.get(position).getFees(),
                    "+", weakReference.get().getString(R.string.upto), sCurrencySymbol, auditLocationModel.get(position).getReimbursement(),  weakReference.get().getString(R.string.reimbursement)));

        }



        holder.textEndDate.setText(String.format("%s", auditLocationModel.get(position).getEndDate()));

        holder.textAddress.setText(String.format("%s", auditLocationModel.get(position).getAddress()));


        // The decimal distance is used when it is above zero; otherwise the plain distance is
        // shown, even when that is zero.
        Double dDistance = (auditLocationModel.get(position).getDecimalDistance()>0)?
                Double.parseDouble(String.valueOf(auditLocationModel.get(position).getDecimalDistance())):
                Double.parseDouble(String.valueOf(auditLocationModel.get(position).getDistance()));

        // At most one fraction digit is kept, so 3.46 shows as 3.5 and 12.0 as 12.
        NumberFormat formatter = new DecimalFormat();
        formatter.setMaximumFractionDigits(1);



        holder.textDistance.setText(String.format("%s %s", formatter.format(dDistance), weakReference.get().getString(R.string.distance_unit)));

        holder.textClientLocationCode.setText(String.format("%s: %s", weakReference.get().getString(R.string.client_location_code), auditLocationModel.get(position).getClientLocationCode()));




        // Rows already applied for get a grey, non-clickable button with a check icon. Because
        // holders are recycled, a listener and tag from an earlier row may still be attached, so
        // setClickable(false) is what stops the click here.
        if(auditLocationModel.get(position).getApplicationStatus()>0){

            holder.btnApply.setClickable(false);


            holder.btnApply.setText(weakReference.get().getString(R.string.applied));

            Drawable icCheck = weakReference.get().getResources().getDrawable( R.drawable.ic_check_circle );
            holder.btnApply.setCompoundDrawablesWithIntrinsicBounds( icCheck, null, null, null );

            holder.btnApply.setBackgroundColor(weakReference.get().getResources().getColor(R.color.grayColor));
            holder.btnApply.setTextColor(weakReference.get().getResources().getColor(R.color.black));

        }
        else {
            // Rows not yet applied for carry their model as the tag read by onClick. The icon is
            // cleared and the colours are reset because a recycled holder may still show the
            // applied look.
            holder.btnApply.setTag(auditLocationModel.get(position));
            holder.btnApply.setClickable(true);


            holder.btnApply.setText(weakReference.get().getString(R.string.apply));
            holder.btnApply.setOnClickListener(this);

            holder.btnApply.setCompoundDrawablesWithIntrinsicBounds( null, null, null, null );

            holder.btnApply.setBackgroundColor(weakReference.get().getResources().getColor(R.color.greenColor));
            holder.btnApply.setTextColor(weakReference.get().getResources().getColor(R.color.white));
        }









        // The map icon is tagged and wired on every row, whether applied or not.
        holder.imageMap.setTag(auditLocationModel.get(position));
        holder.imageMap.setOnClickListener(this);

    }

    @Override
    public int getItemCount() {
        return auditLocationModel.size();
    }

    static class AuditLocationViewHolder extends RecyclerView.ViewHolder {

        private TextView textLocationName, textFees, textEndDate, textAddress, textDistance, textClientLocationCode;
        private Button btnApply;
        private ImageView imageMap;

        AuditLocationViewHolder(@NonNull View itemView) {
            super(itemView);

            textLocationName = itemView.findViewById(R.id.text_location_name);
            textFees = itemView.findViewById(R.id.text_fees);
            textEndDate = itemView.findViewById(R.id.text_end_date);
            textAddress = itemView.findViewById(R.id.text_address);
            textDistance = itemView.findViewById(R.id.text_distance);
            btnApply = itemView.findViewById(R.id.btn_apply);
            imageMap = itemView.findViewById(R.id.image_map);
            textClientLocationCode = itemView.findViewById(R.id.text_client_location_code);


        }


    }


    @Override
    public void onClick(View v) {
        // The tag set in onBindViewHolder holds the row's model. Both clickable views share this
        // listener and are told apart by id.
        AuditLocationModel auditLocationModel = (AuditLocationModel) v.getTag();

        switch (v.getId()){

            case R.id.btn_apply:
                iAuditLocations.applyAuditLocation(auditLocationModel);

                break;
            case R.id.image_map:
                iAuditLocations.showMap(auditLocationModel);
                break;
        }

    }
}
