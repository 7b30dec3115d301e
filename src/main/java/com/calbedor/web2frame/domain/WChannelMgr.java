/*
 * Maps channel lookup, save and delete onto the wcm6_channel service, sending queries as GET and
 * changes as POST and reading the JSON replies through JsonHelper paths.
 */
package com.calbedor.web2frame.domain;

import com.calbedor.web2frame.WCMServiceCaller;
import com.calbedor.web2frame.entity.WChannel;
import com.calbedor.web2frame.util.JsonHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 通过WCM的频道服务查询、保存和删除频道
 */
public class WChannelMgr {

	public static final String SERVICE_ID = "wcm6_channel";

	/**
	 * @return 频道，不存在时为null
	 */
	public static WChannel findById(int _nChannelId) {
		Map oPostData = new HashMap();
		oPostData.put(WChannel.FIELD_CHANNEL_ID, new Integer(_nChannelId));
		return findFirst(oPostData);
	}

	/**
	 * 按外部系统的频道编号查找站点下的频道
	 * @return 频道，不存在时为null
	 */
	public static WChannel findByLocalId(int _nSiteId, String _sLocalId) {
		Map oPostData = new HashMap();
		oPostData.put("SiteId", new Integer(_nSiteId));
		oPostData.put(WChannel.FIELD_LOCAL_CHANNEL_ID, _sLocalId);
		return findFirst(oPostData);
	}

	private static WChannel findFirst(Map _oPostData) {
		Map oJson = WCMServiceCaller.Call(SERVICE_ID, "query", _oPostData, false).getJson();
		List lstChannels = JsonHelper.getList(oJson, "CHANNELS.Channel");
		if(lstChannels == null || lstChannels.isEmpty()) {
			return null;
		}
		// Only the first matching row is used, and its keys go into the field map as received,
		// skipping setFieldValue's upper-casing.
		WChannel oChannel = new WChannel();
		// 服务器返回的字段名为大写
		oChannel.getFields().putAll((Map) lstChannels.get(0));
		return oChannel;
	}

	/**
	 * ChannelId为0时新建频道，并取得服务器给的编号；否则修改该频道
	 */
	public static void save(WChannel _oChannel) {
		// Every field is posted; the reply's CHANNELID is written back, so a channel saved with
		// ChannelId 0 then holds its new number.
		Map oJson = WCMServiceCaller.Call(SERVICE_ID, "save", _oChannel.getFields(), true).getJson();
		_oChannel.setFieldValue(_oChannel.getIdField(), oJson.get("CHANNELID"));
	}

	/**
	 * @return 是否删除了频道
	 */
	public static boolean delete(String _sChannelIds) {
		Map oPostData = new HashMap();
		oPostData.put("ObjectIds", _sChannelIds);
		Map oJson = WCMServiceCaller.Call(SERVICE_ID, "delete", oPostData, true).getJson();
		// NUM is compared as text: 0 gives false, any other count true, and a reply without NUM
		// also true.
		return !"0".equals(JsonHelper.getValueAsString(oJson, "NUM"));
	}
}
