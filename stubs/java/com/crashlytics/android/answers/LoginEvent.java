// Stand-in for an Answers login event (analytics): the login method, for the log.
package com.crashlytics.android.answers;

public class LoginEvent {
    private String method;

    public LoginEvent putMethod(String method) {
        this.method = method;
        return this;
    }

    @Override
    public String toString() {
        return "login " + method;
    }
}
