/*
 * Turns braced key=value text into a map of trimmed strings.
 */
package com.draretro.metabase.server.resolveUtility;

import java.util.HashMap;
import java.util.Map;

public class ParamParser {
	// Parses text of the form "{key=value}{key=value}" into a map.
	public static Map parseParams(String param) {
		Map params = new HashMap();
		if (param == null || "".equals(param.trim())) {
			return params;
		}
		int pos = 0;
		String paramStr = param.trim();
		// Each pass consumes one braced group and skips any text before the next '{'. For example,
		// "{a=1}x{b}{c= 2 }" yields a=1 and c=2.
		while ((pos = paramStr.indexOf('{')) >= 0) {
			int close = paramStr.indexOf('}', pos);
			// An unclosed group ends parsing and keeps the pairs already read.
			if (close <= 0) {
				break;
			}
			String str = paramStr.substring(pos+1, close);
			// Groups with no '=', or with an empty key, are dropped. A later duplicate key
			// overwrites the earlier one.
			if (str.indexOf("=") > 0) {
				int eq = str.indexOf("=");
				String key = str.substring(0, eq).trim();
				String value = str.substring(eq + 1).trim();
				params.put(key, value);
			}
			paramStr = paramStr.substring(close + 1);
		}
		return params;
	}

}
