// Stand-in for the Getui push SDK: a notification message; the app's callbacks ignore it.
package com.igexin.sdk.message;

public class GTNotificationMessage {
}
