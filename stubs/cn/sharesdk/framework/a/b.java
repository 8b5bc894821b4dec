// Stand-in for the ShareSDK statistics client piece (social share SDK, not available
// from a registry), written from the calls in cn.sharesdk.framework.compro.a.c.
package cn.sharesdk.framework.a;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

/** HTTP over HttpURLConnection; each call returns the response body. */
public class b {

	/** POST: the values url-encoded, or multipart/form-data with them and the file. */
	public String a(String url, ArrayList<a> values, a file, ArrayList<a> headers, Integer timeoutMs) throws Exception {
		HttpURLConnection conn = open(url, headers, timeoutMs);
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		byte[] body;
		if (file == null) {
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			body = encode(values).getBytes("UTF-8");
		} else {
			String boundary = "----" + Long.toHexString(System.nanoTime());
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			if (values != null) {
				for (a v : values) {
					out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + v.a
							+ "\"\r\n\r\n" + v.b + "\r\n").getBytes("UTF-8"));
				}
			}
			File f = new File(file.b);
			out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + file.a + "\"; filename=\""
					+ f.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
			InputStream in = new FileInputStream(f);
			try {
				copy(in, out);
			} finally {
				in.close();
			}
			out.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
			body = out.toByteArray();
		}
		conn.setFixedLengthStreamingMode(body.length);
		OutputStream os = conn.getOutputStream();
		os.write(body);
		os.close();
		return read(conn);
	}

	/** GET, with the values as the query string. */
	public String a(String url, ArrayList<a> values, ArrayList<a> headers, Integer timeoutMs) throws Exception {
		String query = encode(values);
		if (query.length() > 0) url += (url.contains("?") ? "&" : "?") + query;
		HttpURLConnection conn = open(url, headers, timeoutMs);
		conn.setRequestMethod("GET");
		return read(conn);
	}

	private HttpURLConnection open(String url, ArrayList<a> headers, Integer timeoutMs) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		int timeout = timeoutMs == null ? 30000 : timeoutMs;
		conn.setConnectTimeout(timeout);
		conn.setReadTimeout(timeout);
		if (headers != null) {
			for (a hd : headers) conn.setRequestProperty(hd.a, hd.b);
		}
		return conn;
	}

	private static String encode(ArrayList<a> values) throws Exception {
		StringBuilder sb = new StringBuilder();
		if (values != null) {
			for (a v : values) {
				if (sb.length() > 0) sb.append('&');
				sb.append(URLEncoder.encode(v.a, "UTF-8")).append('=').append(URLEncoder.encode(v.b == null ? "" : v.b, "UTF-8"));
			}
		}
		return sb.toString();
	}

	private static String read(HttpURLConnection conn) throws Exception {
		try {
			InputStream in = conn.getResponseCode() >= 400 ? conn.getErrorStream() : conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			if (in != null) {
				copy(in, out);
				in.close();
			}
			return out.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}

	private static void copy(InputStream in, OutputStream out) throws Exception {
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) != -1;) out.write(buf, 0, n);
	}
}
