package com.cymelio.passenger.bean.onlinesalebean;

/**
 * What a web page sends with the bridge call "loginCheck": {"isLogin": false} asks the app to
 * sign in.
 */
public class LoginCheck {
    private boolean isLogin;

    public boolean isLogin() {
        return isLogin;
    }
}
