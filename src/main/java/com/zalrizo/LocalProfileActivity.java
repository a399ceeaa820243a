/*
 * Shows a profile screen after sign-in and lets the user either go on to NewProfileActivity with
 * the profile they arrived with or connect LinkedIn first. onCreate reads the "login" extra: for
 * "facebook" it takes a map of profile values and fills the name and picture views, and for
 * "local" it keeps the mail id. The LinkedIn button runs SDK authorization, then a profile
 * request, then a hand-off carrying a "linkedin" map. The local button hands off straight away.
 * Both hand-offs set clearOnStop to false before finishing, because otherwise onStop wipes the
 * shared "Global" preferences.
 */
package com.zalrizo;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrizo.Data.GlobalClass;
import com.linkedin.platform.APIHelper;
import com.linkedin.platform.LISessionManager;
import com.linkedin.platform.errors.LIApiError;
import com.linkedin.platform.errors.LIAuthError;
import com.linkedin.platform.listeners.ApiListener;
import com.linkedin.platform.listeners.ApiResponse;
import com.linkedin.platform.listeners.AuthListener;
import com.linkedin.platform.utils.Scope;
import com.squareup.picasso.Picasso;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/*********************************************************************************************************************************
 This is Local profile activity (AppCompatActivity) which contains options for login
 OnCreate()
 Initialize()
 OnClick()
 handleLogin()
 fetchPersonalInfo()
 buildScope()
 **********************************************************************************************************************************/
