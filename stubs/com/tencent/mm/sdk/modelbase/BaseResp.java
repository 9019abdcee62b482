// Stand-in for the WeChat SDK: WeChat's answer, passed to IWXAPIEventHandler.onResp. The
// stand-in IWXAPI.handleIntent builds it from the EXTRA_* intent extras a test put there.
package com.tencent.mm.sdk.modelbase;

public class BaseResp {

    /** The answer type the app checks for payments. */
    public static final int TYPE_PAY = 5;

    /** Intent extras read by the stand-in IWXAPI.handleIntent. */
    public static final String EXTRA_TYPE = "wx_stub.type";
    public static final String EXTRA_ERR_CODE = "wx_stub.err_code";
    public static final String EXTRA_ERR_STR = "wx_stub.err_str";
    public static final String EXTRA_TRANSACTION = "wx_stub.transaction";
    public static final String EXTRA_OPEN_ID = "wx_stub.open_id";

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_COMM = -1;
        int ERR_USER_CANCEL = -2;
        int ERR_AUTH_DENIED = -4;
    }

    public int errCode;
    public String errStr;
    public String transaction;
    public String openId;

    private final int type;

    public BaseResp(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
