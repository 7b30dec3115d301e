/*
 * Describes one WCM call for WCMServiceCaller: the service id and method name end the request
 * path, the post data become the encoded parameters, and the handlers run in list order once the
 * reply arrives.
 */
package com.calbedor.web2frame;

import com.calbedor.web2frame.eventhandler.ICallbackEventHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 服务对象：服务名称、方法名称、参数及回调处理器
 */
public class ServiceObject {

	private String m_sServiceId = null;

	private String m_sMethodName = null;

	private Map m_oPostData = new HashMap();

	private List m_lstEventHandlers = new ArrayList();

	public ServiceObject(String _sServiceId, String _sMethodName) {
		this.m_sServiceId = _sServiceId;
		this.m_sMethodName = _sMethodName;
	}

	public String getServiceId() {
		return m_sServiceId;
	}

	public String getMethodName() {
		return m_sMethodName;
	}

	public Map getPostData() {
		return m_oPostData;
	}

	/**
	 * Replaces the map itself, so parameters set earlier are lost and later setParameter calls
	 * write into the given map.
	 */
	public void setPostData(Map _oPostData) {
		this.m_oPostData = _oPostData;
	}

	public void setParameter(String _sName, String _sValue) {
		m_oPostData.put(_sName, _sValue);
	}

	public List getEventHandlers() {
		return m_lstEventHandlers;
	}

	/**
	 * Appends in array order; a handler added twice is called twice.
	 */
	public void addEventHandlers(ICallbackEventHandler[] _arHandlers) {
		m_lstEventHandlers.addAll(Arrays.asList(_arHandlers));
	}
}
