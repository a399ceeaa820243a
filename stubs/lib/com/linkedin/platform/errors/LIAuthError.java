// Stand-in for the LinkedIn Mobile SDK's LIAuthError: the error a failed sign-in reports (the
// stand-in sign-in never fails).
package com.linkedin.platform.errors;

public class LIAuthError extends Exception {
    public LIAuthError(String message) {
        super(message);
    }
}
