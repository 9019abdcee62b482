// Stand-in for the WeChat SDK: a request from WeChat to the app (IWXAPIEventHandler.onReq);
// the app's handlers read nothing from it.
package com.tencent.mm.sdk.modelbase;

public class BaseReq {
}
