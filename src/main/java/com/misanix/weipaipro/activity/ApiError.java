package com.misanix.weipaipro.activity;

/**
 * Why a request failed: the server's state and reason, or state 0 with the exception's message
 * when no reply came.
 */
public class ApiError {
    private final int state;
    private final String reason;

    public ApiError(int state, String reason) {
        this.state = state;
        this.reason = reason;
    }

    public int getState() {
        return state;
    }

    public String getReason() {
        return reason;
    }
}
