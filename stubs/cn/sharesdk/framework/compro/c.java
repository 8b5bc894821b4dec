// Stand-in for the ShareSDK statistics client piece (social share SDK, not available from a registry),
// written from the calls in compro/a/c.java.
package cn.sharesdk.framework.compro;

import org.json.JSONException;
import org.json.JSONObject;

/** The base statistics event: the app key and the event time; its text is its JSON form. */
public class c {
	/** The app key (16 characters or more). */
	public String e;
	/** The event time (server clock). */
	public long d;

	/** The app key this event reports for. */
	public String b() {
		return e;
	}

	/** The fields of this event; subclasses add theirs. */
	protected JSONObject a() throws JSONException {
		return new JSONObject().put("type", getClass().getSimpleName()).put("key", e).put("time", d);
	}

	@Override
	public String toString() {
		try {
			return a().toString();
		} catch (JSONException x) {
			return "{}";
		}
	}
}
