/*
 * Collects and submits the user's profile after sign-up. onCreate reads the intent to set login,
 * email and linkedin and, for the map form, prefills the fields and the image. The photo button
 * goes through an image picker to onActivityResult, which reads the bytes and uploads them, and a
 * Success reply replaces img. Save sends the field texts with img, linkedin and the global
 * Facebook value, so whatever img holds at that moment is what the server stores. Both requests
 * answer through Retrofit callbacks on the main thread, and only a Success ack on the profile call
 * leaves the screen.
 */
package com.zalrizo;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrizo.Data.APIService;
import com.zalrizo.Data.ApiUtils;
import com.zalrizo.Data.GlobalClass;
import com.zalrizo.Model.Register;
import com.zalrizo.Model.UploadObject;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Profile form shown after sign-up. "login" is "local", "linkedin" or "facebook"; "profile" is the
 * email String for "local" and otherwise a HashMap with firstname, lastname, pictureURL, title,
 * company, email and id, which prefills the form. Save posts updateProfile, stores "email",
 * "linkedin" and "facebook" in the "Global" preferences and opens HomeActivity.
 */
public class NewProfileActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Request code that onActivityResult compares against to recognise the picker's reply.
     */
    private static final int PICK_IMAGE = 1;
    /**
     * The application object: it supplies the user id and the Facebook value and receives email
     * and linkedin after a save.
     */
    GlobalClass globalVariable;
    APIService mAPIService;
    EditText fname, lname, designation, company;
    ImageView imgProfile;
    /**
     * linkedin starts as the global value and is replaced by the map's id only for a linkedin
     * login; email comes from the intent in both forms.
     */
    String login, email, linkedin;
    /**
     * Image URL sent with the profile: the map's pictureURL, or the URL returned by the upload.
     */
    String img;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_profile);
        // The cast holds only when the manifest names GlobalClass as the application class;
        // otherwise it throws ClassCastException.
        globalVariable = (GlobalClass) getApplicationContext();
        mAPIService = ApiUtils.getAPIService();
        // Must run before the intent is read, because prefilling writes into the views it looks
        // up.
        initialize();

        Intent intent = getIntent();
        login = intent.getStringExtra("login");
        linkedin = globalVariable.getLinkedin();
        // The constant comes first, so a missing login extra (null) falls to the else branch
        // instead of throwing.
        if ("local".equals(login)) {
            email = intent.getStringExtra("profile");
        } else {
            HashMap<String, String> profile_values = (HashMap<String, String>) intent.getSerializableExtra("profile");
            // A null map leaves the fields empty, img null and showImage uncalled, so the layout's
            // own image stays.
            if (profile_values != null) {
                fname.setText(profile_values.get("firstname"));
                lname.setText(profile_values.get("lastname"));
                designation.setText(profile_values.get("title"));
                company.setText(profile_values.get("company"));
                email = profile_values.get("email");
                // For a facebook login, linkedin keeps the value taken from the application
                // object.
                if ("linkedin".equals(login)) {
                    linkedin = profile_values.get("id");
                }
                // A map without a pictureURL key gives null here, so showImage shows the dummy
                // drawable.
                img = profile_values.get("pictureURL");
                showImage(img);
            }
        }
    }

    private void initialize() {
        fname = (EditText) findViewById(R.id.edt_fname);
        lname = (EditText) findViewById(R.id.edt_lname);
        designation = (EditText) findViewById(R.id.edt_designation);
        company = (EditText) findViewById(R.id.edt_company);
        imgProfile = (ImageView) findViewById(R.id.img_profile);
        TextView choosePhoto = (TextView) findViewById(R.id.bt_choose_photo);
        TextView save = (TextView) findViewById(R.id.bt_save);
        choosePhoto.setOnClickListener(this);
        save.setOnClickListener(this);
    }

    /**
     * A null or empty URL shows the dummy drawable; otherwise Picasso loads it with dummy as
     * placeholder and error image.
     */
    private void showImage(String url) {
        if (url == null || url.equals("")) {
            imgProfile.setImageResource(R.drawable.dummy);
        } else {
            // Context.getDrawable(int) exists from API 21; this branch uses it on 22 and up, while
            // 21 and below take the Resources form.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                Picasso.with(getApplicationContext()).load(url)
                        .placeholder(getApplicationContext().getDrawable(R.drawable.dummy))
                        .error(getApplicationContext().getDrawable(R.drawable.dummy)).into(imgProfile);
            } else {
                Picasso.with(getApplicationContext()).load(url)
                        .placeholder(getApplicationContext().getResources().getDrawable(R.drawable.dummy))
                        .error(getApplicationContext().getResources().getDrawable(R.drawable.dummy)).into(imgProfile);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_choose_photo:
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, PICK_IMAGE);
                break;
            case R.id.bt_save:
                saveProfile();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Skips cancelled picks and replies that carry no URI, so content is read only for a real
        // choice.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Uri uri = data.getData();
            try {
                // The last segment of the URI's path becomes the upload's file name; when it is
                // null, profile.jpg is used instead.
                String name = uri.getLastPathSegment();
                if (name == null) {
                    name = "profile.jpg";
                }
                // readBytes runs here on the main thread; any exception from it or from building
                // the upload is only logged, and nothing is sent.
                uploadFile(ApiUtils.readBytes(getContentResolver(), uri), name);
            } catch (Exception e) {
                Log.e("New Profile", e.toString());
            }
        }
    }

    /**
     * Sends the picked photo; the JSON reply's url becomes the profile image.
     */
    private void uploadFile(byte[] bytes, String name) {
        // Sends three parts: the user id and the file name as text/plain, and the bytes under the
        // form name file with the picked name as the filename.
        RequestBody user_id = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(globalVariable.getUserID()));
        RequestBody fileName = RequestBody.create(MediaType.parse("text/plain"), name);
        MultipartBody.Part file = MultipartBody.Part.createFormData("file", name, RequestBody.create(MediaType.parse("image/*"), bytes));
        mAPIService.uploadFile(user_id, file, fileName).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        // The raw body is parsed here, so a body that is not JSON, or a missing
                        // ack that makes the switch throw, lands in the catch and is only logged.
                        UploadObject upload = new Gson().fromJson(response.body().string(), UploadObject.class);
                        // An ack other than Success or Failure does nothing. On Success the url is
                        // both shown and kept in img for the next save.
                        switch (upload.getAck()) {
                            case "Success":
                                img = upload.getUrl();
                                showImage(img);
                                break;

                            case "Failure":
                                Toast.makeText(NewProfileActivity.this, "Request Failed. Try Again!!!", Toast.LENGTH_LONG).show();
                                break;
                        }
                    } catch (Exception e) {
                        Log.e("New Profile", e.toString());
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                // A network failure is only logged, and img keeps its previous value.
                Log.e("New Profile", "Unable to submit post to API.");
            }
        });
    }

    private void saveProfile() {
        // Sends the texts as typed, empty fields included, with img null when no picture was
        // prefilled or uploaded; the argument order must match APIService.updateProfile.
        mAPIService.updateProfile(globalVariable.getUserID(), fname.getText().toString(), lname.getText().toString(),
                designation.getText().toString(), company.getText().toString(), img, linkedin,
                globalVariable.getFacebook()).enqueue(new Callback<Register>() {
            @Override
            public void onResponse(@NonNull Call<Register> call, @NonNull Response<Register> response) {
                if (response.isSuccessful()) {
                    switch (response.body().getAck()) {
                        case "Success":
                            // ValidationActivity reads these back at the next start.
                            SharedPreferences sharedpreferences = getApplicationContext().getSharedPreferences("Global", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedpreferences.edit();
                            // Preferences and globals are written before HomeActivity starts, so
                            // the next screen and the next launch see the same email and ids.
                            editor.putString("email", email);
                            editor.putString("linkedin", linkedin);
                            editor.putString("facebook", globalVariable.getFacebook());
                            editor.apply();
                            globalVariable.setEmail(email);
                            globalVariable.setLinkedin(linkedin);

                            startActivity(new Intent(NewProfileActivity.this, HomeActivity.class));
                            // finish removes the form, so Back from the home screen does not
                            // return to it.
                            finish();
                            break;

                        case "Failure":
                            // On Failure the form and its typed values stay for another try.
                            Toast.makeText(NewProfileActivity.this, "Request Failed. Try Again!!!", Toast.LENGTH_LONG).show();
                            break;
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<Register> call, @NonNull Throwable t) {
                Log.e("New Profile", "Unable to submit post to API.");
            }
        });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its fonts to this screen's views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
