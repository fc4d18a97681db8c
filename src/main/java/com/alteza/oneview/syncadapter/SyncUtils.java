/*
 * A pass reads the signed-in user's outbox and runs submit on each waiting or failed audit in
 * turn. Every server call goes through send, which retries and keeps the reason of the last
 * failure in the failure field. The first step that fails, after all attempts or on an unreadable
 * file, goes to fail, which posts that reason to the error log and marks the audit failed; submit
 * then returns. Steps already done stay done, and uploaded files keep their uploaded status.
 * report publishes progress 0, then 10 once the audit is accepted, 20 after the answers, then up
 * to 100 across the files.
 */
package com.alteza.oneview.syncadapter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Base64;
import android.util.Log;

import com.alteza.oneview.R;
import com.alteza.oneview.database.ContentValuesProvider;
import com.alteza.oneview.database.DatabaseHelper;
import com.alteza.oneview.network.RestClient;
import com.alteza.oneview.network.ServiceApi;
import com.alteza.oneview.network.requestmodel.AnswerSubmitRequest;
import com.alteza.oneview.network.requestmodel.AuditSubmitRequest;
import com.alteza.oneview.network.requestmodel.UploadAuditImagesRequest;
import com.alteza.oneview.network.requestmodel.UploadErrorLogRequest;
import com.alteza.oneview.network.responsemodel.AuditSubmitResponse;
import com.alteza.oneview.outbox.model.OutboxAuditModel;
import com.alteza.oneview.questionnaire.model.AuditSubmitAnswer;
import com.alteza.oneview.questionnaire.model.AuditSubmitModel;
import com.alteza.oneview.questionnaire.model.UploadImageModel;
import com.alteza.oneview.utilities.ApplicationConstant;
import com.alteza.oneview.utilities.ApplicationUrl;
import com.alteza.oneview.utilities.SharePreferenceManager;
import com.alteza.oneview.utilities.Utility;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;

/**
 * Sends the signed-in user's outbox to the server for SyncAdapter, on the sync thread. Each audit
 * waiting or failed goes as the audit, then its answers, then the files its answers name, in
 * buckets of UPLOAD_BUCKET_SIZE; the audit_image tables keep which files the server has, so a
 * later pass sends only the rest. After each step the outbox row is updated and BROADCAST_ACTION
 * tells MyDashBoardScreen, which removes the row once it is sent.
 */
public class SyncUtils {

    private static final String TAG = SyncUtils.class.getSimpleName();

    private final Context context;
    private final DatabaseHelper databaseHelper;
    private final SharePreferenceManager preferences;
    private final ServiceApi serviceApi;

    /**
     * Why the last request failed every attempt; it goes to the server's error log.
     */
    private String failure = "";

    /**
     * Lets send retry any call that returns an AuditSubmitResponse. Each call site passes a
     * lambda, so the request object is built again on each attempt.
     */
    private interface Request {
        AuditSubmitResponse send();
    }

    public SyncUtils(Context context) {
        this.context = context;
        databaseHelper = new DatabaseHelper(context);
        preferences = SharePreferenceManager.getInstance(context.getApplicationContext());
        // The token and user id are read once, here, so an instance keeps using the credentials
        // stored when it was created.
        serviceApi = new RestClient(ApplicationUrl.getBaseUrl() + ApplicationUrl.getBaseWebserviceUrl(),
                preferences.getUserInformation("OauthToken"), preferences.getUserInformation("UserId")).getApiService();
    }

    public void initializeSubmission() {
        String userId = preferences.getUserInformation("UserId");
        // An empty user id ends the pass with nothing sent. A non-empty one must parse as an int
        // for submit.
        if (userId.isEmpty()) {
            return;
        }
        for (OutboxAuditModel audit : databaseHelper.getAllOutboxAudits(userId)) {
            // Only waiting and failed audits are sent; any other status, such as processing or
            // success, is skipped. A failed audit is therefore tried again on the next pass.
            if (audit.getSubmissionStatus() == ApplicationConstant.SUBMISSION_STATUS_WAITING
                    || audit.getSubmissionStatus() == ApplicationConstant.SUBMISSION_STATUS_FAILED) {
                // Audits are submitted one after another on the calling thread, and a failed one
                // does not stop the next.
                submit(audit, Integer.parseInt(userId));
            }
        }
    }

