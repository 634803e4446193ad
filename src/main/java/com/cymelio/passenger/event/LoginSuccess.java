/*
 * Event object carrying one flag for whether the login succeeded; the flag starts false.
 */
package com.cymelio.passenger.event;

public class LoginSuccess {
    private boolean success;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
