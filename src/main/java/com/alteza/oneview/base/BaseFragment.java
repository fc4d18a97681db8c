package com.alteza.oneview.base;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.alteza.oneview.R;
import com.alteza.oneview.home.fragment.AlertDAutoStart;
import com.alteza.oneview.network.RestClient;
import com.alteza.oneview.utilities.Router;

/**
 * Shared base for the app's fragments: each helper is the host BaseActivity's. Network callbacks
 * can arrive after the fragment left its activity, so the helpers do nothing then.
 */
public class BaseFragment extends Fragment {

    private RestClient restClient;

    private BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }

    /**
     * The host's client, kept once the fragment has left it: a callback may make the next call. A
     * host made again builds its client after it has attached the fragments it restores.
     */
    public RestClient getRestClient() {
        if (getBaseActivity() != null) {
            restClient = getBaseActivity().getRestClient();
        }
        return restClient;
    }

    public Router getRouter() {
        return getBaseActivity().getRouter();
    }

    public void showProgressDialog() {
        if (getBaseActivity() != null)
            getBaseActivity().showProgressDialog();
    }

    public void showWhiteProgressDialog() {
        if (getBaseActivity() != null)
            getBaseActivity().showWhiteProgressDialog();
    }

    public void hideProgressDialog() {
        if (getBaseActivity() != null)
            getBaseActivity().hideProgressDialog();
    }

    public void showAlertDialog(String title, String msg, boolean redirectToWeb) {
        if (getBaseActivity() != null)
            getBaseActivity().showAlertDialog(title, msg, redirectToWeb);
    }

    public boolean checkInternetConnectivity() {
        return getBaseActivity() != null && getBaseActivity().checkInternetConnectivity();
    }

    /**
     * Shows the dashboard toolbar's notification and settings icons as asked, and hides search.
     */
    public void showHideToolbarIcon(Toolbar toolbar, boolean showNotification, boolean showSettings) {
        showHideToolbarIcon(toolbar, showNotification, showSettings, false);
    }

    public void showHideToolbarIcon(Toolbar toolbar, boolean showNotification, boolean showSettings, boolean showSearch) {
        if (toolbar == null)
            return;
        toolbar.findViewById(R.id.frame_notification).setVisibility(showNotification ? View.VISIBLE : View.GONE);
        toolbar.findViewById(R.id.img_settings).setVisibility(showSettings ? View.VISIBLE : View.GONE);
        toolbar.findViewById(R.id.img_search).setVisibility(showSearch ? View.VISIBLE : View.GONE);
    }

    /**
     * Asks to allow auto-start; the host activity gets the Allow click (IAlertAllowInterface).
     */
    public void showAutoStartAlertDialog(String title, String message) {
        if (getBaseActivity() == null)
            return;
        AlertDAutoStart alertDAutoStart = new AlertDAutoStart();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("message", message);
        alertDAutoStart.setArguments(bundle);
        alertDAutoStart.show(getBaseActivity().getSupportFragmentManager(), "AutoStart Dialog Fragment");
    }
}
