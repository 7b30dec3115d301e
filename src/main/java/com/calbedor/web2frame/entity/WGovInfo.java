package com.calbedor.web2frame.entity;

public class WGovInfo extends WBaseObj {

	public static final String FIELD_GOVINFO_ID = "GovInfoId";
	
	/**
	 * Held as a plain member, not through setFieldValue like DocChannel below.
	 */
	private String m_sQuoteToChannelIds = null;
	
	/**
	 * Constructor
	 */
	public WGovInfo() {
		super();
	}
	
	/**
	 * 构造Id field
	 * @return String
	 */
	public String getIdField() {
		// Reports "GovInfoId" as this entity's id field name.
		return FIELD_GOVINFO_ID;
	}

	/**
	 * @return Returns the quoteToChannelIds.
	 */
	public String getQuoteToChannelIds() {
		return m_sQuoteToChannelIds;
	}

	/**
	 * @param _quoteToChannelIds The quoteToChannelIds to set.
	 */
	public void setQuoteToChannelIds(String _quoteToChannelIds) {
		this.m_sQuoteToChannelIds = _quoteToChannelIds;
	}
	
	/**
	 * 设置所属频道编码
	 * @param _sDocChannelCode
	 */
	public void setDocChannel(String _sDocChannelCode) {
		// Stored under the "DocChannel" field.
		this.setFieldValue("DocChannel", _sDocChannelCode);
	}	

}
