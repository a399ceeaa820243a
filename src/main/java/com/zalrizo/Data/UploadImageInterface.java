/*
 * Retrofit interface that sends a multipart POST carrying a file part and a "name" text part to
 * the image upload script, returning an UploadObject.
 */
package com.zalrizo.Data;

import com.zalrizo.Model.UploadObject;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface UploadImageInterface {
    @Multipart
    @POST("/uploads/Image/index.php")
    Call<UploadObject> uploadFile(@Part MultipartBody.Part url,
                                  @Part("name") RequestBody name);

}
