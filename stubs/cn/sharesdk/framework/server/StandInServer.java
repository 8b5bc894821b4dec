// Stand-in for the servers of the ShareSDK statistics client piece (social share SDK, not available
// from a registry), written from the calls in compro/a/c.java. It serves on loopback as the JVM's
// HTTP proxy, so c.java's fixed URLs reach it, and routes by path.
package cn.sharesdk.framework.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONObject;

public class StandInServer implements HttpHandler {
	/** The key c.java encrypts device and process data with. */
	public static final String DATA_KEY = "sdk.sharesdk.sdk";

	/** Server clock = local clock - clockBehind (ms). */
	public volatile long clockBehind;
	/** The switches conf answers with. */
	public volatile String device = "1", share = "1", auth = "1";
	/** The status log answers with. */
	public volatile int logStatus = 200;
	/** The device key log hands out with DEVICE_UNFINISHED. */
	public final String deviceKey = "dk" + Long.toHexString(System.nanoTime());

	/** What came: conf app keys, log posts {m, t}, decrypted data, uploads "name:size". */
	public final List<String> confKeys = Collections.synchronizedList(new ArrayList<String>());
	public final List<String[]> logs = Collections.synchronizedList(new ArrayList<String[]>());
	public final List<String> data = Collections.synchronizedList(new ArrayList<String>());
	public final List<String> uploads = Collections.synchronizedList(new ArrayList<String>());

	private HttpServer server;

	/** Starts on a free loopback port and makes it the JVM's HTTP proxy. */
	public StandInServer start() throws Exception {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this);
		server.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		return this;
	}

	public void stop() {
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		server.stop(0);
	}

	@Override
	public void handle(HttpExchange ex) {
		try {
			byte[] body = ex.getRequestBody().readAllBytes();
			String path = ex.getRequestURI().getPath();
			Map<String, List<String>> form = parseForm("GET".equals(ex.getRequestMethod())
					? ex.getRequestURI().getRawQuery() : new String(body, "UTF-8"));
			JSONObject resp = new JSONObject().put("status", 200);
			long now = System.currentTimeMillis() - clockBehind;
			if (path.endsWith("/date")) {
				resp.put("timestamp", now);
			} else if (path.endsWith("/conf")) {
				confKeys.add(first(form, "appkey"));
				resp.put("timestamp", now).put("switchs",
						new JSONObject().put("device", device).put("share", share).put("auth", auth));
			} else if (path.endsWith("/log")) {
				logs.add(new String[] { first(form, "m"), first(form, "t") });
				resp.put("status", logStatus);
				if (!received("DEVICE")) resp.put("flag", "DEVICE_UNFINISHED").put("key", deviceKey);
				else if (!received("PROCESS")) resp.put("flag", "PROCESS_UNFINISHED");
			} else if (path.endsWith("/data")) {
				Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
				cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Arrays.copyOf(DATA_KEY.getBytes("UTF-8"), 16), "AES"));
				data.add(new String(cipher.doFinal(Base64.getDecoder().decode(first(form, "m"))), "UTF-8"));
			} else if (path.endsWith("/convert.do")) {
				JSONArray list = new JSONArray();
				for (String u : form.containsKey("urls") ? form.get("urls") : new ArrayList<String>()) {
					Matcher m = Pattern.compile("https?://[^\\s'\"<>]+").matcher(u); // the url, also inside <a href=...>
					String s = m.find() ? u.replace(m.group(), "http://t.cn/" + Integer.toHexString(m.group().hashCode())) : u;
					list.put(new JSONObject().put("url", u).put("surl", s));
				}
				resp.put("data", list);
			} else if (path.endsWith("/contentimg.do")) {
				String name = upload(ex.getRequestHeaders().getFirst("Content-Type"), body);
				resp.put("url", "http://img.appgo.cn/" + uploads.size() + "/" + name);
			} else {
				resp.put("status", 404);
			}
			reply(ex, 200, resp.toString());
		} catch (Throwable t) {
			try {
				reply(ex, 500, "{\"status\":500}");
			} catch (Exception ignored) {
			}
		}
	}

	private boolean received(String type) throws Exception {
		synchronized (data) {
			for (String d : data) {
				if (type.equals(new JSONObject(d).optString("type"))) return true;
			}
		}
		return false;
	}

	/** Records the file part of a multipart body; returns its file name. */
	private String upload(String contentType, byte[] body) throws Exception {
		String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9);
		for (String part : new String(body, "ISO-8859-1").split(Pattern.quote(boundary))) {
			Matcher m = Pattern.compile("filename=\"([^\"]*)\".*?\r\n\r\n(.*)\r\n", Pattern.DOTALL).matcher(part);
			if (m.find()) {
				uploads.add(m.group(1) + ":" + m.group(2).length());
				return m.group(1);
			}
		}
		throw new IllegalArgumentException("no file part");
	}

	private static Map<String, List<String>> parseForm(String text) throws Exception {
		Map<String, List<String>> form = new LinkedHashMap<String, List<String>>();
		if (text == null || text.length() == 0) return form;
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
			if (!form.containsKey(k)) form.put(k, new ArrayList<String>());
			form.get(k).add(eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
		return form;
	}

	private static String first(Map<String, List<String>> form, String key) {
		List<String> v = form.get(key);
		return v == null ? null : v.get(0);
	}

	private static void reply(HttpExchange ex, int code, String text) throws Exception {
		byte[] bytes = text.getBytes("UTF-8");
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		ex.sendResponseHeaders(code, bytes.length);
		OutputStream os = ex.getResponseBody();
		os.write(bytes);
		os.close();
	}
}
