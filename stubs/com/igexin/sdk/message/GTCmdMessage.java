// Stand-in for the Getui push SDK: a command result; the app's callback ignores it.
package com.igexin.sdk.message;

public class GTCmdMessage {
}
