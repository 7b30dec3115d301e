/*
 * Walks a parsed JSON map by dot-separated keys: for DOCUMENTS.NUM it reads DOCUMENTS, then NUM
 * inside it, and gives null once a key is missing or a step is not a map.
 */
package com.calbedor.web2frame.util;

import java.util.List;
import java.util.Map;

/**
 * 按点分路径（如"DOCUMENTS.NUM"）读取JSON中的值
 */
public class JsonHelper {

	/**
	 * @return 路径上的值，某个键不存在时为null
	 */
	public static Object getValue(Map _oJson, String _sPath) {
		Object oValue = _oJson;
		String[] arPath = _sPath.split("\\.");
		for (int i = 0; i < arPath.length && oValue != null; i++) {
			oValue = (oValue instanceof Map) ? ((Map) oValue).get(arPath[i]) : null;
		}
		return oValue;
	}

	public static String getValueAsString(Map _oJson, String _sPath) {
		Object oValue = getValue(_oJson, _sPath);
		return oValue == null ? null : oValue.toString();
	}

	public static List getList(Map _oJson, String _sPath) {
		Object oValue = getValue(_oJson, _sPath);
		// A value that is present but not a List also gives null.
		return (oValue instanceof List) ? (List) oValue : null;
	}
}
