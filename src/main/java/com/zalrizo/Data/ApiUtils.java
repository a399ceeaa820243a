/*
 * Holds the base URL, hands out the APIService implementation built from it, and reads a picked
 * file's bytes for multipart uploads.
 */
package com.zalrizo.Data;

import android.content.ContentResolver;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ApiUtils {

    private ApiUtils() {}

    public static final String BASE_URL = "https://conference-api.example/";

    public static APIService getAPIService() {
        return RetrofitClient.getClient(BASE_URL).create(APIService.class);
    }

    /**
     * The bytes of a picked file (a profile photo or a status photo) for an upload.
     */
    public static byte[] readBytes(ContentResolver resolver, Uri uri) throws IOException {
        InputStream inputStream = resolver.openInputStream(uri);
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] data = new byte[4096];
        int n;
        // read may return fewer than 4096 bytes, so only the first n go into the buffer; -1 ends
        // the loop, leaving the whole file in memory.
        while ((n = inputStream.read(data)) != -1) {
            buffer.write(data, 0, n);
        }
        inputStream.close();
        return buffer.toByteArray();
    }
}
