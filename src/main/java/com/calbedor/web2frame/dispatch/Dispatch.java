/*
 * Holds one reply's text and, for uploads, the local name of the file sent; getJson parses the
 * text again on each call.
 */
package com.calbedor.web2frame.dispatch;

import com.calbedor.web2frame.Web2frameClientException;

import java.util.Map;

import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

/**
 * 服务器的应答
 */
public class Dispatch {

	private String m_sResponseText = null;

	/**
	 * 上传文件的原始文件名
	 */
	private String m_sUploadShowName = null;

	public Dispatch(String _sResponseText, String _sUploadShowName) {
		this.m_sResponseText = _sResponseText;
		this.m_sUploadShowName = _sUploadShowName;
	}

	public String getResponseText() {
		return m_sResponseText;
	}

	public String getUploadShowName() {
		return m_sUploadShowName;
	}

	/**
	 * 将应答文本解析为JSON，对象为Map，数组为List
	 * @return Map
	 */
	public Map getJson() throws Web2frameClientException {
		try {
			// A top-level JSON array or scalar parses but fails this cast with ClassCastException,
			// not the exception below.
			return (Map) new JSONParser().parse(m_sResponseText);
		} catch (ParseException e) {
			throw new Web2frameClientException("Reply is no JSON: " + m_sResponseText, e);
		}
	}
}
