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
		String paramStr = param = param.trim();
		while ((pos = paramStr.indexOf('{')) >= 0) {
			int p1 = paramStr.indexOf('}', pos);
			if (p1 <= 0) {
				break;
			}
			String str = paramStr.substring(pos+1, p1);
			if (str.indexOf("=") > 0) {
				int pe = str.indexOf("=");
				String key = str.substring(0, pe).trim();
				String value = str.substring(pe + 1).trim();
				params.put(key, value);
			}
			paramStr = paramStr.substring(p1 + 1);
		}
		return params;
	}

}
