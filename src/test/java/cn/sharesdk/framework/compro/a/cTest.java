/*
 * Each test clears c's static field b, starts a new StandInServer and gets the client from
 * c.a(app); tearDown stops that server. The server's public fields set clock skew, config switches
 * and log status, and record config keys, logs, data posts and uploads. Assertions read stored
 * settings through d and cached events through f.a. Encoded output is checked by decoding it here
 * with JCE AES and GZIPInputStream.
 */
package cn.sharesdk.framework.compro.a;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;

import cn.sharesdk.framework.compro.b;
import cn.sharesdk.framework.compro.j;
import cn.sharesdk.framework.compro.k;
import cn.sharesdk.framework.server.StandInServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.zip.GZIPInputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The statistics client c against the stand-in servers (reached as the JVM's HTTP proxy). */
@RunWith(RobolectricTestRunner.class)
public class cTest {
	/**
	 * Twenty characters; AES uses only the first 16 bytes, as in the textEvent check and in
	 * decrypt's copyOf.
	 */
	private static final String KEY = "0123456789abcdefGHIJ";
	private Application app;
	private StandInServer srv;
	private c client;

	@Before
	public void setUp() throws Exception {
		Field single = c.class.getDeclaredField("b"); // c keeps the first context: start afresh
		single.setAccessible(true);
		single.set(null, null);
		app = RuntimeEnvironment.getApplication();
		srv = new StandInServer().start();
		client = c.a(app);
	}

	@After
	public void tearDown() {
		srv.stop();
	}

	// --- server time and config ---

	@Test
	public void timeOffsetIsMeasuredAndStored() {
		srv.clockBehind = 60000;
		long t = client.a();
		// Up to 5000 ms either way is allowed for the time the request takes.
		assertTrue("offset " + t, Math.abs(t - 60000) < 5000);
		assertEquals(t, d.a(app).a());
	}

	@Test
	public void configStoresSwitchesAndOffset() {
		srv.clockBehind = -30000;
		srv.device = "1"; srv.share = "0"; srv.auth = "1";
		long t = client.a(KEY);
		assertEquals(Arrays.asList(KEY), srv.confKeys);
		// With the server 30000 ms ahead the offset is near -30000, so t + 30000 is near 0.
		assertTrue(Math.abs(t + 30000) < 5000);
		assertEquals(t, d.a(app).a());
		// device "1", share "0" and auth "1" read back as true, false and true; the second call
		// flips each, so every config call overwrites the stored switches.
		assertTrue(d.a(app).b());
		assertFalse(d.a(app).c());
		assertTrue(d.a(app).d());
		srv.device = "0"; srv.share = "1"; srv.auth = "0";
		client.a(KEY);
		assertFalse(d.a(app).b());
		assertTrue(d.a(app).c());
		assertFalse(d.a(app).d());
	}

	// --- encoding ---

	@Test
	public void aesDecryptsBack() throws Exception {
		String enc = client.a("hello, 世界 {\"x\":1}", "sdk.sharesdk.sdk");
		// The Base64 output must be a single line.
		assertFalse(enc.contains("\n"));
		assertEquals("hello, 世界 {\"x\":1}", decrypt(enc, "sdk.sharesdk.sdk"));
	}

	@Test
	public void gzipBase64GunzipsBack() throws Exception {
		String text = "line one\nline two, two, two, two";
		String enc = client.b(text);
		assertFalse(enc.contains("\n"));
		assertEquals(text, gunzip(enc));
	}

	// --- short links ---

	@Test
	public void urlsAreShortened() {
		String u1 = "http://example.com/a/long/path?x=1&y=2", u2 = "https://example.org/other";
		String out = client.a("see " + u1 + " and " + u2 + " now", KEY, false);
		// Both links in the text are replaced in place and the words around them are kept.
		assertEquals("see " + shortUrl(u1) + " and " + shortUrl(u2) + " now", out);
	}

	@Test
	public void hrefLinkIsShortened() {
		String u = "http://example.com/a/long/path";
		String out = client.a("<a href=\"" + u + "\">go</a>", KEY, true);
		// The third argument set to true covers text with href links.
		assertEquals("<a href=\"" + shortUrl(u) + "\">go</a>", out);
	}

	// --- events ---

	@Test
	public void textEventIsEncryptedOrDropped() throws Exception {
		// Switches are device, share, auth; with share on, the text must come back AES-encrypted
		// under KEY's first 16 characters.
		switches("1", "1", "0");
		b ev = textEvent("my share");
		client.a(ev);
		assertEquals("my share", decrypt(ev.c, KEY.substring(0, 16)));
		switches("1", "0", "0");
		ev = textEvent("my share");
		client.a(ev);
		// With share off the text is removed.
		assertNull(ev.c);
	}

	@Test
	public void imageEventUploadsImages() throws Exception {
		switches("1", "0", "1");
		File img = File.createTempFile("pic", ".png");
		FileOutputStream out = new FileOutputStream(img);
		out.write(new byte[] { 1, 2, 3, 4, 5, 0, (byte) 0xff, 13, 10 });
		out.close();
		j ev = new j();
		ev.e = KEY;
		ev.m.e.add(img.getPath());
		client.a(ev);
		// With auth on the server records name and byte count, and 9 bytes were written.
		assertEquals(Arrays.asList(img.getName() + ":9"), srv.uploads);
		assertEquals(1, ev.m.d.size());
		assertTrue(ev.m.d.get(0).endsWith(img.getName()));
		assertTrue(ev.toString().contains(img.getName()));
		switches("1", "0", "0");
		ev = new j();
		ev.e = KEY;
		ev.m.e.add(img.getPath());
		client.a(ev);
		// With auth off the image part is removed and no second upload reaches the server.
		assertNull(ev.m);
		assertEquals(1, srv.uploads.size());
	}

	@Test
	public void eventsAreCachedSentAndDropped() throws Exception {
		switches("1", "1", "1");
		k first = event();
		client.a(first); // alone: type 0, then device data (DEVICE_UNFINISHED)
		// Each log entry is the body and its type.
		assertArrayEquals(new String[] { first.toString(), "0" }, srv.logs.get(0));
		assertTrue(srv.confKeys.contains(KEY));
		assertEquals(0, cached());
		JSONObject device = new JSONObject(srv.data.get(0));
		assertEquals("DEVICE", device.getString("type"));
		assertEquals(srv.deviceKey, device.getString("key"));
		client.a(event()); // then process data (PROCESS_UNFINISHED)
		assertEquals("PROCESS", new JSONObject(srv.data.get(1)).getString("type"));

		network(null); // offline: only cached
		k a = event(), b = event();
		client.a(a);
		client.a(b);
		assertEquals(2, cached());
		// Still only the two logs sent earlier.
		assertEquals(2, srv.logs.size());
		network(ConnectivityManager.TYPE_WIFI); // several: gzipped, type 1
		k c3 = event();
		client.a(c3);
		String[] last = srv.logs.get(2);
		assertEquals("1", last[1]);
		// Events are joined by newlines in the order cached, then gzipped and Base64-encoded.
		assertEquals(a + "\n" + b + "\n" + c3, gunzip(last[0]));
		assertEquals(0, cached());

		srv.logStatus = 500; // not accepted: kept
		client.a(event());
		assertEquals(1, cached());
	}

	@Test
	public void mobileSendsTenAtATime() {
		switches("0", "0", "0");
		network(null);
		for (int i = 0; i < 12; i++) client.a(event());
		network(ConnectivityManager.TYPE_MOBILE);
		client.a(event());
		// 12 cached offline plus 1 makes 13; mobile sends 10, leaving 3, and WiFi then sends those
		// 3 with the new one.
		assertEquals(3, cached());
		network(ConnectivityManager.TYPE_WIFI);
		client.a(event());
		assertEquals(0, cached());
		assertTrue(srv.data.isEmpty()); // device switch off: no device data
	}

	// --- helpers ---

	private void switches(String device, String share, String auth) {
		srv.device = device; srv.share = share; srv.auth = auth;
		client.a(KEY);
	}

	private k event() {
		k ev = new k();
		ev.e = KEY;
		return ev;
	}

	private b textEvent(String text) {
		b ev = new b();
		ev.e = KEY;
		ev.c = text;
		return ev;
	}

	private int cached() {
		int n = 0;
		// Sums the events in every cached pack.
		for (e pack : f.a(app, null, null)) n += pack.b.size();
		return n;
	}

	private void network(Integer type) {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Application.CONNECTIVITY_SERVICE);
		// A null active network means no connection; otherwise the network is connected and of the
		// given type.
		shadowOf(cm).setActiveNetworkInfo(type == null ? null : ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
	}

	private static String shortUrl(String u) {
		// Expected link form: the test assumes the server answers with this prefix plus the hex of
		// String.hashCode.
		return "http://t.cn/" + Integer.toHexString(u.hashCode());
	}

	private static String decrypt(String b64, String key) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		// copyOf truncates or zero-pads the key bytes to 16, giving AES-128; ECB with PKCS5
		// padding.
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Arrays.copyOf(key.getBytes("UTF-8"), 16), "AES"));
		return new String(cipher.doFinal(Base64.decode(b64, Base64.DEFAULT)), "UTF-8");
	}

	private static String gunzip(String b64) throws Exception {
		GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(Base64.decode(b64, Base64.DEFAULT)));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[1024];
		// Reads until read returns -1 at the end of the gzip stream.
		for (int n; (n = in.read(buf)) != -1;) out.write(buf, 0, n);
		return out.toString("UTF-8");
	}
}
