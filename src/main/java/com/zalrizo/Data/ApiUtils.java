package com.zalrizo.Data;

public class ApiUtils {

    private ApiUtils() {}

    /**
     * Keep the trailing slash; Retrofit rejects a base URL without one.
     */
    public static final String BASE_URL = "https://conference-api.example/";

    public static APIService getAPIService() {
        return RetrofitClient.getClient(BASE_URL).create(APIService.class);
    }
}
