// Stand-in for the ShareSDK statistics client piece (social share SDK, not available from a registry),
// written from the calls in compro/a/c.java.
package cn.sharesdk.framework.compro;

import org.json.JSONException;
import org.json.JSONObject;

/** An event with text (e.g. shared content). */
public class b extends c {
	public String c;

	@Override
	protected JSONObject a() throws JSONException {
		return super.a().put("text", c);
	}
}
