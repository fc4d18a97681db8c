/*
 * Shows one audit opportunity: its name, image, details, instructions and a list of
 * certifications, laid out as sections that expand and collapse on click. The OpportunityModel
 * comes in as a parcelable intent extra in onCreate, and findViews builds the list and the
 * starting layout from it. When the adapter calls showTalentLMS through the ICertifications
 * callback, TalentLMSScreen opens with request code 2. onActivityResult then fetches that course's
 * result and writes the certified status into the matching list item before refreshing the
 * adapter. The next button opens the audit locations screen and closes this one.
 */
package com.alteza.oneview.home;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.alteza.oneview.R;
import com.alteza.oneview.base.BaseActivity;
import com.alteza.oneview.home.adapter.CertificationsRecyclerAdapter;
import com.alteza.oneview.home.interfaces.ICertifications;
import com.alteza.oneview.home.model.CertificationModel;
import com.alteza.oneview.home.model.OpportunityModel;
import com.alteza.oneview.network.requestmodel.MoodleUrlRequest;
import com.alteza.oneview.network.responsemodel.MoodleCourseResult;
import com.alteza.oneview.utilities.ApplicationUrl;
import com.alteza.oneview.utilities.SharePreferenceManager;
import com.alteza.oneview.utilities.fragment.AlertDFragment;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AuditDetailScreen extends BaseActivity implements View.OnClickListener, ICertifications,
        AlertDFragment.IAlertOKInterface {

    /**
     * Expand/collapse icons and section views that onClick toggles; findViews assigns them.
     */
    private ImageView imageAuditDetails, imageAuditInstructions, imageAuditCertification;
    private TextView txtAuditDetail, txtAuditInstructions;
    private RecyclerView recyclerViewCertifications;
    private OpportunityModel opportunityModel;
    /**
     * Each flag mirrors whether its section is expanded; onClick flips it and then updates the
     * icon and visibility to match.
     */
    private boolean isDetailsVisible, isInstructionsVisible, isCertificatesVisible;
    private ArrayList<CertificationModel> certificationModels;
    private RecyclerView.Adapter adapter;
    /**
     * A pending alert message: onPostResume shows it once and then resets it to empty, and empty
     * means there is nothing to show.
     */
    private String messageForAlertDialog = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Details start expanded and the other two sections collapsed, which matches the layout
        // that findViews sets up.
        isDetailsVisible = true;
        isInstructionsVisible = false;
        isCertificatesVisible = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audit_detail_screen);
        // findViews dereferences opportunityModel with no null check, so this extra must always be
        // supplied.
        opportunityModel = getIntent().getParcelableExtra("OpportunityModel");
        // The list is created here, before findViews fills it and hands it to the adapter.
        certificationModels = new ArrayList<>();
        findViews();
    }

    private void findViews() {
        ImageView imageAuditDetail = (ImageView) findViewById(R.id.image_audit_detail);
        txtAuditDetail = (TextView) findViewById(R.id.txt_audit_detail);
        txtAuditInstructions = (TextView) findViewById(R.id.txt_audit_instructions);
        imageAuditDetails = (ImageView) findViewById(R.id.image_audit_details);
        imageAuditInstructions = (ImageView) findViewById(R.id.image_audit_instructions);
        imageAuditCertification = (ImageView) findViewById(R.id.image_audit_certification);
        RelativeLayout relativeLayoutAuditCertifications = (RelativeLayout) findViewById(R.id.relative_audit_certifications);
        TextView txtAuditName = (TextView) findViewById(R.id.txt_audit_name);
        recyclerViewCertifications = (RecyclerView) findViewById(R.id.recycler_view_certifications);
        if(recyclerViewCertifications != null){
            recyclerViewCertifications.setHasFixedSize(true);
        }
        // Header row of the certifications list
        CertificationModel certificationModel1 = new CertificationModel(0, "Status",
                0, "Certification", 0, -1);
        // The header row sits at position 0, so an audit with three certifications gives the
        // adapter four items.
        certificationModels.add(certificationModel1);
        // Certifications are appended only when the list is present and non-empty; otherwise the
        // adapter shows just the header.
        if(opportunityModel.getAuditCertificationList()!=null && opportunityModel.getAuditCertificationList().size()>0){
            certificationModels.addAll(opportunityModel.getAuditCertificationList());
        }
        adapter = new CertificationsRecyclerAdapter(certificationModels, this);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(AuditDetailScreen.this);
        recyclerViewCertifications.setLayoutManager(layoutManager);
        recyclerViewCertifications.setItemAnimator(new DefaultItemAnimator());
        recyclerViewCertifications.setAdapter(adapter);

        // All three sections are hidden first, then details are shown again with the minus icon,
        // which agrees with isDetailsVisible being true.
        recyclerViewCertifications.setVisibility(View.GONE);
        txtAuditDetail.setVisibility(View.GONE);
        txtAuditInstructions.setVisibility(View.GONE);
        if (txtAuditName != null)
            txtAuditName.setText(opportunityModel.getAuditName());
        txtAuditDetail.setVisibility(View.VISIBLE);
        imageAuditDetails.setImageResource(R.drawable.ic_remove_white);
        txtAuditDetail.setText(opportunityModel.getAuditDetails());
        txtAuditInstructions.setText(opportunityModel.getAuditInstructions());
        // The image URL is the image base URL, then the base image path, then the audit's own
        // image path, joined with no separator added.
        Log.d("Image Url ", ApplicationUrl.getBaseUrlForImages() + ApplicationUrl.getBaseImageUrl() + opportunityModel.getAuditImagePath());
        // Any exception from starting the Glide load is printed instead of thrown, so the rest of
        // the screen still gets set up.
        try {
            Glide.with(this).load(ApplicationUrl.getBaseUrlForImages() + ApplicationUrl.getBaseImageUrl() + opportunityModel.getAuditImagePath())
                    .into(imageAuditDetail);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // When this stored flag is false, the whole certifications header is hidden, so the list
        // can never be expanded.
        boolean isTalentLMSEnabled = SharePreferenceManager.getInstance(getApplicationContext()).getUserLoggedInStatus("isTalentLMSEnabled");
        if (isTalentLMSEnabled) {
            relativeLayoutAuditCertifications.setVisibility(View.VISIBLE);
        } else {
            relativeLayoutAuditCertifications.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // An empty message means no alert is pending; clearing it after showing keeps the alert
        // from coming back on the next resume.
        if (!messageForAlertDialog.equalsIgnoreCase("")) {
            showAlertDialog("", messageForAlertDialog, false);
            messageForAlertDialog = "";
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_next:
                // The next screen receives the campaign id, audit name and location count;
                // finish() takes this screen off the back stack.
                getRouter().showAuditLocationsScreen(AuditDetailScreen.this, opportunityModel.getCampaignId(),
                        opportunityModel.getAuditName(), opportunityModel.getLocCount());
                finish();
                break;
            case R.id.relative_audit_details:
                // Every section follows the same toggle: expanded shows the minus icon and the
                // view, collapsed hides the view and shows the plus icon.
                isDetailsVisible = isDetailsVisible ? false : true;
                if (isDetailsVisible) {
                    imageAuditDetails.setImageResource(R.drawable.ic_remove_white);
                    txtAuditDetail.setVisibility(View.VISIBLE);
                } else {
                    txtAuditDetail.setVisibility(View.GONE);
                    imageAuditDetails.setImageResource(R.drawable.ic_add_white);
                }
                break;
            case R.id.relative_audit_instructions:
                isInstructionsVisible = isInstructionsVisible ? false : true;
                if (isInstructionsVisible) {
                    imageAuditInstructions.setImageResource(R.drawable.ic_remove_white);
                    txtAuditInstructions.setVisibility(View.VISIBLE);
                } else {
                    txtAuditInstructions.setVisibility(View.GONE);
                    imageAuditInstructions.setImageResource(R.drawable.ic_add_white);
                }
                break;
            // The certifications list starts hidden, so the first click here expands it.
            case R.id.relative_audit_certifications:
                isCertificatesVisible = isCertificatesVisible ? false : true;
                if (isCertificatesVisible) {
                    imageAuditCertification.setImageResource(R.drawable.ic_remove_white);
                    recyclerViewCertifications.setVisibility(View.VISIBLE);

                } else {
                    recyclerViewCertifications.setVisibility(View.GONE);
                    imageAuditCertification.setImageResource(R.drawable.ic_add_white);
                }
            default:
                break;
        }
    }

    @Override
    public void showTalentLMS(int courseId, int certificateId) {
        // The course URL is passed as empty, and the course and certificate ids travel as extras;
        // request code 2 ties the result back to onActivityResult.
        Intent mIntent = new Intent(AuditDetailScreen.this, TalentLMSScreen.class);
        mIntent.putExtra("courseUrl", "");
        mIntent.putExtra("courseId", courseId);
        mIntent.putExtra("certificateId", certificateId);
        startActivityForResult(mIntent, 2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result for request code 2 that carries data is handled; a return with no data
        // starts no request and shows no progress dialog.
        if (requestCode == 2 && data != null) {
            showProgressDialog();
            // A missing extra reads as 0 for either id.
            int courseId = data.getIntExtra("courseId", 0);
            int certificateID = data.getIntExtra("certificateId", 0);
            // The stored UserId must parse as an int, because Integer.parseInt throws on any
            // non-numeric text before the request is sent.
            String userId = SharePreferenceManager.getInstance(getApplicationContext())
                    .getUserInformation("UserId");
            MoodleUrlRequest moodleUrlRequest = new MoodleUrlRequest(null, courseId, Integer.
                    parseInt(userId), certificateID);
            getRestClient().getApiService().getMoodleResultAsPerCourseId(moodleUrlRequest, new Callback<MoodleCourseResult>() {
                @Override
                public void success(MoodleCourseResult moodleCourseResult, Response response) {
                    // Only a status of 1 updates the list. The first item whose course id matches
                    // gets the new certified status, and the loop then stops; for example, a
                    // result for course 12 updates only the first item with course id 12.
                    if (moodleCourseResult.getStatus() == 1) {
                        for (CertificationModel certificationModel : certificationModels) {
                            if (moodleCourseResult.getCourseId() == certificationModel.getCourseId()) {
                                certificationModel.setCertifiedStatus(moodleCourseResult.getCertifiedStatus());
                                if (adapter!=null) {
                                    adapter.notifyDataSetChanged();
                                }
                                break;
                            }
                        }
                    }
                    // The progress dialog is hidden on both the success and the failure path, so
                    // it never stays on screen after the call returns.
                    hideProgressDialog();
                }

                @Override
                public void failure(RetrofitError error) {
                    hideProgressDialog();
                    Log.i("", "");
                }
            });
        }
    }

    @Override
    public void onOKClick(boolean isOKButtonClick) {

    }
}
