// Stand-in for the ShareSDK statistics client piece (social share SDK, not available from a registry),
// written from the calls in compro/a/c.java.
package cn.sharesdk.framework.a;

/** A named form value; for a file part, the value is the file's path. */
public class a {
	public final String a;
	public final String b;

	public a(String name, String value) {
		a = name;
		b = value;
	}
}
