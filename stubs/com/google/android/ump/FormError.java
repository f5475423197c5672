// Stand-in for Google's User Messaging Platform (not served here): only what this app calls.
package com.google.android.ump;

public final class FormError {
    static final int INTERNAL_ERROR = 1;
    static final int INVALID_OPERATION = 3;

    private final int errorCode;
    private final String message;

    FormError(int errorCode, String message) {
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
