/*
 * Opens a course or certificate page inside a WebView after asking the server for its address.
 * When the user leaves, the screen returns the course and certificate ids to its caller. onCreate
 * reads courseId and certificateId from the launching intent and, when online, calls
 * makeRequestForModleFinalUrl. Its callback hands the URL to showWebView only if the status is 1
 * and isCertificationHost accepts the host. showWebView clears cookies and cache, configures the
 * WebView and loads the page. It also installs InsideWebViewClient, which shows a progress dialog
 * while each page loads, and a download listener that queues files with DownloadManager once
 * storage permission is granted. Both the done button and back with no WebView history finish with
 * result code 2 and the two ids.
 */
package com.alteza.oneview.home;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.alteza.oneview.R;
import com.alteza.oneview.base.BaseActivity;
import com.alteza.oneview.network.RestClient;
import com.alteza.oneview.network.requestmodel.MoodleUrlRequest;
import com.alteza.oneview.network.responsemodel.MoodleUrlResponse;
import com.alteza.oneview.utilities.ApplicationConstant;
import com.alteza.oneview.utilities.SharePreferenceManager;
import com.alteza.oneview.utilities.fragment.AlertDFragment;

import java.util.Locale;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class TalentLMSScreen extends BaseActivity implements View.OnClickListener, AlertDFragment.IAlertOKInterface {
    private WebView webView;
    private ImageView imgBack;
    private TextView done;

    /**
     * Taken from the launching intent, defaulting to 0 when absent, and sent back unchanged in the
     * result intent.
     */
    private int courseId, certificateId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_talent_lms_screen);
        webView = findViewById(R.id.webview);
        imgBack = findViewById(R.id.img_back);
        done = findViewById(R.id.done);
        imgBack.setOnClickListener(this);
        done.setOnClickListener(this);

        courseId = getIntent().getIntExtra("courseId", 0);
        certificateId = getIntent().getIntExtra("certificateId", 0);

        TextView textView = findViewById(R.id.txt_audit_name);
        String val = getString(R.string.my_certifications);
        textView.setText(val);

        // The URL is requested only when online; otherwise a toast is shown and the WebView stays
        // empty.
        if (checkInternetConnectivity()) {
            makeRequestForModleFinalUrl(courseId);
        } else
            Toast.makeText(this, getString(R.string.no_internet_failure_message), Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.done:
                Intent intent = new Intent();
                intent.putExtra("courseId", courseId);
                intent.putExtra("certificateId", certificateId);
                // Uses the same result code 2 and ids as the back path, so the caller gets the
                // same result from either exit.
                setResult(2, intent);
                finish();
                break;
            case R.id.img_back:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the WebView's history; only when no earlier page is left does
        // it finish with the result intent.
        if (webView.canGoBack() == true) {
            webView.goBack();
        } else {
            Intent intent = new Intent();
            intent.putExtra("courseId", courseId);
            intent.putExtra("certificateId", certificateId);
            intent.putExtra("certificateId", certificateId);
            setResult(2, intent);
            finish();
        }
    }

    /**
     * Returns an empty string at once; the URL arrives later through the callback, not through the
     * return value.
     */
    public String makeRequestForModleFinalUrl(int courseId) {
        showProgressDialog();
        RestClient restClient = getRestClient();
        String id = SharePreferenceManager.getInstance(getApplicationContext()).getUserInformation("UserId");
        // The first argument is null, the user id is parsed from the stored text, and
        // certificateId comes from the field set in onCreate.
        MoodleUrlRequest finalUrlTalentLms = new MoodleUrlRequest(null, courseId, Integer.parseInt(id), certificateId);
        restClient.getApiService().getMoodleCourseURL(finalUrlTalentLms, new Callback<MoodleUrlResponse>() {
            @Override
            public void success(MoodleUrlResponse finalUrlResponseTalentLms, Response response) {
                Log.i("", "");
                hideProgressDialog();

                // only URLs of the certification host are opened in the WebView
                if (finalUrlResponseTalentLms.getStatus() == 1 && finalUrlResponseTalentLms.getMoodleUrl() != null) {
                    if (isCertificationHost(finalUrlResponseTalentLms.getMoodleUrl()))
                        showWebView(finalUrlResponseTalentLms.getMoodleUrl());
                    else
                        Toast.makeText(TalentLMSScreen.this, getString(R.string.err_msg_server), Toast.LENGTH_SHORT).show();
                } else
                    Toast.makeText(TalentLMSScreen.this, getString(R.string.err_msg_server), Toast.LENGTH_SHORT).show();

            }

            @Override
            public void failure(RetrofitError error) {
                hideProgressDialog();
                Toast.makeText(TalentLMSScreen.this, getString(R.string.err_msg_server), Toast.LENGTH_SHORT).show();
            }
        });
        return "";
    }

    /**
     * Gets the host from the URL and returns false when there is none, such as for a relative
     * path. The host is lowercased with Locale.ROOT, so letter case does not matter.
     */
    private boolean isCertificationHost(String url) {
        String host = Uri.parse(url).getHost();
        if (host == null)
            return false;
        host = host.toLowerCase(Locale.ROOT);
        return host.equals("certification.portal.example") || host.endsWith(".certification.portal.example");
    }

    private void showWebView(String url) {

        // Clears stored cookies and, on the next line, the cache, so the page does not reuse data
        // from earlier sessions.
        CookieManager.getInstance().removeAllCookies(null);

        webView.clearCache(true);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setBuiltInZoomControls(true);

        webView.getSettings().setSupportZoom(true);

        // Overview mode together with the wide viewport scales pages to fit the screen width.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);

        webView.loadUrl(url);

        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }
        });
        // Creating InsideWebViewClient already shows the progress dialog; its onPageFinished hides
        // it.
        webView.setWebViewClient(new InsideWebViewClient());
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
                try {
                    // A download starts only when permission is already granted. Otherwise a
                    // permission request is made and the user is told to try again; the download
                    // is not resumed on its own.
                    if (checkPermissionGrantedForWriteExternalStorage()) {
                        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                        request.setMimeType(mimeType);
                        // Copies the WebView's cookies for this URL and its user agent onto the
                        // download, so the request carries the same session as the page.
                        String cookies = CookieManager.getInstance().getCookie(url);
                        request.addRequestHeader("cookie", cookies);
                        request.addRequestHeader("User-Agent", userAgent);
                        request.setDescription("Downloading file...");
                        // The same guessed file name is used as the notification title and as the
                        // file name in the public Downloads folder.
                        request.setTitle(URLUtil.guessFileName(url, contentDisposition, mimeType));
                        request.allowScanningByMediaScanner();
                        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, URLUtil.guessFileName(url, contentDisposition, mimeType));
                        DownloadManager dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
                        dm.enqueue(request);
                        Toast.makeText(getApplicationContext(), "Downloading File", Toast.LENGTH_LONG).show();
                    } else
                        Toast.makeText(TalentLMSScreen.this, "Please allow storage permission and try again!", Toast.LENGTH_LONG).show();

                } catch (Exception e) {
                    // Any exception while building or queuing the download ends in a generic
                    // server-error toast.
                    Toast.makeText(TalentLMSScreen.this, getString(R.string.err_msg_server), Toast.LENGTH_LONG).show();
                }
            }
        });

        webView.callOnClick();
    }

    /**
     * Returns true only when write permission is already granted. Otherwise it requests both the
     * write and read storage permissions and returns false; both branches of the rationale check
     * make the same request.
     */
    public boolean checkPermissionGrantedForWriteExternalStorage() {
        if (ContextCompat.checkSelfPermission(TalentLMSScreen.this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, ApplicationConstant.WRITE_EXTERNAL_STORAGE_PERMISSION_REQUEST);
                return false;
            } else {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, ApplicationConstant.WRITE_EXTERNAL_STORAGE_PERMISSION_REQUEST);
                return false;
            }
        } else {
            return true;
        }
    }

    @Override
    public void onOKClick(boolean isPositive) {

    }


    /*==============================================================================
     *this nested class is used to show Progress Dialog on Page Start and hide it on
     *Page Finish. It is not static because it uses methods of the Outer class
     ==========================================================================*/

    private class InsideWebViewClient extends WebViewClient {
        /**
         * Shows the progress dialog as soon as the client is created, before the first
         * onPageStarted.
         */
        public InsideWebViewClient() {
            showProgressDialog();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every link is loaded in this same WebView rather than handed to another app;
            // returning true tells the WebView the app has handled the navigation.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Each page load shows the dialog here and hides it in onPageFinished.
            showProgressDialog();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            hideProgressDialog();
        }
    }
}
