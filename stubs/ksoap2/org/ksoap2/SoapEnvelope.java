// Replacement of ksoap2's SoapEnvelope (ksoap2 is not served by any registry here): only what ws/GetData calls.
package org.ksoap2;

public class SoapEnvelope {
	public static final int VER12 = 120;

	public Object bodyOut;
	public Object bodyIn;
	public final int version;

	public SoapEnvelope(int version) {
		this.version = version;
	}
}
