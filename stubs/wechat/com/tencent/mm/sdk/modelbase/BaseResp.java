// Stand-in for the WeChat SDK (not served by any registry here): only what the app calls; it sends nothing.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
	public interface ErrCode {
		int ERR_OK = 0;
		int ERR_USER_CANCEL = -1;
		int ERR_AUTH_DENIED = -2;
	}

	public int errCode;
	public String errStr;
}
