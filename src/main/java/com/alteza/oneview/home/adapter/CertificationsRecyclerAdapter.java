/*
 * Shows certifications as a table, with the list's first item drawn as a bold header row and each
 * later item as a certification with status, score and an action cell. The header takes its column
 * labels from string resources. Other rows choose the status text, the action text and a fixed
 * action colour by comparing the model's certified status with localised strings. Each view holder
 * records the action cell's original background and text colours when it is created, so a recycled
 * holder can be put back to the header look. Tapping an action cell hands the tagged model's
 * course and certificate ids to the host through ICertifications.
 */
package com.alteza.oneview.home.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alteza.oneview.R;
import com.alteza.oneview.home.AuditDetailScreen;
import com.alteza.oneview.home.interfaces.ICertifications;
import com.alteza.oneview.home.model.CertificationModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class CertificationsRecyclerAdapter extends RecyclerView.Adapter<CertificationsRecyclerAdapter.CertificationsViewHolder> implements View.OnClickListener {

    /**
     * Kept by reference, not copied, so the caller and this adapter see the same list.
     */
    private ArrayList<CertificationModel> certificationModelArrayList;
    private ICertifications iCertifications;
    private WeakReference<AuditDetailScreen> weakReference = null;

    /**
     * The context must be an AuditDetailScreen that also implements ICertifications, or a cast
     * throws ClassCastException.
     */
    public CertificationsRecyclerAdapter(ArrayList<CertificationModel> certificationModelArrayList, Context mContext) {
        this.certificationModelArrayList = certificationModelArrayList;
        iCertifications = (ICertifications) mContext;

        weakReference = new WeakReference<AuditDetailScreen>(((AuditDetailScreen) mContext));
    }

    @NonNull
    @Override
    public CertificationsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.certification_recycler_card_layout, parent, false);
        return new CertificationsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CertificationsViewHolder holder, int position) {

        // Position 0 is the header row. Its tag and listener are cleared and its background and
        // text colours restored from the saved defaults. Without this, a holder reused from a data
        // row would keep that row's colour and still react to taps. newDrawable() gives each bind
        // its own drawable instead of sharing one instance between views.
        if (position <= 0) {
            holder.textCertificationName.setTypeface(Typeface.DEFAULT_BOLD);
            holder.textCertificationAction.setTypeface(Typeface.DEFAULT_BOLD);
            holder.textCertificationScore.setTypeface(Typeface.DEFAULT_BOLD);
            holder.textCertificationStatus.setTypeface(Typeface.DEFAULT_BOLD);

            holder.textCertificationAction.setText(weakReference.get().getString(R.string.msg_certification_action));
            holder.textCertificationStatus.setText(weakReference.get().getString(R.string.msg_certification_status));

            holder.textCertificationAction.setTag(null);
            holder.textCertificationAction.setOnClickListener(null);
            holder.textCertificationAction.setBackground(holder.defaultActionBackground == null ? null : holder.defaultActionBackground.newDrawable());
            holder.textCertificationAction.setTextColor(holder.defaultActionTextColors);
        } else {

            holder.textCertificationName.setTypeface(Typeface.DEFAULT);
            holder.textCertificationAction.setTypeface(Typeface.DEFAULT);
            holder.textCertificationScore.setTypeface(Typeface.DEFAULT);
            holder.textCertificationStatus.setTypeface(Typeface.DEFAULT);

            // The row's model becomes the tag that onClick reads back.
            holder.textCertificationAction.setTag(certificationModelArrayList.get(position));

            // The status is trimmed and compared case-insensitively with the localised completed
            // and failed strings. Anything else, including an empty status, falls to the
            // not-certified branch.
            if (certificationModelArrayList.get(position).getCertifiedStatus().trim().equalsIgnoreCase(weakReference.get().getString(R.string.msg_certification_status_completed))) {

                holder.textCertificationStatus.setText(weakReference.get().getString(R.string.msg_certification_status_certified));
                holder.textCertificationAction.setText(weakReference.get().getString(R.string.msg_certification_action_view_report));

                holder.textCertificationAction.setBackgroundColor(Color.parseColor("#54668C"));
                holder.textCertificationAction.setTextColor(Color.WHITE);

            } else if (certificationModelArrayList.get(position).getCertifiedStatus().trim().equalsIgnoreCase(weakReference.get().getString(R.string.msg_certification_status_failed))) {

                holder.textCertificationStatus.setText(weakReference.get().getString(R.string.msg_certification_status_unsuccessful));
                holder.textCertificationAction.setText(weakReference.get().getString(R.string.msg_certification_action_re_attempt));

                holder.textCertificationAction.setBackgroundColor(Color.parseColor("#C93636"));
                holder.textCertificationAction.setTextColor(Color.WHITE);

            } else {
                holder.textCertificationStatus.setText(weakReference.get().getString(R.string.msg_certification_status_not_certified));

                holder.textCertificationAction.setText(weakReference.get().getString(R.string.msg_certification_action_attempt));

                holder.textCertificationAction.setBackgroundColor(Color.parseColor("#1CAF9A"));
                holder.textCertificationAction.setTextColor(Color.WHITE);

            }

            holder.textCertificationAction.setOnClickListener(this);

        }

        // The name comes from the model even on the header row, so item 0 supplies the first
        // column's label.
        holder.textCertificationName.setText(certificationModelArrayList.get(position).getCertificateName());

        // A score above zero is shown as a number. A score of zero or below shows "-" on data rows
        // and the score column label on the header.
        if (certificationModelArrayList.get(position).getCertificationScore() > 0)
            holder.textCertificationScore.setText(String.valueOf(certificationModelArrayList.get(position).getCertificationScore()));
        else {
            if (position > 0)
                holder.textCertificationScore.setText("-");
            else
                holder.textCertificationScore.setText(weakReference.get().getString(R.string.msg_certification_score));
        }

    }

    @Override
    public int getItemCount() {
        return certificationModelArrayList.size();
    }

    static class CertificationsViewHolder extends RecyclerView.ViewHolder {

        private TextView textCertificationName, textCertificationStatus, textCertificationScore, textCertificationAction;
        /**
         * Captured once in the constructor, before any bind recolours the cell; null when the
         * layout gives the cell no background.
         */
        private Drawable.ConstantState defaultActionBackground;
        private ColorStateList defaultActionTextColors;

        CertificationsViewHolder(@NonNull View itemView) {
            super(itemView);

            textCertificationName = itemView.findViewById(R.id.text_certification_name);
            textCertificationStatus = itemView.findViewById(R.id.text_certification_status);
            textCertificationScore = itemView.findViewById(R.id.text_certification_score);
            textCertificationAction = itemView.findViewById(R.id.text_certification_action);
            Drawable background = textCertificationAction.getBackground();
            defaultActionBackground = background == null ? null : background.getConstantState();
            defaultActionTextColors = textCertificationAction.getTextColors();


        }
    }

    @Override
    public void onClick(View v) {
        // Only the action cell uses this listener, and only data rows have it set, so the tag is
        // always a data row's model.
        CertificationModel certificationModel = (CertificationModel) v.getTag();

        switch (v.getId()) {
            case R.id.text_certification_action:
                iCertifications.showTalentLMS(certificationModel.getCourseId(), certificationModel.getCertificateId());
                break;
        }

    }


}
