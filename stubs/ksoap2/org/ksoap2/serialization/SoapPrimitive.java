// Replacement of ksoap2's SoapPrimitive (ksoap2 is not served by any registry here): a leaf value of a reply.
package org.ksoap2.serialization;

public class SoapPrimitive {
	private final String text;

	public SoapPrimitive(String text) {
		this.text = text;
	}

	@Override
	public String toString() {
		return text;
	}
}
