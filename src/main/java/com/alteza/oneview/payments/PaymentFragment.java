/*
 * Loads the signed-in user's payment details from the server and shows them as two lists, done and
 * pending, that take turns in one RecyclerView. The fragment owns both lists and hands the adapter
 * a reference to one of them, so filling a list and calling notifyDataSetChanged is enough to
 * update the screen. Which tab is active is held only in the selected flags of the two header
 * images; updateUI and the click handler both read those flags. init must set up the adapter
 * before the request starts, because the success callback fills the lists and notifies that
 * adapter.
 */
package com.alteza.oneview.payments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alteza.oneview.R;
import com.alteza.oneview.base.BaseFragment;
import com.alteza.oneview.network.requestmodel.MyApplicationRequest;
import com.alteza.oneview.network.responsemodel.FetchPaymentDetailsResponse;
import com.alteza.oneview.payments.adapter.PaymentRecyclerAdapter;
import com.alteza.oneview.payments.interfaces.PaymentModelSort;
import com.alteza.oneview.payments.model.PaymentModel;
import com.alteza.oneview.utilities.SharePreferenceManager;
import com.alteza.oneview.utilities.fragment.AlertDFragment;

import java.util.ArrayList;
import java.util.Collections;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class PaymentFragment extends BaseFragment implements View.OnClickListener, AlertDFragment.IAlertOKInterface {

    /**
     * The adapter compares against these values to decide whether to show the paid-on row.
     */
    public static final int LIST_TYPE_PAYMENT_PENDING = 1;
    public static final int LIST_TYPE_PAYMENT_DONE = 2;

    private TextView textPaymentDoneAmount, textPaymentPendingAmount, textPaymentDone, textPaymentPending, textNoResults;
    private LinearLayout linearPaymentPending, linearPaymentDone;
    private ImageView imagePaymentDone, imagePaymentPending;
    private RecyclerView recyclerViewPayment;

    private PaymentRecyclerAdapter paymentRecyclerAdapter;
    /**
     * These lists are created once in init and never replaced, so the adapter's reference to them
     * stays valid while the response is added in.
     */
    private ArrayList<PaymentModel> donePaymentModelArrayList, pendingPaymentModelArrayList;
    /**
     * Set from the "position" argument, with anything not above zero read as 0. After a successful
     * load it decides which tab is opened automatically.
     */
    private int position = 0;

    public PaymentFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_payment, container, false);

        init(view);

        return view;
    }

    /**
     * Looks up the views, sets pending as the starting tab, builds the empty adapter, reads the
     * fragment arguments and then starts the fetch. The fetch comes last so that every view and
     * list it touches already exists.
     */
    private void init(View view) {
        recyclerViewPayment = view.findViewById(R.id.recycler_payments);
        textPaymentDoneAmount = view.findViewById(R.id.text_payment_done_amount);
        textPaymentPendingAmount = view.findViewById(R.id.text_payment_pending_amount);
        textPaymentPending = view.findViewById(R.id.text_payment_pending);
        textPaymentDone = view.findViewById(R.id.text_payment_done);
        linearPaymentPending = view.findViewById(R.id.linear_payment_pending);
        textNoResults = view.findViewById(R.id.text_no_results);

        linearPaymentDone = view.findViewById(R.id.linear_payment_done);
        linearPaymentDone.setOnClickListener(this);
        linearPaymentPending.setOnClickListener(this);
        imagePaymentDone = view.findViewById(R.id.image_payment_done);

        imagePaymentPending = view.findViewById(R.id.image_payment_pending);
        // Pending is the default tab, and this has to happen before updateUI so the pending header
        // is drawn bold and in the accent colour on first show.
        imagePaymentPending.setSelected(true);

        updateUI();

        //initializing recyclerView
        recyclerViewPayment.setHasFixedSize(true);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerViewPayment.setLayoutManager(layoutManager);
        recyclerViewPayment.setItemAnimator(new DefaultItemAnimator());

        // The user id is kept as a string in preferences and converted with Integer.valueOf when
        // the request is made.
        SharePreferenceManager sharePreferenceManager = SharePreferenceManager.getInstance(getActivity().getApplicationContext());
        String userId = sharePreferenceManager.getUserInformation("UserId");

        /*storing payment list data*/
        pendingPaymentModelArrayList = new ArrayList<>();
        pendingPaymentModelArrayList.clear();

        donePaymentModelArrayList = new ArrayList<>();
        donePaymentModelArrayList.clear();

        // The adapter starts out bound to the empty pending list, matching the default tab.
        paymentRecyclerAdapter = new PaymentRecyclerAdapter(pendingPaymentModelArrayList, LIST_TYPE_PAYMENT_PENDING, getActivity());
        recyclerViewPayment.setAdapter(paymentRecyclerAdapter);

        if (getActivity() != null) {
            showHideToolbarIcon((Toolbar) getActivity().findViewById(R.id.toolbar), false, true);
        }

        // With no arguments bundle, position keeps its initial value of 0 and no tab is switched
        // after loading.
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.getInt("position", 0) > 0)
                position = bundle.getInt("position", 0);
            else
                position = 0;
        }

        // When there is no connection, no request is sent and the lists stay empty. Only the alert
        // is shown.
        if (checkInternetConnectivity()) {
            makeRequestToFetchPaymentDetails(Integer.valueOf(userId));

        } else {
            showAlertDialog(getString(R.string.app_name), getString(R.string.network_failure), false);
        }

    }


    /*display payments sections*/
    private void makeRequestToFetchPaymentDetails(Integer userId) {
        // The progress dialog is hidden in both callbacks, so it closes whether the call succeeds
        // or fails.
        showProgressDialog();

        MyApplicationRequest fetchPaymentDetailsRequest = new MyApplicationRequest(userId);
        getRestClient().getApiService().fetchPaymentDetails(fetchPaymentDetailsRequest, new Callback<FetchPaymentDetailsResponse>() {
            @Override
            public void success(FetchPaymentDetailsResponse fetchPaymentDetailsResponse, Response response) {
                hideProgressDialog();
                // If the fragment has been detached by the time the response arrives, it is
                // ignored, since getString and the views need an attached activity.
                if (getActivity() == null) {
                    return;
                }
                performAccordingToStatusPaymentDetails(fetchPaymentDetailsResponse);
            }

            @Override
            public void failure(RetrofitError error) {
                // The dialog is still hidden after detachment, but the alert is shown only while
                // an activity exists.
                hideProgressDialog();
                if (getActivity() != null) {
                    showAlertDialog(getString(R.string.app_name), getString(R.string.network_failure), false);
                }
            }
        });
    }


    /**
     * sort list and check status code and display to resp screen
     */
    private void performAccordingToStatusPaymentDetails(FetchPaymentDetailsResponse fetchPaymentDetailsResponse) {

        // Only status 1 is handled. Any other status leaves the lists, the amounts and the
        // visibility unchanged.
        switch (fetchPaymentDetailsResponse.getStatus()) {
            case 1: //status is success
                /*if List of payment done is greater greater than zero add to respective list*/
                if (fetchPaymentDetailsResponse.getDonePaymentList().size() > 0) {
                    // The response items are appended to the list the adapter already points at,
                    // then sorted in place with PaymentModelSort.
                    donePaymentModelArrayList.addAll(fetchPaymentDetailsResponse.getDonePaymentList());

                    //sort list
                    Collections.sort(donePaymentModelArrayList, new PaymentModelSort());

                }

                /*if List of payment pending is greater greater than zero add to respective list*/
                if (fetchPaymentDetailsResponse.getPendingPaymentList().size() > 0) {
                    pendingPaymentModelArrayList.addAll(fetchPaymentDetailsResponse.getPendingPaymentList());

                    //sort list
                    Collections.sort(pendingPaymentModelArrayList, new PaymentModelSort());
                }

                /*showing payment done and pending*/
                textPaymentDoneAmount.setText(String.format("%s %d", "Rs.", fetchPaymentDetailsResponse.getDonePayments()));

                // Both totals use "%s %d", so the getters must return integral values. For
                // example, a total of 1500 is shown as "Rs. 1500".
                textPaymentPendingAmount.setText(String.format("%s %d", "Rs.", fetchPaymentDetailsResponse.getPendingPayments()));

                /*show data in recycler view*/
                textNoResults.setText(getString(R.string.msg_no_results_pending_payments));

                // One notify is enough here, because the adapter still holds the pending list that
                // was just filled.
                recyclerViewPayment.getAdapter().notifyDataSetChanged();

                // The initial state always reflects the pending tab. If the pending list is empty,
                // the no-results text is shown in place of the list.
                showRecyclerView((pendingPaymentModelArrayList.size() > 0));

                // performClick runs onClick exactly as a tap would, so the adapter list, the
                // header styling and the empty-state message all switch together.
                if (position == 18) { /*for pending payments*/
                    linearPaymentPending.performClick();

                } else if (position == 19) { /*payment done */
                    linearPaymentDone.performClick();
                }

                break;
        }
    }


    /*to show recyclerView based on flag
     * flag true - show recyclerView
     * flag false - show no result text msg*/
    private void showRecyclerView(boolean flag) {
        // The two views are always set to opposite states, so exactly one of them is visible.
        if (flag) {
            recyclerViewPayment.setVisibility(View.VISIBLE);
            textNoResults.setVisibility(View.GONE);
        } else {
            recyclerViewPayment.setVisibility(View.GONE);
            textNoResults.setVisibility(View.VISIBLE);
        }
    }

    /*click event for payment done and payment pending
     * */
    @Override
    public void onClick(View view) {
        // Each branch marks its header selected and the other unselected, then refreshes the
        // styling, the adapter list and the empty-state text. For example, tapping done while
        // pending is active reads false, sets done to true and pending to false, and shows the
        // done list.
        switch (view.getId()) {
            case R.id.linear_payment_done:

                    /*if payment done selected and payment pending not selected
                    no need to perform anything*/
                boolean isPaymentDoneClicked = imagePaymentDone.isSelected();
                // If the tapped tab is already active, the flags are left as they are, but the
                // refresh below still runs.
                if (!isPaymentDoneClicked) {
                    imagePaymentDone.setSelected(!(isPaymentDoneClicked));
                    imagePaymentPending.setSelected(isPaymentDoneClicked);
                }

                updateUI();
                // After the flags above are set, imagePaymentDone's state alone decides which list
                // the adapter shows.
                updateRecyclerViewAdapter(imagePaymentDone.isSelected());

                textNoResults.setText(getString(R.string.msg_no_results_payments_done));

                showRecyclerView((donePaymentModelArrayList.size() > 0));
                break;

            case R.id.linear_payment_pending:
                    /*if payment pending selected and payment done not selected
                    no need to perform anything*/
                boolean isPaymentPendingClicked = imagePaymentPending.isSelected();
                if (!isPaymentPendingClicked) {
                    imagePaymentPending.setSelected(!(isPaymentPendingClicked));
                    imagePaymentDone.setSelected(isPaymentPendingClicked);
                }

                updateUI();
                // When pending is active, done is unselected, so this passes false and the pending
                // list is shown.
                updateRecyclerViewAdapter(imagePaymentDone.isSelected());

                textNoResults.setText(getString(R.string.msg_no_results_pending_payments));

                showRecyclerView((pendingPaymentModelArrayList.size() > 0));

                break;
        }

    }


    /*updating ui for select and unselected view*/
    private void updateUI() {

        // Each header is styled independently from its own image's selected flag. Whichever is
        // selected turns bold in the accent colour, and the other goes back to the default
        // typeface in gray.
        if (imagePaymentDone.isSelected()) {
            textPaymentDone.setTypeface(Typeface.DEFAULT_BOLD);
            textPaymentDone.setTextColor(getResources().getColor(R.color.colorAccent));
            textPaymentDoneAmount.setTextColor(getResources().getColor(R.color.colorAccent));
        } else {
            textPaymentDone.setTypeface(Typeface.DEFAULT);
            textPaymentDone.setTextColor(getResources().getColor(R.color.grayColor));
            textPaymentDoneAmount.setTextColor(getResources().getColor(R.color.grayColor));

        }

        if (imagePaymentPending.isSelected()) {
            textPaymentPending.setTypeface(Typeface.DEFAULT_BOLD);
            textPaymentPending.setTextColor(getResources().getColor(R.color.colorAccent));
            textPaymentPendingAmount.setTextColor(getResources().getColor(R.color.colorAccent));
        } else {
            textPaymentPending.setTypeface(Typeface.DEFAULT);
            textPaymentPending.setTextColor(getResources().getColor(R.color.grayColor));
            textPaymentPendingAmount.setTextColor(getResources().getColor(R.color.grayColor));
        }

    }

    /*if isPaymentDone is true- it will show payment done list
     * if isPaymentDone is false- it will show payment pending list*/
    private void updateRecyclerViewAdapter(boolean isPaymentDone) {
        // The adapter is pointed at one of the two fragment-owned lists together with the matching
        // list type, so the paid-on row follows the list being shown.
        if (isPaymentDone) {
            paymentRecyclerAdapter.setPaymentModelArrayList(donePaymentModelArrayList, LIST_TYPE_PAYMENT_DONE);
        } else {
            paymentRecyclerAdapter.setPaymentModelArrayList(pendingPaymentModelArrayList, LIST_TYPE_PAYMENT_PENDING);
        }

        // setPaymentModelArrayList does not notify by itself, so this call is what redraws the
        // rows.
        recyclerViewPayment.getAdapter().notifyDataSetChanged();
    }


    /**
     * Nothing is done when the alert's OK button is pressed.
     */
    @Override
    public void onOKClick(boolean review) {

    }
}