    /**
     * An assigned audit's answers and files are in the assigned tables, keyed by its server id;
     * any other audit type uses the sent-back tables, as the outbox screen does.
     */
    private void submit(OutboxAuditModel audit, int userId) {
        boolean assigned = audit.getAuditType() == ApplicationConstant.AUDIT_TYPE_ASSIGNED;
        int campaignLocationId = audit.getCampaignLocationsId();
        // auditSubmitId keys the local answer and file rows. The id the server returns below
        // (serverId) is what the answer, file and error-log requests carry once the audit is
        // accepted.
        int auditSubmitId = assigned ? databaseHelper.getAuditSubmitServerID(campaignLocationId)
                : databaseHelper.getAuditSubmitIDFromCampaignTable(campaignLocationId);

        // Only assigned audits have a stored record. For others record stays null, which
        // auditSubmitRequest and the answer request's end time both allow for.
        AuditSubmitModel record = assigned ? databaseHelper.getAuditSubmitRecord(campaignLocationId) : null;

        report(audit, ApplicationConstant.SUBMISSION_STATUS_PROCESSING, 0, "");
        AuditSubmitResponse opened = send(() -> serviceApi.auditSubmit(auditSubmitRequest(audit, record)));
        // This error log carries the local id, since no server id exists yet.
        if (opened == null) {
            fail(audit, auditSubmitId, userId);
            return;
        }
        int serverId = opened.getAuditSubmitId();
        report(audit, ApplicationConstant.SUBMISSION_STATUS_PROCESSING, 10, "");

        ArrayList<AuditSubmitAnswer> answers = new ArrayList<>((assigned ? databaseHelper.getAllAuditSubmitAnswers(auditSubmitId)
                : databaseHelper.getAllSentBackAnswers(auditSubmitId)).values());
        // now is taken once, so every retry of the answer request carries the same time. It is
        // also the end time for an audit with no record.
        String now = Utility.getCurrentDateTime();
        if (send(() -> serviceApi.submitAnswers(new AnswerSubmitRequest(answers, campaignLocationId, "android", serverId,
                userId, now, record != null ? record.getOutTime() : now))) == null) {
            fail(audit, serverId, userId);
            return;
        }
        report(audit, ApplicationConstant.SUBMISSION_STATUS_PROCESSING, 20, "");

        // listFiles also stores newly found files as not uploaded, so they stay tracked even if
        // this pass stops.
        List<UploadImageModel> files = listFiles(answers, auditSubmitId, assigned);
        List<UploadImageModel> pending = new ArrayList<>();
        for (UploadImageModel file : files) {
            if (file.getFileStatus() == DatabaseHelper.FILE_STATUS_NOT_UPLOADED) {
                pending.add(file);
            }
        }
        // Files the server already has count toward progress from the start, so a resumed audit
        // does not drop back to 20. With no files at all, pending is empty, the loop never runs,
        // and files.size() is never used as a divisor.
        int uploaded = files.size() - pending.size();
        // Buckets only set how often progress is reported. Inside a bucket, files still go up one
        // request at a time.
        for (int start = 0; start < pending.size(); start += ApplicationConstant.UPLOAD_BUCKET_SIZE) {
            for (UploadImageModel file : pending.subList(start, Math.min(start + ApplicationConstant.UPLOAD_BUCKET_SIZE, pending.size()))) {
                // A failed upload stops the audit at once. Files already marked uploaded stay
                // marked, so the next pass skips them.
                if (!upload(file, serverId)) {
                    fail(audit, serverId, userId);
                    return;
                }
                // The uploaded status is saved right after each accepted file, not at the end of
                // the bucket, so a stop mid-bucket loses nothing already sent.
                saveImage(new UploadImageModel(file.getAuditSubmitId(), file.getQuestionId(), file.getFileName(), file.getFileNo(),
                        file.getFilePath(), DatabaseHelper.FILE_STATUS_UPLOADED), assigned);
                uploaded++;
            }
            // 80 * uploaded is computed before dividing, in integer arithmetic, e.g. 3 of 7 files
            // gives 20 + 240 / 7 = 54.
            report(audit, ApplicationConstant.SUBMISSION_STATUS_PROCESSING, 20 + 80 * uploaded / files.size(), "");
        }
        report(audit, ApplicationConstant.SUBMISSION_STATUS_SUCCESS, 100, "");
    }

