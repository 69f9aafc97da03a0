// Stand-in for the WeChat SDK (not served by any registry here): only what the app calls; it sends nothing.
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject {
	public String webpageUrl;
}
