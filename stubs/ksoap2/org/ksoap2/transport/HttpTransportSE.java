// Replacement of ksoap2's HttpTransportSE (ksoap2 is not served by any registry here): writes the envelope's
// bodyOut as a SOAP 1.2 request, posts it over HTTP and parses the reply's body element into bodyIn.
package org.ksoap2.transport;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.xml.parsers.DocumentBuilderFactory;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Stub transport that posts bodyOut as XML over HTTP and turns the first element inside the
 * reply's body into SoapObject and SoapPrimitive values in bodyIn.
 */
public class HttpTransportSE {
	private static final String SOAP12 = "http://www.w3.org/2003/05/soap-envelope";
	private final String url;
	private final int timeout;

	public HttpTransportSE(String url, int timeout) {
		this.url = url;
		this.timeout = timeout;
	}

	public void call(String soapAction, SoapEnvelope envelope) throws IOException, XmlPullParserException {
		SoapObject out = (SoapObject) envelope.bodyOut;
		// Always writes a SOAP 1.2 envelope whatever envelope.version holds, whereas ksoap2 writes
		// the envelope of the version it was built with.
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap12:Envelope xmlns:soap12=\"")
				.append(SOAP12).append("\"><soap12:Body><").append(out.getName())
				.append(" xmlns=\"").append(escape(out.getNamespace())).append("\">");
		for (int i = 0; i < out.getPropertyCount(); i++) {
			String key = out.getPropertyName(i);
			xml.append('<').append(key).append('>').append(escape(String.valueOf(out.getProperty(i))))
					.append("</").append(key).append('>');
		}
		xml.append("</").append(out.getName()).append("></soap12:Body></soap12:Envelope>");

		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(timeout);
		conn.setReadTimeout(timeout);
		conn.setDoOutput(true);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Content-Type", "application/soap+xml;charset=utf-8;action=\"" + soapAction + "\"");
		OutputStream os = conn.getOutputStream();
		os.write(xml.toString().getBytes("UTF-8"));
		os.close();
		if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
			throw new IOException("HTTP " + conn.getResponseCode() + " from " + url);
		}
		InputStream in = conn.getInputStream();
		ByteArrayOutputStream reply = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;) {
			reply.write(buf, 0, n);
		}
		in.close();
		Element body;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			Element root = factory.newDocumentBuilder()
					.parse(new java.io.ByteArrayInputStream(reply.toByteArray())).getDocumentElement();
			body = firstChild(root);
		} catch (Exception e) {
			throw new XmlPullParserException("unreadable reply: " + e.getMessage());
		}
		if (body == null || firstChild(body) == null) {
			throw new XmlPullParserException("reply without a body element");
		}
		envelope.bodyIn = read(firstChild(body));
	}

	/**
	 * An element with child elements or attributes (an empty structure such as an empty diffgram)
	 * becomes a SoapObject, any other one a SoapPrimitive of its text.
	 */
	private static Object read(Element e) {
		if (firstChild(e) == null && !e.hasAttributes()) {
			return new SoapPrimitive(e.getTextContent());
		}
		SoapObject so = new SoapObject(e.getNamespaceURI(), e.getLocalName());
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				so.addProperty(n.getLocalName(), read((Element) n));
			}
		}
		return so;
	}

	private static Element firstChild(Element e) {
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				return (Element) n;
			}
		}
		return null;
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