    /**
     * From the started audit's own record (an assigned audit's, with the end time the auditor
     * gave); a sent-back audit has none, and its rework is sent as done now.
     */
    private AuditSubmitRequest auditSubmitRequest(OutboxAuditModel audit, AuditSubmitModel record) {
        String now = Utility.getCurrentDateTime();
        // Arguments follow the same order as the start screen's request. Build.MANUFACTURER takes
        // the slot where that screen passes getDeviceName(), and an audit with no record sends an
        // empty gps.
        return new AuditSubmitRequest(preferences.getUserInformation("Email"), audit.getCampaignLocationsId(), audit.getAuditId(),
                audit.getQuestionnaireId(), record != null ? record.getInTime() : now, record != null ? record.getOutTime() : now,
                record != null ? record.getAuditGps() : "", record != null ? record.getLocationUpdateTime() : now, appVersion(),
                Build.MODEL, Utility.getDeviceOS(), Build.MANUFACTURER, record != null ? record.getCreatedOn() : now);
    }

    /**
     * Lists each file an answer names by a path on this device (its own file, its proof files, the
     * files of a multi-file answer) that the audit_image table does not have yet.
     */
    private List<UploadImageModel> listFiles(List<AuditSubmitAnswer> answers, int auditSubmitId, boolean assigned) {
        // The list starts with the files already stored, uploaded or not, so their statuses are
        // kept and their paths are not added again.
        List<UploadImageModel> files = assigned ? databaseHelper.getAuditImages(auditSubmitId)
                : databaseHelper.getSentBackAuditImages(auditSubmitId);
        for (AuditSubmitAnswer answer : answers) {
            // The fields are joined by commas and split again, so each may hold several
            // comma-separated paths or be empty. A null field becomes the text "null", which has
            // no slash and is skipped. Question type 9 also names files in its answer details.
            String named = answer.getAnswerFile() + "," + answer.getProofFile()
                    + (answer.getQuestionType() == 9 ? "," + answer.getAnswerDetails() : "");
            for (String path : named.split(",")) {
                path = path.trim();
                // A slash is what marks a device path here. A path repeated within an answer or
                // across answers is listed once.
                if (path.contains("/") && !listed(files, path)) {
                    // File numbers continue from the list's size, e.g. with 2 stored files the
                    // next new one is number 3. The name is the text after the last slash.
                    UploadImageModel file = new UploadImageModel(auditSubmitId, answer.getQuestionId(),
                            path.substring(path.lastIndexOf('/') + 1), files.size() + 1, path, DatabaseHelper.FILE_STATUS_NOT_UPLOADED);
                    saveImage(file, assigned);
                    files.add(file);
                }
            }
        }
        return files;
    }

    private static boolean listed(List<UploadImageModel> files, String path) {
        for (UploadImageModel file : files) {
            // Exact string equality on the trimmed path.
            if (file.getFilePath().equals(path)) {
                return true;
            }
        }
        return false;
    }

    private void saveImage(UploadImageModel file, boolean assigned) {
        if (assigned) {
            databaseHelper.saveAuditImage(file);
        } else {
            databaseHelper.saveSentBackAuditImage(file);
        }
    }

