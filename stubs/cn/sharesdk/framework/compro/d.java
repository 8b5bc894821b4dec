// Stand-in for the ShareSDK statistics client piece (social share SDK, not available from a registry),
// written from the calls in compro/a/c.java.
package cn.sharesdk.framework.compro;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** AES (ECB, PKCS5 padding); the key is the key string's UTF-8 bytes, zero-padded or cut to 16. */
public class d {

	public static byte[] a(String key, String content) throws Exception {
		SecretKeySpec spec = new SecretKeySpec(Arrays.copyOf(key.getBytes("UTF-8"), 16), "AES");
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, spec);
		return cipher.doFinal(content.getBytes("UTF-8"));
	}
}
