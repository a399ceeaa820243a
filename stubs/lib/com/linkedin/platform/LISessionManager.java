// Stand-in for the LinkedIn Mobile SDK's LISessionManager: signs in at once, no real sign-in.
package com.linkedin.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.linkedin.platform.listeners.AuthListener;
import com.linkedin.platform.utils.Scope;

public class LISessionManager {
    private static LISessionManager instance;

    private LISessionManager() {
    }

    public static synchronized LISessionManager getInstance(Context context) {
        if (instance == null) {
            instance = new LISessionManager();
        }
        return instance;
    }

    /** Reports success straight away, on the calling thread. */
    public void init(Activity activity, Scope scope, AuthListener listener, boolean showGoToAppStoreDialog) {
        listener.onAuthSuccess();
    }

    /** Nothing to hand on: init has already answered. */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
