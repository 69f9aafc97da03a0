// Replacement of the app's SOAP web service (the real server can't be had): a JDK HTTP server holding its
// data in memory. It answers every method that ws/GetData calls, dispatching on the request's body element
// once the SOAP action has named that method (the real service routes on the action), in the .NET DataSet
// shape (Result -> schema, diffgram -> NewDataSet -> Table rows -> columns); an empty diffgram means no data.
// GETs serve the update file, pictures and plain web pages.
package soapserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class SoapServer {
	/** The version that GetVersion offers and the file it names; set them to try other updates. */
	public static int versionCode = 2;
	public static String versionName = "1.1";
	public static byte[] updateFile = "update package".getBytes();

	private static final String HOST = "http://203.0.113.10";
	private static final Map<String, String[]> users = new HashMap<>(); // phone -> pwd, company, name, type, points
	private static final Map<String, String> smsCodes = new HashMap<>();
	private static final Map<String, List<String>> collections = new HashMap<>();
	private static final Map<String, String[]> devices = new LinkedHashMap<>(); // id -> status, name, picture
	private static final List<String[]> posts = new ArrayList<>(); // user, text, plate, time, id, image, zan
	private static final List<String[]> comments = new ArrayList<>(); // textid, text, time, user

	static {
		devices.put("TS001", new String[] { "01", "一号烤房", HOST + "/pic/TS001.png" });
		devices.put("TS002", new String[] { "00", "二号烤房", HOST + "/pic/TS002.png" });
	}

	private final HttpServer http;

	private SoapServer(HttpServer http) {
		this.http = http;
	}

	public static SoapServer start(int port) throws IOException {
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", SoapServer::handle);
		http.start();
		return new SoapServer(http);
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	/** The SMS code last sent to this phone, as the phone's owner would read it. */
	public static synchronized String smsCode(String phone) {
		return smsCodes.get(phone);
	}

	public static void main(String[] args) throws IOException {
		System.out.println("SOAP server on port " + start(args.length > 0 ? Integer.parseInt(args[0]) : 8080).port());
	}

	private static void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		byte[] body;
		String type = "text/html;charset=utf-8";
		try {
			if ("POST".equals(ex.getRequestMethod())) {
				Element call = first(first(DocumentBuilderFactory.newInstance().newDocumentBuilder()
						.parse(ex.getRequestBody()).getDocumentElement()));
				if (!String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).contains("action=\"http://tempuri.org/" + call.getTagName() + "\"")) {
					throw new IOException("the SOAP action names no method " + call.getTagName());
				}
				Map<String, String> p = new HashMap<>();
				for (Element e = first(call); e != null; e = next(e)) {
					p.put(e.getTagName(), e.getTextContent());
				}
				body = reply(call.getTagName(), answer(call.getTagName(), p)).getBytes("UTF-8");
				type = "application/soap+xml;charset=utf-8";
			} else if (path.endsWith(".apk")) {
				body = updateFile;
				type = "application/vnd.android.package-archive";
			} else if (path.matches(".*\\.(png|jpg|jpeg|gif)")) {
				body = picture(path);
				type = "image/png";
			} else {
				body = ("<html><body><p>" + path + "</p><a href=\"" + HOST + "/page.aspx?CONTENT=Y\">CONTENT=Y</a>"
						+ "</body></html>").getBytes("UTF-8");
			}
		} catch (Exception e) {
			body = String.valueOf(e).getBytes("UTF-8");
			ex.sendResponseHeaders(500, body.length);
			ex.getResponseBody().write(body);
			ex.close();
			return;
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(200, body.length);
		OutputStream os = ex.getResponseBody();
		os.write(body);
		os.close();
	}

	/** The rows of the answer, or a String for GetUrl. */
	private static synchronized Object answer(String method, Map<String, String> p) {
		List<String[]> rows = new ArrayList<>();
		String now = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
		String[] user = users.get(p.getOrDefault("userid", p.getOrDefault("username", "")));
		boolean known = user != null && user[0].equals(p.getOrDefault("password", p.get("pwd")));
		switch (method) {
		case "GetUrl":
			return known ? "http://203.0.113.50/Eglib/txmain.aspx?user=" + p.get("userid") : "";
		case "GetSendMessage":
			smsCodes.put(p.get("mobile"), String.valueOf(100000 + new Random().nextInt(900000)));
			rows.add(new String[] { "Y", "验证码已发送" });
			break;
		case "USERRegistration":
			if (users.containsKey(p.get("userid"))) {
				rows.add(new String[] { "N", "该用户已注册！" });
			} else if (!p.get("message").equals(smsCodes.get(p.get("phone")))) {
				rows.add(new String[] { "N", "验证码不正确！" });
			} else {
				users.put(p.get("userid"), new String[] { p.get("pwd"), p.get("companyname"), p.get("nicheng"), "1", "0" });
				rows.add(new String[] { "Y", "注册成功！" });
			}
			break;
		case "GetDataSet":
			if (known) {
				rows.add(new String[] { "Y", user[2], user[3], user[4] });
			}
			break;
		case "UserPointAdd":
			if (known) {
				user[4] = String.valueOf(Integer.parseInt(user[4]) + 1);
				rows.add(new String[] { "Y", user[4], "Y", "N", "Y" });
			}
			break;
		case "UserShengji":
			if (user == null) {
				rows.add(new String[] { "N", "用户不存在！" });
			} else {
				user[3] = ("Y".equals(p.get("isfabu")) ? "2" : "1") + ("Y".equals(p.get("istianshi")) ? "3" : "");
				rows.add(new String[] { "Y", "升级成功！" });
			}
			break;
		case "GetVersion":
			rows.add(new String[] { String.valueOf(versionCode), "", versionName, HOST + "/download/DailyAssistant.apk",
					"http://203.0.113.50/download/DailyAssistant.apk" });
			break;
		case "GetMenuData":
			if (known) {
				rows.add(new String[] { "01", "资讯", "http://203.0.113.50/Eglib/news.aspx" });
			}
			break;
		case "UserCollection":
			if (known) {
				collections.computeIfAbsent(p.get("userid"), k -> new ArrayList<>()).add(p.get("link"));
				rows.add(new String[] { "Y" });
			}
			break;
		case "GetUserCollection":
			if (known) {
				for (String link : collections.getOrDefault(p.get("userid"), new ArrayList<>())) {
					rows.add(new String[] { p.get("userid"), link, "收藏的链接", now }); // user, link, note, time
				}
			}
			break;
		case "deleteUserCollection":
			List<String> links = collections.getOrDefault(p.get("userid"), new ArrayList<>());
			rows.add(new String[] { links.remove(p.get("linkaddress")) ? "Y" : "N" });
			break;
		case "GetDevicesStatus":
			for (Map.Entry<String, String[]> d : devices.entrySet()) {
				rows.add(new String[] { p.get("userid"), d.getKey(), d.getValue()[0], d.getValue()[1], d.getValue()[2] });
			}
			break;
		case "GetDevicesDetails":
			String[] d = devices.get(p.get("devicesId"));
			if (d != null) {
				rows.add(new String[] { d[1], "01".equals(d[0]) ? "运行" : "停止", "65℃", "40%" });
			}
			break;
		case "SP_GeTTSHours":
			if (devices.containsKey(p.get("devicesId"))) {
				for (int h = 1; h <= 3; h++) {
					rows.add(new String[] { "一号房", "第" + h + "小时 " + (30 + 5 * h) + "℃" });
				}
			}
			break;
		case "GetFriendDataMain":
			for (String[] post : posts) {
				if ("".equals(p.get("Plate")) || post[2].equals(p.get("Plate"))) {
					rows.add(new String[] { post[0], post[1], post[2], post[3], post[4] });
				}
			}
			break;
		case "AddFriendMain":
			posts.add(0, new String[] { p.get("Userid"), p.get("TextContent"), p.get("Plate"), now,
					String.valueOf(posts.size() + 1), p.get("image"), "0" });
			rows.add(new String[] { "Y" });
			break;
		case "GetFriendDataDtls":
			for (String[] c : comments) {
				if (c[0].equals(p.get("textid"))) {
					rows.add(c);
				}
			}
			break;
		case "AddFriendDtls":
			comments.add(new String[] { p.get("Textid"), p.get("DtlContent"), now, p.get("Userid") });
			rows.add(new String[] { "Y" });
			break;
		case "ZanChange":
			for (String[] post : posts) {
				if (post[4].equals(p.get("Textid"))) {
					post[6] = String.valueOf(Integer.parseInt(post[6]) + ("Y".equals(p.get("IsZan")) ? 1 : -1));
					rows.add(new String[] { "Y", post[6] });
				}
			}
			break;
		default:
			throw new IllegalArgumentException("unknown method " + method);
		}
		return rows;
	}

	@SuppressWarnings("unchecked")
	private static String reply(String method, Object answer) {
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>"
				+ "<soap:Envelope xmlns:soap=\"http://www.w3.org/2003/05/soap-envelope\"><soap:Body><")
				.append(method).append("Response xmlns=\"http://tempuri.org/\"><").append(method).append("Result>");
		if (answer instanceof String) {
			sb.append(escape((String) answer));
		} else {
			// The schema here is an empty element, and the rows carry no attributes. A .NET
			// DataSet written by a web service instead sends an inline schema that declares
			// NewDataSet and each column, and it marks every Table row with diffgr:id and
			// msdata:rowOrder. Columns are named here by position only, as c0, c1 and so on.
			sb.append("<xs:schema id=\"NewDataSet\" xmlns:xs=\"http://www.w3.org/2001/XMLSchema\"/>")
					.append("<diffgr:diffgram xmlns:diffgr=\"urn:schemas-microsoft-com:xml-diffgram-v1\">");
			List<String[]> rows = (List<String[]>) answer;
			if (!rows.isEmpty()) {
				sb.append("<NewDataSet xmlns=\"\">");
				for (String[] row : rows) {
					sb.append("<Table>");
					for (int i = 0; i < row.length; i++) {
						sb.append("<c").append(i).append('>').append(escape(row[i])).append("</c").append(i).append('>');
					}
					sb.append("</Table>");
				}
				sb.append("</NewDataSet>");
			}
			sb.append("</diffgr:diffgram>");
		}
		return sb.append("</").append(method).append("Result></").append(method).append("Response></soap:Body></soap:Envelope>")
				.toString();
	}

	/** A plain square whose colour follows the picture's name. */
	private static byte[] picture(String path) throws IOException {
		java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(48, 48, java.awt.image.BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 48; x++) {
			for (int y = 0; y < 48; y++) {
				img.setRGB(x, y, path.hashCode() | 0x404040);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	private static Element first(Element e) {
		Node n = e.getFirstChild();
		while (n != null && !(n instanceof Element)) {
			n = n.getNextSibling();
		}
		return (Element) n;
	}

	private static Element next(Element e) {
		Node n = e.getNextSibling();
		while (n != null && !(n instanceof Element)) {
			n = n.getNextSibling();
		}
		return (Element) n;
	}

	private static String escape(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
