// Stand-in for the LinkedIn Mobile SDK's LIApiError: the error a failed API request reports.
package com.linkedin.platform.errors;

public class LIApiError extends Exception {
    public LIApiError(String message, Throwable cause) {
        super(message, cause);
    }
}
