package com.igexin.sdk.message;

/**
 * Stand-in for the Getui push SDK's notification message (not served); the app only passes it on.
 */
public class GTNotificationMessage {
}
