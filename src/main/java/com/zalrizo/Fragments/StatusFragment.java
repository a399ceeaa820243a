/*
 * Lets the user type a status, optionally pick one image through the system content picker, and
 * upload both as one multipart request. The picked image is read into memory in onActivityResult
 * and kept in photoBytes and photoName until sendStatus reads them, together with the user id from
 * GlobalClass. The badge in the layout copies the global unread count once, when the view is
 * created. After the server acknowledges success, the fragment leaves through a back press.
 */
package com.zalrizo.Fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrizo.Data.APIService;
import com.zalrizo.Data.ApiUtils;
import com.zalrizo.Data.GlobalClass;
import com.zalrizo.Model.Register;
import com.zalrizo.R;
import com.facebook.FacebookSdk;
import com.google.gson.Gson;


import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Posts a status to the activity feed: a text and an optional photo, linked to the session in the
 * optional "agendaID" argument. The feed opens it with no arguments at all.
 */
public class StatusFragment extends Fragment implements View.OnClickListener {
    /**
     * Request code for the image picker; onActivityResult ignores results that carry any other
     * code.
     */
    private static final int PICK_IMAGE = 1;
    /**
     * App-wide state, used here for the user id and the badge count.
     */
    GlobalClass globalVariable;
    APIService mAPIService;
    EditText status;
    ImageView photo;
    /**
     * agendaID stays null unless an argument supplies it; photoName is set in the same step as
     * photoBytes.
     */
    String agendaID, photoName;
    /**
     * The whole picked image, held in memory; null until a pick succeeds and replaced by each
     * later pick.
     */
    byte[] photoBytes;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_status, container, false);
        ImageView back = (ImageView) view.findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        // The cast works only while the SDK's application context is the app's GlobalClass
        // instance.
        globalVariable = (GlobalClass) FacebookSdk.getApplicationContext();
        mAPIService = ApiUtils.getAPIService();

        // The feed passes no arguments, so getArguments() is null there and agendaID stays null,
        // which becomes a null event part in sendStatus.
        if (getArguments() != null) {
            agendaID = getArguments().getString("agendaID");
        }

        TextView badge = (TextView) view.findViewById(R.id.badge);
        // Read once: a count of 0 hides the badge and 3 shows "3"; it does not change while this
        // screen is open.
        if (globalVariable.getBadge() == 0) {
            badge.setVisibility(View.GONE);
        } else {
            badge.setVisibility(View.VISIBLE);
            badge.setText(String.valueOf(globalVariable.getBadge()));
        }

        status = (EditText) view.findViewById(R.id.edt_status);
        photo = (ImageView) view.findViewById(R.id.img_status_photo);
        TextView bt_add_photo = (TextView) view.findViewById(R.id.bt_add_photo);
        TextView bt_post = (TextView) view.findViewById(R.id.bt_post);
        // Both buttons share this fragment's onClick, which tells them apart by view id.
        bt_add_photo.setOnClickListener(this);
        bt_post.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_add_photo:
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                // Started from the fragment, so the result comes back to this fragment's
                // onActivityResult with PICK_IMAGE.
                startActivityForResult(intent, PICK_IMAGE);
                break;
            case R.id.bt_post:
                sendStatus();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, an empty result or another request code leaves any earlier photo in
        // place.
        if (requestCode == PICK_IMAGE && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            Uri uri = data.getData();
            try {
                // The bytes are read once, and the same array serves both the preview below and
                // the upload.
                photoBytes = ApiUtils.readBytes(getActivity().getContentResolver(), uri);
                // The upload's file name is the Uri's last path segment, or "status.jpg" when the
                // Uri has no path.
                photoName = uri.getLastPathSegment();
                if (photoName == null) {
                    photoName = "status.jpg";
                }
                // decodeByteArray returns null for bytes it cannot decode, so the preview may be
                // empty while photoBytes is still kept for upload.
                photo.setImageBitmap(BitmapFactory.decodeByteArray(photoBytes, 0, photoBytes.length));
                photo.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                Log.e("Status", e.toString());
            }
        }
    }

    /**
     * Sends the text, the session id and the photo as multipart parts; absent ones are left out.
     */
    private void sendStatus() {
        // The text goes out as typed, even when it is empty.
        String text = status.getText().toString();
        MediaType plain = MediaType.parse("text/plain");
        RequestBody user_id = RequestBody.create(plain, String.valueOf(globalVariable.getUserID()));
        // Retrofit leaves out null @Part arguments, so a null RequestBody drops the part from the
        // request.
        RequestBody event_id = agendaID == null ? null : RequestBody.create(plain, agendaID);
        RequestBody comments = RequestBody.create(plain, text);
        MultipartBody.Part file = null;
        if (photoBytes != null) {
            file = MultipartBody.Part.createFormData("file", photoName, RequestBody.create(MediaType.parse("image/*"), photoBytes));
        }

        // enqueue sends the request in the background; on Android, Retrofit delivers the callbacks
        // on the main thread.
        mAPIService.setStatus(user_id, event_id, comments, file).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        // The body is read as a raw string and parsed with Gson, because the call
                        // is typed ResponseBody, not Register.
                        Register register = new Gson().fromJson(response.body().string(), Register.class);
                        // An ack other than these two does nothing; a null ack makes the string
                        // switch throw, which the catch below logs.
                        switch (register.getAck()) {
                            case "Success":
                                Toast.makeText(getActivity(), "Status Posted", Toast.LENGTH_LONG).show();
                                // The back press pops this fragment and returns to whichever
                                // screen opened it.
                                getActivity().onBackPressed();
                                break;

                            case "Failure":
                                Toast.makeText(getActivity(), "Request Failed. Try Again!!!", Toast.LENGTH_LONG).show();
                                break;
                        }
                    } catch (Exception e) {
                        Log.e("Status", e.toString());
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                // A network failure is only logged; the user sees no message.
                Log.e("Status", "Unable to submit post to API.");
            }
        });
    }
}
