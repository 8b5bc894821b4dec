// Stand-in for the ShareSDK statistics client piece (social share SDK, not available from a registry),
// written from the calls in compro/a/c.java.
package cn.sharesdk.framework;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/** JSON to plain collections: objects as HashMap, arrays as ArrayList, whole numbers as Integer (Long if large). */
public class d {

	/** Parses a JSON object; an empty map when the text is null or not a JSON object. */
	public HashMap<String, Object> a(String json) {
		try {
			if (json != null) return map(new JSONObject(json));
		} catch (Throwable t) {
			h.c(t);
		}
		return new HashMap<String, Object>();
	}

	private HashMap<String, Object> map(JSONObject o) throws Exception {
		HashMap<String, Object> m = new HashMap<String, Object>();
		for (Iterator<String> it = o.keys(); it.hasNext();) {
			String k = it.next();
			m.put(k, value(o.get(k)));
		}
		return m;
	}

	private Object value(Object v) throws Exception {
		if (v instanceof JSONObject) return map((JSONObject) v);
		if (v instanceof JSONArray) {
			JSONArray a = (JSONArray) v;
			ArrayList<Object> l = new ArrayList<Object>();
			for (int i = 0; i < a.length(); i++) l.add(value(a.get(i)));
			return l;
		}
		if (v == JSONObject.NULL) return null;
		if (v instanceof Integer || v instanceof Long) {
			long l = ((Number) v).longValue();
			return l == (int) l ? (Object) Integer.valueOf((int) l) : (Object) Long.valueOf(l);
		}
		return v;
	}
}
