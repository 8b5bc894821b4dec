// Stand-in for the ShareSDK statistics client piece (social share SDK, not available from a registry),
// written from the calls in compro/a/c.java.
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

/** HTTP over HttpURLConnection; each call returns the response body. Headers and timeout (ms) are optional. */
public class b {

	/** POST: the values url-encoded, or multipart/form-data with them and the file. */
	public String a(String url, ArrayList<a> values, a file, ArrayList<a> headers, Integer timeout) throws Exception {
		HttpURLConnection conn = open(url, headers, timeout);
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		if (file == null) {
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			body.write(encode(values).getBytes("UTF-8"));
		} else {
			String dash = "--" + Long.toHexString(System.nanoTime());
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + dash.substring(2));
			StringBuilder head = new StringBuilder();
			for (a v : values == null ? new ArrayList<a>() : values) {
				head.append(dash).append("\r\nContent-Disposition: form-data; name=\"").append(v.a).append("\"\r\n\r\n")
						.append(v.b).append("\r\n");
			}
			head.append(dash).append("\r\nContent-Disposition: form-data; name=\"").append(file.a).append("\"; filename=\"")
					.append(new File(file.b).getName()).append("\"\r\nContent-Type: application/octet-stream\r\n\r\n");
			body.write(head.toString().getBytes("UTF-8"));
			copy(new FileInputStream(file.b), body);
			body.write(("\r\n" + dash + "--\r\n").getBytes("UTF-8"));
		}
		conn.setFixedLengthStreamingMode(body.size());
		OutputStream os = conn.getOutputStream();
		body.writeTo(os);
		os.close();
		return read(conn);
	}

	/** GET, with the values as the query string. */
	public String a(String url, ArrayList<a> values, ArrayList<a> headers, Integer timeout) throws Exception {
		String query = encode(values);
		return read(open(query.length() == 0 ? url : url + (url.contains("?") ? "&" : "?") + query, headers, timeout));
	}

	private static HttpURLConnection open(String url, ArrayList<a> headers, Integer timeout) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(timeout == null ? 30000 : timeout);
		conn.setReadTimeout(timeout == null ? 30000 : timeout);
		for (a hd : headers == null ? new ArrayList<a>() : headers) conn.setRequestProperty(hd.a, hd.b);
		return conn;
	}

	private static String encode(ArrayList<a> values) throws Exception {
		StringBuilder sb = new StringBuilder();
		for (a v : values == null ? new ArrayList<a>() : values) {
			sb.append(sb.length() > 0 ? "&" : "").append(URLEncoder.encode(v.a, "UTF-8")).append('=')
					.append(URLEncoder.encode(v.b == null ? "" : v.b, "UTF-8"));
		}
		return sb.toString();
	}

	private static String read(HttpURLConnection conn) throws Exception {
		try {
			InputStream in = conn.getResponseCode() >= 400 ? conn.getErrorStream() : conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			if (in != null) copy(in, out);
			return out.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}

	/** Copies in to out, then closes in. */
	private static void copy(InputStream in, OutputStream out) throws Exception {
		try {
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) != -1;) out.write(buf, 0, n);
		} finally {
			in.close();
		}
	}
}
