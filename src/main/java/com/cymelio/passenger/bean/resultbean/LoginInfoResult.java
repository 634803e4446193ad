/*
 * Holds a login response made of an error code, a token and a message, and implements Android's
 * Parcelable so it can be passed between components. writeToParcel writes the three fields and the
 * Parcel constructor reads them back in the same order through CREATOR.
 */
package com.cymelio.passenger.bean.resultbean;

import android.os.Parcel;
import android.os.Parcelable;

public class LoginInfoResult implements Parcelable {
    int ErrNo;
    String Token;
    String Msg;

    public int getErrNo() {
        return ErrNo;
    }

    public void setErrNo(int errNo) {
        ErrNo = errNo;
    }

    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        Token = token;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String msg) {
        Msg = msg;
    }

    /**
     * Needed because declaring the Parcel constructor removes Java's implicit no-argument
     * constructor.
     */
    public  LoginInfoResult() {

    }

    /**
     * Must read int, string, string in exactly the order writeToParcel writes them; swapping any
     * two shifts every later value.
     */
    protected LoginInfoResult(Parcel in) {
        ErrNo = in.readInt();
        Token = in.readString();
        Msg = in.readString();
    }

    /**
     * Android reads this static CREATOR field to rebuild instances from a parcel; newArray gives a
     * typed array of the requested size.
     */
    public static final Creator<LoginInfoResult> CREATOR = new Creator<LoginInfoResult>() {
        @Override
        public LoginInfoResult createFromParcel(Parcel in) {
            return new LoginInfoResult(in);
        }

        @Override
        public LoginInfoResult[] newArray(int size) {
            return new LoginInfoResult[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero tells Android the parcel carries no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(ErrNo);
        dest.writeString(Token);
        dest.writeString(Msg);
    }
}