public class LocalProfileActivity extends AppCompatActivity implements View.OnClickListener {
    GlobalClass globalVariable;
    String login, mailId;
    /**
     * Profile fields keyed "firstname", "lastname", "pictureURL" and so on. It stays an empty map
     * unless login is "facebook", and the local button forwards it for any login other than
     * "local".
     */
    HashMap<String, String> profile_values = new HashMap<>();
    /**
     * Decides whether onStop clears the "Global" preferences. It starts true, so leaving the
     * screen any way other than the two hand-offs empties them, for example through back or home.
     */
    Boolean clearOnStop = true;
    SharedPreferences sharedpreferences;
    SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_profile);
        globalVariable = (GlobalClass) getApplicationContext();
        sharedpreferences = getApplicationContext().getSharedPreferences("Global", Context.MODE_PRIVATE);
        Intent intent = getIntent();
        login = intent.getStringExtra("login");
        // Only "facebook" and "local" are handled. Any other value leaves profile_values empty and
        // mailId null, and the buttons are still wired below.
        if (login.equals("facebook")) {
            // The Serializable extra is cast back to HashMap; the generic types are unchecked, so
            // it must hold String keys and values.
            profile_values = (HashMap<String, String>) intent.getSerializableExtra("profile");
            // Runs after setContentView because it looks up views in the inflated layout.
            facebook_initialize();
        } else if (login.equals("local")) {
            mailId = intent.getStringExtra("profile");
        }
        initialize();
    }

    private void initialize() {
        TextView profile_LinkedIn = (TextView) findViewById(R.id.bt_profile_linkedin);
        TextView profile_Local = (TextView) findViewById(R.id.bt_local);
        profile_LinkedIn.setOnClickListener(this);
        profile_Local.setOnClickListener(this);
    }

    private void facebook_initialize() {
        TextView firstname, lastname;
        ImageView imgProfile;
        firstname = (TextView) findViewById(R.id.txtFirstName);
        lastname = (TextView) findViewById(R.id.txtLastName);
        imgProfile = (ImageView) findViewById(R.id.img_profile);

        firstname.setText(profile_values.get("firstname"));
        lastname.setText(profile_values.get("lastname"));

        String imageUrl = profile_values.get("pictureURL");

        // A null URL and an empty URL both show the dummy drawable without a network load.
        // Otherwise Picasso loads the URL and shows the same drawable while loading and on
        // failure.
        if (imageUrl == null) {
            imgProfile.setImageResource(R.drawable.dummy);
        } else if (imageUrl.equals("")) {
            imgProfile.setImageResource(R.drawable.dummy);
        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            Picasso.with(getApplicationContext()).load(imageUrl).placeholder(getApplicationContext().getDrawable(R.drawable.dummy)).error(getApplicationContext().getDrawable(R.drawable.dummy)).into(imgProfile);
        } else {
            Picasso.with(getApplicationContext()).load(imageUrl).placeholder(getApplicationContext().getResources().getDrawable(R.drawable.dummy)).error(getApplicationContext().getResources().getDrawable(R.drawable.dummy)).into(imgProfile);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_profile_linkedin:
                handleLogin();
                break;
            case R.id.bt_local:
                // Set before finish() so that onStop keeps the Global preferences for the next
                // screen.
                clearOnStop = false;
                Intent intent = new Intent(this, NewProfileActivity.class);
                intent.putExtra("login", login);
                // A local login forwards its mail id string under "profile" and every other login
                // forwards the map, so the type of the "profile" extra depends on "login".
                if (login.equals("local")) {
                    intent.putExtra("profile", mailId);
                } else {
                    intent.putExtra("profile", profile_values);
                }
                startActivity(intent);
                finish();
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Runs on every stop unless a hand-off cleared the flag. clear() removes every key in
        // Global, including the "badge" count and FCM "token" that MyFirebaseMessagingService
        // stores there.
        if (clearOnStop) {
            SharedPreferences sharedpreferences = getApplicationContext().getSharedPreferences("Global", Context.MODE_PRIVATE);
            sharedpreferences.edit().clear().apply();
        }
    }

    private void handleLogin() {

        // The SDK reports its result through onActivityResult below. Success starts
        // fetchPersonalInfo, and an auth error leaves the user on this screen.
        LISessionManager.getInstance(getApplicationContext()).init(this, buildScope(), new AuthListener() {
            @Override
            public void onAuthSuccess() {
                fetchPersonalInfo();
            }

            @Override
            public void onAuthError(LIAuthError error) {

            }
        }, true);
    }

    private void fetchPersonalInfo() {
        // The field selector asks for id, names, picture URL, email, industry and positions in one
        // request.
        String url = "https://api.linkedin.com/v1/people/~:(id,first-name,last-name,picture-url,email-address,industry,positions)";
        APIHelper apiHelper = APIHelper.getInstance(getApplicationContext());
        apiHelper.getRequest(this, url, new ApiListener() {
            @Override
            public void onApiSuccess(ApiResponse result) {
                JSONObject jsonObject = result.getResponseDataAsJson();

                // Any missing field throws JSONException, caught below, so the hand-off happens
                // only when every field is present. That includes at least one position with a
                // title and a company name; an empty positions array fails at getJSONObject(0).
                try {
                    String linkedin_id = jsonObject.getString("id");
                    String firstname = jsonObject.getString("firstName");
                    String lastname = jsonObject.getString("lastName");
                    // Strips backslashes from the URL; for example "a\/b" becomes "a/b".
                    String pictureURL = jsonObject.getString("pictureUrl").replace("\\", "");
                    String email = jsonObject.getString("emailAddress");

                    JSONObject positions = jsonObject.getJSONObject("positions");
                    JSONArray jsonArray = positions.getJSONArray("values");
                    // Only the first entry in positions supplies the title and the company.
                    JSONObject position = jsonArray.getJSONObject(0);
                    String title = position.getString("title");
                    JSONObject companyJson = position.getJSONObject("company");
                    String company = companyJson.getString("name");

                    globalVariable.setLinkedin(linkedin_id);

                    final HashMap<String, String> linkedin_values = new HashMap<>();
                    linkedin_values.put("id", linkedin_id);
                    linkedin_values.put("firstname", firstname);
                    linkedin_values.put("lastname", lastname);
                    linkedin_values.put("pictureURL", pictureURL);
                    linkedin_values.put("title", title);
                    linkedin_values.put("company", company);
                    linkedin_values.put("email", email);
                    Log.e("jsonObject Social", linkedin_values.toString());
                    // Keeps the Global preferences when this activity stops after finish().
                    clearOnStop = false;
                    Intent intent = new Intent(LocalProfileActivity.this, NewProfileActivity.class);
                    intent.putExtra("login", "linkedin");
                    intent.putExtra("profile", linkedin_values);
                    startActivity(intent);
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e("Error SocialActivity", e.toString());
                }
            }

            @Override
            public void onApiError(LIApiError error) {
                // API failures are only logged, and the user stays on this screen.
                Log.e("Error LIApiError", error.toString());
            }
        });
    }

    /**
     * The email address scope is what lets the emailAddress field come back in fetchPersonalInfo's
     * response.
     */
    private static Scope buildScope() {
        return Scope.build(Scope.R_BASICPROFILE, Scope.W_SHARE, Scope.R_EMAILADDRESS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarding the result lets the SDK finish authorization and call the AuthListener set up
        // in handleLogin.
        LISessionManager.getInstance(getApplicationContext()).onActivityResult(this, requestCode, resultCode, data);
        Log.e("TAG", "onActivityResult" + data);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so Calligraphy can apply its fonts to this activity's views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
