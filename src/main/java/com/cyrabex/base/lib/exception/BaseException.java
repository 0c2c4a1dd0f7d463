package com.cyrabex.base.lib.exception;

/**
 * An error the app reports to the user, with its code.
 */
public class BaseException extends RuntimeException {
    private int errorCode;

    public BaseException(String message) {
        super(message);
    }

    public BaseException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
