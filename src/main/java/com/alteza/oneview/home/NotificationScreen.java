/*
 * Shows the signed-in user's notifications in a list and reloads them from the server whenever the
 * screen resumes or the user pulls to refresh. The adapter can also ask this screen to delete a
 * single notification. onCreate builds the views and the adapter once. onResume reads the stored
 * user id, checks connectivity and calls requestToGetAllNotifications, whose callback passes the
 * response to performAccourdingToStatus. That method either refills the list or shows the empty
 * message. notificationModelArrayList is shared with the adapter and changed in place, followed by
 * notifyDataSetChanged. A deletion runs notificationDelete, then requestToDeleteNotification, then
 * performAccordingToStatusDeleteNotification. onRefresh reuses onResume, and the swipe spinner's
 * state decides whether a progress dialog is also used.
 */
package com.alteza.oneview.home;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alteza.oneview.R;
import com.alteza.oneview.base.BaseActivity;
import com.alteza.oneview.home.adapter.NotificationRecyclerAdapter;
import com.alteza.oneview.home.interfaces.INotification;
import com.alteza.oneview.home.model.NotificationModel;
import com.alteza.oneview.network.requestmodel.DeleteNotificationRequest;
import com.alteza.oneview.network.requestmodel.GetAllNotificationRequest;
import com.alteza.oneview.network.responsemodel.DeleteNotificationResponse;
import com.alteza.oneview.network.responsemodel.GetAllNotificationResponse;
import com.alteza.oneview.utilities.SharePreferenceManager;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class NotificationScreen extends BaseActivity implements INotification, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Held only as the base adapter type, since the screen just calls notifyDataSetChanged on it;
     * it wraps notificationModelArrayList.
     */
    private RecyclerView.Adapter adapter;
    /**
     * Handed to the adapter in onCreate and afterwards emptied and refilled in place, never
     * replaced, so the adapter always reads this same instance. onDestroy sets it to null, which
     * is why the fetch callback checks it before use.
     */
    private ArrayList<NotificationModel> notificationModelArrayList;
    private SwipeRefreshLayout swipeLayout;
    private RecyclerView recyclerViewNotification;
    private TextView textNoResults;

    /*=================================================================
    *initializing activity and setting layout to activity
    *===============================================================*/
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.layout_notification_screen);
        // Must exist before the adapter is built below, because the adapter receives this very
        // instance.
        notificationModelArrayList = new ArrayList<>();
        // Has to run before the visibility calls that follow, since those use views it looks up.
        findViews();
        // Starts with the list shown and the empty-state text hidden; performAccourdingToStatus
        // switches these once a response arrives.
        textNoResults.setVisibility(View.GONE);
        recyclerViewNotification.setVisibility(View.VISIBLE);
        adapter = new NotificationRecyclerAdapter(notificationModelArrayList, NotificationScreen.this);//recyclerview set adapter for Notification management.
        recyclerViewNotification.setAdapter(adapter);
    }

    /*=================================================================================
    *find all views of layout file
    *================================================================================*/
    private void findViews() {
        recyclerViewNotification = findViewById(R.id.recycler);
        textNoResults = findViewById(R.id.text_no_results);
        TextView textView = findViewById(R.id.txt_audit_name);
        // The title view is optional in this layout, so the title is set only when the view
        // exists.
        if (textView != null)
            textView.setText(getString(R.string.notifications));
        recyclerViewNotification.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerViewNotification.setLayoutManager(linearLayoutManager);
        recyclerViewNotification.setItemAnimator(new DefaultItemAnimator());
        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        if (swipeLayout != null) {
            swipeLayout.setColorSchemeResources(R.color.mapFillColor, R.color.colorAccent, R.color.greenColor);
            // Pulling down calls onRefresh on this activity.
            swipeLayout.setOnRefreshListener(this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The user id is kept as text under the "UserId" key and is parsed to an int only when it
        // is not blank.
        String saveResult = SharePreferenceManager.getInstance(getApplicationContext()).getUserInformation("UserId");
        if (checkInternetConnectivity()) {
            // With a stored id the fetch starts; without one no request is made, so a pending
            // pull-to-refresh spinner is stopped here instead.
            if (!saveResult.trim().isEmpty() && !saveResult.trim().equalsIgnoreCase("")) {
                int userId = Integer.parseInt(saveResult);
                requestToGetAllNotifications(userId);
            } else if (swipeLayout != null && swipeLayout.isRefreshing()) {
                swipeLayout.setRefreshing(false);
            }
        } else {
            // When offline, the network alert is shown and any refresh spinner is stopped so it
            // does not keep spinning.
            showAlertDialog(getString(R.string.app_name), getString(R.string.network_failure), false);
            if (swipeLayout.isRefreshing())
                swipeLayout.setRefreshing(false);
        }
    }

    /*================================================================================
    *request for get all notifications followed by user from server
    ================================================================================*/
    private void requestToGetAllNotifications(final int userId) {
        // A swipe refresh already shows its own spinner, so the progress dialog is used only for
        // loads started directly by onResume.
        if (!swipeLayout.isRefreshing())
            showProgressDialog();
        GetAllNotificationRequest getAllNotificationRequest = new GetAllNotificationRequest(userId);
        getRestClient().getApiService().getAllNotifications(getAllNotificationRequest, new Callback<GetAllNotificationResponse>() {
            @Override
            public void success(GetAllNotificationResponse getAllNotificationResponse, Response response) {
                // Ends whichever indicator was started: the swipe spinner if refreshing, otherwise
                // the dialog shown above.
                if (swipeLayout.isRefreshing())
                    swipeLayout.setRefreshing(false);
                else
                    hideProgressDialog();
                // The reply can arrive after onDestroy has set the list to null; in that case the
                // response is dropped.
                if (notificationModelArrayList != null)
                    performAccourdingToStatus(getAllNotificationResponse);

            }

            @Override
            public void failure(RetrofitError error) {
                // A failed swipe refresh only stops the spinner, with no message; a normal load
                // also hides the dialog and shows the network alert.
                if (swipeLayout.isRefreshing())
                    swipeLayout.setRefreshing(false);
                else {
                    hideProgressDialog();
                    showAlertDialog(getString(R.string.app_name), getString(R.string.network_failure), false);
                }
            }
        });

    }

    /*=====================================================================
     *perform according to status
    ====================================================================*/
    private void performAccourdingToStatus(GetAllNotificationResponse getAllNotificationResponse) {
        // Only status 1 changes anything. Example: status 1 with 3 items clears the list, adds
        // those 3 and hides the empty text. Status 1 with 0 items hides the recycler and shows the
        // no-notification message, leaving the old items in the list but unseen.
        if (getAllNotificationResponse.getStatus() == 1) {
            if (getAllNotificationResponse.getNotificationList().size() > 0) {
                textNoResults.setVisibility(View.GONE);
                recyclerViewNotification.setVisibility(View.VISIBLE);
                notificationModelArrayList.clear();//first clear then add new one
                notificationModelArrayList.addAll(getAllNotificationResponse.getNotificationList());
                adapter.notifyDataSetChanged();
            } else {
                textNoResults.setText(getString(R.string.msg_no_notification_result));//set message
                textNoResults.setVisibility(View.VISIBLE);
                recyclerViewNotification.setVisibility(View.GONE);
            }
            // After any status 1 fetch, with or without items, the stored "NotificationCount" is
            // reset to an empty string.
            SharePreferenceManager.getInstance(getApplicationContext()).setUserInformation("NotificationCount","");
        }
    }

    /*===================================================================
     *@param model is NotificationModel
     ================================================================*/
    @Override
    public void notificationDelete(final NotificationModel model) {
        // Called by the adapter through INotification. The network is checked first, and the
        // stored user id is read again for the delete request.
        if (checkInternetConnectivity()) {
            String id = SharePreferenceManager.getInstance(getApplicationContext()).getUserInformation("UserId");
            int userId = Integer.parseInt(id);
            requestToDeleteNotification(userId,model);

        } else
           showAlertDialog(getString(R.string.app_name), getString(R.string.network_failure), false);
    }

    private void requestToDeleteNotification(int userId, final NotificationModel notificationModel) {
        // The request pairs the user id with the id of the notification the adapter passed in.
        DeleteNotificationRequest deleteNotificationRequest = new DeleteNotificationRequest(userId,notificationModel.getNotificationId());
        getRestClient().getApiService().deleteNotification(deleteNotificationRequest, new Callback<DeleteNotificationResponse>() {
            @Override
            public void success(DeleteNotificationResponse deleteNotificationResponse, Response response) {
                performAccordingToStatusDeleteNotification(deleteNotificationResponse,notificationModel);
            }

            @Override
            public void failure(RetrofitError error) {
                // On failure only a toast is shown, and the item stays in the list.
                Toast.makeText(NotificationScreen.this, getString(R.string.err_msg_server), Toast.LENGTH_LONG).show();
            }
        });
    }

    /*==================================================================
     *performAccordingToStatusDeleteNotification
     * on basis of status we take decision.
     ==================================================================*/
    private void performAccordingToStatusDeleteNotification(DeleteNotificationResponse deleteNotificationResponse,NotificationModel notificationModel) {
        // Status 1 removes the item locally and refreshes the adapter, status 2 shows a
        // server-error toast, and any other status changes nothing visible.
        switch (deleteNotificationResponse.getStatus()) {
            case 1:
                try {
                    // Removes the first element equal to the model object the adapter handed to
                    // notificationDelete.
                    notificationModelArrayList.remove(notificationModel);
                    adapter.notifyDataSetChanged();
                    Toast.makeText(this, getString(R.string.success_delete_notification), Toast.LENGTH_LONG).show();
                } catch (Exception e) {

                }

                break;
            case 2:
                Toast.makeText(this, getString(R.string.err_msg_server), Toast.LENGTH_LONG).show();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling finishes this screen, the router opens the dashboard
        // screen.
        getRouter().showMyDashBoardScreen(this,true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the shared list and the adapter when the screen is destroyed; the fetch callback's
        // null check relies on this.
        notificationModelArrayList.clear();
        notificationModelArrayList = null;
        adapter = null;
        recyclerViewNotification = null;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onRefresh() {
        // The spinner is set before calling onResume, so requestToGetAllNotifications sees
        // isRefreshing as true and skips the progress dialog.
        swipeLayout.setRefreshing(true);
        onResume();
    }
}
