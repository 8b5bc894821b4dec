// Stand-in for the ShareSDK statistics client piece (social share SDK, not available from a registry),
// written from the calls in compro/a/c.java.
package cn.sharesdk.framework.compro;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** An event with images: m holds their local paths and, once uploaded, their urls. */
public class j extends c {
	public a m = new a();

	public static class a {
		public ArrayList<String> e = new ArrayList<String>();
		public ArrayList<String> d = new ArrayList<String>();
	}

	@Override
	protected JSONObject a() throws JSONException {
		JSONObject o = super.a();
		if (m != null) o.put("imgs", new JSONArray(m.d));
		return o;
	}
}
