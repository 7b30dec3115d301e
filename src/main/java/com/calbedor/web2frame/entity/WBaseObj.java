/*
 * Stores an object's fields in one map under upper-cased names, so ChnlName and CHNLNAME reach the
 * same entry.
 */
package com.calbedor.web2frame.entity;

import java.util.HashMap;
import java.util.Map;

/**
 * WCM对象的基类：字段名不区分大小写
 */
public abstract class WBaseObj {

	/**
	 * 字段值，键为大写字段名
	 */
	private Map m_oFields = new HashMap();

	/**
	 * @return 主键字段名
	 */
	public abstract String getIdField();

	public void setFieldValue(String _sName, Object _oValue) {
		m_oFields.put(_sName.toUpperCase(), _oValue);
	}

	public Object getFieldValue(String _sName) {
		return m_oFields.get(_sName.toUpperCase());
	}

	/**
	 * The live map; entries put into it directly keep their case.
	 */
	public Map getFields() {
		return m_oFields;
	}
}
