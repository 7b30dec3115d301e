/*
 * Channel entity whose primary key field is ChannelId; the local channel id is an ordinary field
 * stored under LOCALCHANNELID.
 */
package com.calbedor.web2frame.entity;

/**
 * WCM频道
 */
public class WChannel extends WBaseObj {

	public static final String FIELD_CHANNEL_ID = "ChannelId";

	/**
	 * 频道在外部系统中的编号，随频道一起保存
	 */
	public static final String FIELD_LOCAL_CHANNEL_ID = "LocalChannelId";

	public String getIdField() {
		return FIELD_CHANNEL_ID;
	}

	public void setLocalChannelId(String _sLocalChannelId) {
		this.setFieldValue(FIELD_LOCAL_CHANNEL_ID, _sLocalChannelId);
	}
}
