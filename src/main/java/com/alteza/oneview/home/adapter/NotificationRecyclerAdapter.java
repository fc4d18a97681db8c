/*
 * Shows notifications in a RecyclerView, one row per NotificationModel, with title, body, created
 * date and time, an icon chosen by notification type, and a close button. The adapter itself
 * listens for clicks on the close button. Each bind tags the button with its model, and onClick
 * reads that tag back and hands it to the INotification taken from the constructor's Context. The
 * read flag decides the row's background and title weight.
 */
package com.alteza.oneview.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alteza.oneview.R;
import com.alteza.oneview.home.interfaces.INotification;
import com.alteza.oneview.home.model.NotificationModel;
import com.alteza.oneview.utilities.Utility;

import java.util.ArrayList;

public class NotificationRecyclerAdapter extends RecyclerView.Adapter<NotificationRecyclerAdapter.NotificationViewHolder> implements View.OnClickListener {

    /**
     * Receives delete requests; this is the constructor's Context cast to INotification, so that
     * Context must implement the interface or construction throws ClassCastException.
     */
    private INotification iNotification;
    private ArrayList<NotificationModel> notificationModels = new ArrayList<>();
    private Utility utility;

    public NotificationRecyclerAdapter(ArrayList<NotificationModel> dataSet, Context context) {
        iNotification = (INotification) context;
        utility = new Utility();
        // The caller's list itself replaces the empty list from the field initializer.
        notificationModels = dataSet;
    }

    @Override
    public NotificationViewHolder onCreateViewHolder(ViewGroup parent,
                                                     int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.notification_recycler_card_layout, parent, false);
        return new NotificationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NotificationViewHolder holder, int position) {
        holder.txtNotificationTitle.setText(notificationModels.get(position).getNotificationTitle());
        holder.textNotificationDesc.setText(notificationModels.get(position).getNotificationBody());
        // createdOn must be in yyyy-MM-dd HH:mm:ss form. The date shows as dd/MM/yyyy. The time
        // uses a 12-hour hour with an AM/PM marker, so 14:05 shows as "02:05 PM".
        holder.textNotificationDate.setText(utility.getDate(notificationModels.get(position).getCreatedOn(), "yyyy-MM-dd HH:mm:ss", "dd/MM/yyyy"));
        holder.textNotificationTime.setText(utility.getDate(notificationModels.get(position).getCreatedOn(), "yyyy-MM-dd HH:mm:ss", "hh:mm a"));
        holder.imageNotificationIcon.setImageResource(showNotificationIconAsPerNotificationType(notificationModels.get(position).getNotificationType()));
        // The tag carries the model rather than the position, so onClick gets the item that was
        // bound; one listener instance, the adapter, serves every row.
        holder.imageClose.setTag(notificationModels.get(position));
        holder.imageClose.setOnClickListener(this);
        // Both branches set the background and the typeface, so a recycled holder never keeps the
        // previous row's read styling.
        if (notificationModels.get(position).getReadFlag() == 0) {
            // Unread: highlighted background and bold title
            holder.linearNotification.setBackgroundColor(Color.parseColor("#e6efff"));
            holder.txtNotificationTitle.setTypeface(null, Typeface.BOLD);
        } else {
            //White
            holder.linearNotification.setBackgroundColor(Color.parseColor("#ffffff"));
            holder.txtNotificationTitle.setTypeface(null, Typeface.NORMAL);
        }
    }

    @Override
    public int getItemCount() {
        return notificationModels.size();
    }

    @Override
    public void onClick(View v) {
        // The tag is read before the id check; only the close image is handled, and clicks from
        // any other view id do nothing.
        NotificationModel notificationModel = (NotificationModel) v.getTag();

        switch (v.getId()) {
            case R.id.image_close:
                iNotification.notificationDelete(notificationModel);
                break;
        }
    }

    /**
     * Maps type codes 1 to 14 to drawable ids; any other code returns 0, which goes straight to
     * setImageResource.
     */
    private int showNotificationIconAsPerNotificationType(int notificationType) {
        switch (notificationType) {
            case 1:
                return R.drawable.ic_cheque_accepted;
            case 2:
                return R.drawable.ic_cheque_rejected;
            case 3:
                return R.drawable.ic_pan_card_accepted;
            case 4:
                return R.drawable.ic_pan_card_rejected;
            case 5:
                return R.drawable.ic_address_proof_accepted;
            case 6:
                return R.drawable.ic_address_proof_rejected;
            case 7:
                return R.drawable.ic_application_assigned;
            case 8:
                return R.drawable.ic_application_backup_shopper;
            case 9:
                return R.drawable.ic_application_rejected;
            case 10:
                return R.drawable.ic_qc_accepted;
            case 11:
                return R.drawable.ic_qc_sent_back;
            case 12:
                return R.drawable.ic_qc_rejected;
            case 13:
                return R.drawable.ic_application_over_due;
            case 14:
                return R.drawable.ic_application_close_over_due;
        }
        return 0;
    }

    /**
     * Caches one notification row's views, looked up once when the row is inflated.
     */
    static class NotificationViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout linearNotification;
        private TextView txtNotificationTitle;
        private ImageView imageClose;
        private TextView textNotificationDate;
        private TextView textNotificationDesc;
        private TextView textNotificationTime;
        private ImageView imageNotificationIcon;

        NotificationViewHolder(View itemView) {
            super(itemView);
            linearNotification = itemView.findViewById(R.id.linear_notification);
            txtNotificationTitle = itemView.findViewById(R.id.txt_notification_title);
            imageClose = itemView.findViewById(R.id.image_close);
            textNotificationDate = itemView.findViewById(R.id.text_notification_date);
            textNotificationDesc = itemView.findViewById(R.id.text_notification_desc);
            textNotificationTime = itemView.findViewById(R.id.text_notification_time);
            imageNotificationIcon = itemView.findViewById(R.id.image_notification_icon);

        }
    }
}