    /**
     * Sends the file's bytes as Base64 under its name.
     */
    private boolean upload(UploadImageModel file, int serverId) {
        File source = new File(file.getFilePath());
        // File.length() is 0 for a missing file, so the buffer is then empty and the open below
        // fails with an IOException.
        byte[] bytes = new byte[(int) source.length()];
        try (DataInputStream in = new DataInputStream(new FileInputStream(source))) {
            // readFully throws if the file is shorter than the length read above, and that also
            // counts as a read failure.
            in.readFully(bytes);
        } catch (IOException e) {
            // The reason is kept in failure for the error log that fail sends.
            failure = "Can't read " + file.getFilePath() + ": " + e.getMessage();
            return false;
        }
        // NO_WRAP keeps the Base64 text on one line, without the line breaks the DEFAULT flag
        // would insert.
        String content = Base64.encodeToString(bytes, Base64.NO_WRAP);
        return send(() -> serviceApi.uploadAuditImages(new UploadAuditImagesRequest(file.getFileName(), content, serverId))) != null;
    }

    /**
     * Tries the request, and again up to REQUEST_RE_ATTEMPT_COUNT times while it fails or the
     * server refuses it; null when every attempt failed.
     */
    private AuditSubmitResponse send(Request request) {
        // attempt runs from 0 to the count inclusive, so there is one first try plus
        // REQUEST_RE_ATTEMPT_COUNT retries, with no wait between them; a count of 2 would mean 3
        // calls.
        for (int attempt = 0; attempt <= ApplicationConstant.REQUEST_RE_ATTEMPT_COUNT; attempt++) {
            try {
                AuditSubmitResponse response = request.send();
                // Every request sent through here, answers and file uploads included, is judged by
                // status 1 in an AuditSubmitResponse.
                if (response.getStatus() == 1) {
                    return response;
                }
                failure = "Server status " + response.getStatus();
            } catch (RetrofitError e) {
                // String.valueOf turns a null message into the text "null", so failure is never
                // null.
                failure = String.valueOf(e.getMessage());
            }
        }
        // Only the last attempt's reason is left in failure.
        return null;
    }

    /**
     * The error log is sent once, without retries. If that send fails it is only logged, so the
     * outbox row is still marked failed below.
     */
    private void fail(OutboxAuditModel audit, int auditSubmitId, int userId) {
        try {
            serviceApi.uploadErrorLog(new UploadErrorLogRequest(auditSubmitId, preferences.getUserInformation("ClientId", 0),
                    Utility.getCurrentDateTime(), userId, failure, Build.MODEL, Utility.getDeviceOS()));
        } catch (RetrofitError e) {
            Log.e(TAG, "Error log not sent: " + e.getMessage());
        }
        // The percent stays at the last reported value, so the row shows how far the audit got
        // before failing.
        report(audit, ApplicationConstant.SUBMISSION_STATUS_FAILED, audit.getSubmissionPercent(),
                context.getString(R.string.err_msg_upload_failed));
    }

    /**
     * Stores the audit's progress in its outbox row and broadcasts it.
     */
    private void report(OutboxAuditModel audit, int status, int percent, String errorMessage) {
        // The model passed in changes too, which is where fail reads the last percent.
        audit.setSubmissionStatus(status);
        audit.setSubmissionPercent(percent);
        audit.setErrorMessage(errorMessage);
        databaseHelper.updateOutboxRecord(ContentValuesProvider.getContentValueForOutboxAudit(audit), audit.getCampaignLocationsId());
        // setPackage limits the broadcast to this app's own receivers.
        context.sendBroadcast(new Intent(ApplicationConstant.BROADCAST_ACTION)
                .setPackage(context.getPackageName())
                .putExtra(ApplicationConstant.INTENT_SYNC_CAMPAIGN_LOCATION_ID, audit.getCampaignLocationsId())
                .putExtra(ApplicationConstant.INTENT_SYNC_UPLOAD_PERCENTAGE, percent)
                .putExtra(ApplicationConstant.INTENT_SYNC_SUBMISSION_STATUS, status)
                .putExtra(ApplicationConstant.INTENT_SYNC_AUDIT_TYPE, audit.getAuditType())
                .putExtra(ApplicationConstant.INTENT_ERROR_MESSAGE, errorMessage));
    }

    private String appVersion() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An empty version is sent if the app's own package can't be found.
            return "";
        }
    }
}
