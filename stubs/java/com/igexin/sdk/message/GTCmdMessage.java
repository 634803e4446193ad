package com.igexin.sdk.message;

/**
 * Stand-in for the Getui push SDK's command result (not served); the stand-in SDK delivers none.
 */
public class GTCmdMessage {
    private int action;

    public int getAction() {
        return action;
    }
}
