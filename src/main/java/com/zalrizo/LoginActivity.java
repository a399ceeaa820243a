/*
 * Collects credentials but checks nothing itself: the login button packs the field values into an
 * Intent and hands off, while the forgot-password button makes the one network call here and
 * reports its ack as a toast.
 */
package com.zalrizo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrizo.Data.ApiUtils;
import com.zalrizo.Model.Register;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The launcher: an email and a password go on to ValidationActivity, with the FCM token that
 * MyFirebaseMessagingService keeps in "Global" when there is one. Forgot password posts the email.
 */
public class LoginActivity extends AppCompatActivity {
    /**
     * Read at click time, so the values sent are whatever the fields hold at that moment.
     */
    EditText email, password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        email = findViewById(R.id.login_email);
        password = findViewById(R.id.login_password);
        TextView bt_login = findViewById(R.id.bt_login);
        TextView bt_forget = findViewById(R.id.bt_forget);

        bt_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The values are passed as typed, even when empty.
                Intent validation = new Intent(LoginActivity.this, ValidationActivity.class);
                validation.putExtra("email", email.getText().toString());
                validation.putExtra("password", password.getText().toString());
                // With no stored token the extra is not set, so the receiver gets null for
                // "token", not an empty string.
                String token = getSharedPreferences("Global", Context.MODE_PRIVATE).getString("token", null);
                if (token != null) {
                    validation.putExtra("token", token);
                }
                // This activity is not finished, so Back from validation returns to the form.
                startActivity(validation);
            }
        });

        bt_forget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The email is sent as typed, even when empty.
                sendForget(email.getText().toString());
            }
        });
    }

    public void sendForget(String mail) {
        ApiUtils.getAPIService().sendForget(mail).enqueue(new Callback<Register>() {
            @Override
            public void onResponse(@NonNull Call<Register> call, @NonNull Response<Register> response) {
                if (response.isSuccessful()) {
                    // An ack other than these two shows nothing.
                    switch (response.body().getAck()) {
                        case "Success":
                            Toast.makeText(LoginActivity.this, "Password Sent To Your Email", Toast.LENGTH_LONG).show();
                            break;
                        case "Failure":
                            Toast.makeText(LoginActivity.this, "Request Failed. Try Again!!!", Toast.LENGTH_LONG).show();
                            break;
                    }
                }
            }

            @Override
            public void onFailure(Call<Register> call, Throwable t) {
                // A network failure is only logged, and the user sees no message.
                Log.e("forget", "Unable to submit post to API.");
            }
        });
    }
}
