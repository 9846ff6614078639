// Stand-in for com.google.android.ump.FormError (Google's User Messaging Platform SDK), which the
// Maven registry does not serve.
package com.google.android.ump;

/** An error from the consent service or its form. */
public class FormError {
    private final int errorCode;
    private final String message;

    public FormError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
