package com.alteza.oneview.utilities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alteza.oneview.account.ForgotPassword;
import com.alteza.oneview.account.SignInActivity;
import com.alteza.oneview.account.SignUpScreen;

/**
 * Opens the app's screens with the extras each one reads. A caller that is not an Activity gets
 * the screen in a new task.
 */
public class Router {

    private void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void showSignInScreen(Activity activity) {
        start(activity, new Intent(activity, SignInActivity.class));
    }

    public void showForgotPasswordScreen(Activity activity) {
        start(activity, new Intent(activity, ForgotPassword.class));
    }

    public void showSignUpScreen(Activity activity) {
        start(activity, new Intent(activity, SignUpScreen.class));
    }

    /**
     * No extras: the dashboard runs its start-up requests only when opened without them.
     */
    public void showMyDashBoardScreen(Activity activity) {
        start(activity, new Intent().setClassName(activity, "com.alteza.oneview.home.MyDashBoardScreen"));
    }
}
