// Stand-in for the WeChat SDK (not served by any registry here): only what the app calls; it sends nothing.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
	public String transaction;
}
