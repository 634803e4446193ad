package com.igexin.sdk.message;

/**
 * Stand-in for the Getui push SDK's set-tag command result (not served); the app reads nothing of
 * it.
 */
public class SetTagCmdMessage extends GTCmdMessage {
}
