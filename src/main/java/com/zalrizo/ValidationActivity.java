/*
 * Sends the signup/login request for credentials passed in the launching intent and routes on the
 * server's answer. onCreate copies saved account strings from the "Global" preferences into
 * GlobalClass and wires the continue button; a click takes email, password and token from the
 * intent extras and calls sendPost. The Register ack selects either a toast or a screen change. On
 * Success or Login, the returned id is saved under UserID in both GlobalClass and the preferences
 * before this activity finishes.
 */
package com.zalrizo;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrizo.Data.APIService;
import com.zalrizo.Data.ApiUtils;
import com.zalrizo.Data.GlobalClass;
import com.zalrizo.Model.Register;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ValidationActivity extends AppCompatActivity {
    GlobalClass globalVariable;
    TextView bt_continue;
    /**
     * Opened in onCreate and reused by the request callback, which writes UserID through a fresh
     * editor each time.
     */
    SharedPreferences sharedpreferences;
    SharedPreferences.Editor editor;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_validation);
        // The saved keys are copied into GlobalClass so the application
        // object starts with what was last saved. A key never written comes back as null.
        sharedpreferences = getSharedPreferences("Global", Context.MODE_PRIVATE);
        String linkedin = sharedpreferences.getString("linkedin", null);
        String facebook = sharedpreferences.getString("facebook", null);
        String email = sharedpreferences.getString("email", null);
        String userID = sharedpreferences.getString("UserID", null);
        globalVariable = ((GlobalClass) getApplicationContext());
        globalVariable.setFacebook(facebook);
        globalVariable.setLinkedin(linkedin);
        globalVariable.setEmail(email);
        globalVariable.setUserID(userID);
        // Declared final so the click listener can capture it; the extras are read at click time,
        // not here.
        final Bundle extras = getIntent().getExtras();
        bt_continue=findViewById(R.id.bt_continue);
        bt_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String email="";
                String password="";
                String token="";
                // A missing key leaves the value at "", so register still posts the field, empty.
                if(extras.containsKey("email")){
                    email=extras.getString("email");
                }
                if(extras.containsKey("password")){
                    password=extras.getString("password");
                }
                if(extras.containsKey("token")){
                    token=extras.getString("token");
                }
                // The token extra ends up in register's device_id field.
                sendPost(email,password,token);
            }
        });
    }
    public void sendPost(final String email, String password, String token) {

        APIService mAPIService = ApiUtils.getAPIService();

        // enqueue returns at once, and the result arrives later in onResponse or onFailure.
        mAPIService.register(email,password,token,"android").enqueue(new Callback<Register>() {
            @Override
            public void onResponse(@NonNull Call<Register> call, @NonNull Response<Register> response) {

                GlobalClass globalVariable = ((GlobalClass) getApplicationContext());
                // A non-2xx HTTP reply skips the switch and shows nothing; onFailure covers only
                // transport or conversion failures.
                if(response.isSuccessful()) {
                    // A String switch compares with equals, so the ack must match a case exactly,
                    // including letter case and spaces; any other value does nothing.
                    switch (response.body().getAck()) {
                        case "Failure":
                            Toast.makeText(ValidationActivity.this, "Request Failed. Try Again!!!", Toast.LENGTH_LONG).show();
                            break;
                        case "Email Send Error":
                            Toast.makeText(ValidationActivity.this, "Verification Email Send Error", Toast.LENGTH_LONG).show();
                            break;
                        case "Success":
                            // The id goes to GlobalClass for the running app and to the
                            // preferences so the next onCreate restores it.
                            globalVariable.setUserID(response.body().getId());
                            editor = sharedpreferences.edit();
                            editor.putString("UserID", response.body().getId());
                            // apply updates the in-memory preferences at once and writes to disk
                            // in the background.
                            editor.apply();
                            // Success opens LocalProfileActivity while Login opens HomeActivity;
                            // both pass "local" under login and the email under profile.
                            Intent localProfile = new Intent(ValidationActivity.this, LocalProfileActivity.class);
                            localProfile.putExtra("login", "local");
                            localProfile.putExtra("profile", email);
                            startActivity(localProfile);
                            // finish removes this screen, so Back from the next one does not
                            // return here.
                            finish();
                            break;
                        case "Email Not Verified":
                            Toast.makeText(ValidationActivity.this, "Registered Email Not Verified", Toast.LENGTH_LONG).show();
                            break;
                        case "Login":
                            Toast.makeText(ValidationActivity.this, "Login Success", Toast.LENGTH_LONG).show();
                            globalVariable.setUserID(response.body().getId());
                            editor = sharedpreferences.edit();
                            editor.putString("UserID", response.body().getId());
                            editor.apply();
                            Intent homeActivity = new Intent(ValidationActivity.this, HomeActivity.class);
                            homeActivity.putExtra("login", "local");
                            homeActivity.putExtra("profile", email);
                            startActivity(homeActivity);
                            finish();
                            break;
                    }
                }
            }

            @Override
            public void onFailure(Call<Register> call, Throwable t) {
                Log.e("register", "Unable to submit post to API.");
                Toast.makeText(ValidationActivity.this, "Request Failed. Try Again!!!", Toast.LENGTH_LONG).show();
            }
        });
    }
}
