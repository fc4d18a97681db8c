/*
 * Binds PaymentModel items to payment cards, filling in the name, location, address, audit date,
 * fees and paid-on date. The fragment can swap the backing list and list type with
 * setPaymentModelArrayList, and must then notify the adapter itself. listType decides whether the
 * paid-on row is shown. Label strings are read through a weakly held MyDashBoardScreen.
 */
package com.alteza.oneview.payments.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alteza.oneview.R;
import com.alteza.oneview.home.MyDashBoardScreen;
import com.alteza.oneview.payments.PaymentFragment;
import com.alteza.oneview.payments.model.PaymentModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class PaymentRecyclerAdapter extends RecyclerView.Adapter<PaymentRecyclerAdapter.PaymentViewHolder> {

    private ArrayList<PaymentModel> paymentModelArrayList;
    /**
     * Used only to read label strings while binding, so the activity has to still be reachable
     * whenever rows are bound.
     */
    private WeakReference<MyDashBoardScreen> myDashBoardScreenWeakReference;
    /**
     * The comparison in onBindViewHolder uses the constants from PaymentFragment.
     */
    private int listType = 0; /*1-pending payments, 2-payment done*/

    public PaymentRecyclerAdapter(ArrayList<PaymentModel> paymentArrayList, int listType, Context context) {
        this.paymentModelArrayList = paymentArrayList;
        this.listType = listType;

        // The constructor casts the context, so any context that is not a MyDashBoardScreen throws
        // ClassCastException here.
        myDashBoardScreenWeakReference = new WeakReference<>((MyDashBoardScreen) context);
    }

    @Override
    public PaymentRecyclerAdapter.PaymentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate
                (R.layout.payment_recycler_card_layout, parent, false);
        return new PaymentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PaymentViewHolder holder, final int position) {

        // Every row gets its labels filled in the same "label : value" pattern using the localized
        // label text.
        holder.textAuditName.setText(paymentModelArrayList.get(position).getAuditName());

        String location = String.format("%s : %s", myDashBoardScreenWeakReference.get()
                .getString(R.string.location), paymentModelArrayList.get(position).getCampaignLocation());
        holder.textLocation.setText(location);

        String address = String.format("%s : %s", myDashBoardScreenWeakReference.get()
                .getString(R.string.address), paymentModelArrayList.get(position).getLocationAddress());
        holder.textAddress.setText(address);

        String auditDate = String.format("%s : %s", myDashBoardScreenWeakReference.get()
                .getString(R.string.audit_date), paymentModelArrayList.get(position).getAuditDate());
        holder.textAuditDate.setText(auditDate);

        // Fees use %d, so getFees must be integral. A fee of 500 is shown as the fees label
        // followed by " : Rs. 500".
        String fees = String.format("%s : %s %d", myDashBoardScreenWeakReference.get()
                .getString(R.string.fees), "Rs.", paymentModelArrayList.get(position).getFees());
        holder.textFees.setText(fees);

        String paidOnDate = String.format("%s : %s", myDashBoardScreenWeakReference.get()
                .getString(R.string.paid_on), paymentModelArrayList.get(position).getPaidOnDate());
        holder.textPaidOn.setText(paidOnDate);

        // Views are recycled, so the paid-on row has to be set explicitly on every bind. Otherwise
        // a card reused from the other list would keep its old visibility. Any other listType
        // leaves the row as it was.
        if (listType == PaymentFragment.LIST_TYPE_PAYMENT_DONE) {
            holder.linearPaidOn.setVisibility(View.VISIBLE);

        } else if (listType == PaymentFragment.LIST_TYPE_PAYMENT_PENDING) {
            holder.linearPaidOn.setVisibility(View.GONE);
        }


    }

    @Override
    public int getItemCount() {
        return paymentModelArrayList.size();
    }

    /**
     * Only the reference is stored, so later changes to the caller's list show up after the next
     * notify.
     */
    public void setPaymentModelArrayList(ArrayList<PaymentModel> paymentArrayList, int listType) {
        this.listType = listType;
        this.paymentModelArrayList = paymentArrayList;
    }


    /**
     * Looks up the card's views once when the holder is created, so binding does not repeat
     * findViewById.
     */
    static class PaymentViewHolder extends RecyclerView.ViewHolder {
        private TextView textAuditName, textLocation, textFees, textAuditDate, textAddress, textPaidOn;
        private LinearLayout linearPaidOn;

        PaymentViewHolder(View itemView) {
            super(itemView);

            textAuditName = itemView.findViewById(R.id.text_audit_name);
            textLocation = itemView.findViewById(R.id.text_location);
            textAddress = itemView.findViewById(R.id.text_address);
            textAuditDate = itemView.findViewById(R.id.text_audit_date);
            textFees = itemView.findViewById(R.id.text_fees);

            //shown and hidden dynamically according to list type
            textPaidOn = itemView.findViewById(R.id.text_paid_on);
            // This is the row that onBindViewHolder shows for done payments and hides for pending
            // ones.
            linearPaidOn = itemView.findViewById(R.id.linear_paid_on);

        }
    }
}
