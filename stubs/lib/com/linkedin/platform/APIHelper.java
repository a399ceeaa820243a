// Stand-in for the LinkedIn Mobile SDK's APIHelper: answers every GET with the profile JSON held
// in the system property "linkedin.profile", no network and no built-in profile.
package com.linkedin.platform;

import android.app.Activity;
import android.content.Context;

import com.linkedin.platform.errors.LIApiError;
import com.linkedin.platform.listeners.ApiListener;
import com.linkedin.platform.listeners.ApiResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class APIHelper {
    public static final String PROFILE_PROPERTY = "linkedin.profile";
    private static APIHelper instance;

    private APIHelper() {
    }

    public static synchronized APIHelper getInstance(Context context) {
        if (instance == null) {
            instance = new APIHelper();
        }
        return instance;
    }

    /** Answers on the calling thread: onApiSuccess with the parsed property, else onApiError. */
    public void getRequest(Activity activity, String url, ApiListener listener) {
        String profile = System.getProperty(PROFILE_PROPERTY);
        if (profile == null) {
            listener.onApiError(new LIApiError("No profile set in " + PROFILE_PROPERTY + " for " + url, null));
            return;
        }
        JSONObject json;
        try {
            json = new JSONObject(profile);
        } catch (JSONException e) {
            listener.onApiError(new LIApiError("Profile in " + PROFILE_PROPERTY + " is not valid JSON", e));
            return;
        }
        listener.onApiSuccess(new ApiResponse(json));
    }
}
