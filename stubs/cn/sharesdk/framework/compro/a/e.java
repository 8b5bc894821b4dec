// Stand-in for the ShareSDK statistics client piece (social share SDK, not available from a registry),
// written from the calls in compro/a/c.java.
package cn.sharesdk.framework.compro.a;

import java.util.ArrayList;

/** A pack of cached events to send: a is its content, b the cache ids of its events. */
public class e {
	public String a;
	public ArrayList<Long> b = new ArrayList<Long>();
}
