/*
 * Exercises WChannelMgr lookups, save and delete on fixed channel ids, printing channel fields
 * through getFieldValue. Each found channel is null-checked before use, and with no assertions a
 * test fails only if a manager call throws. testEdit and testDelete follow a read, change,
 * read-again order so the second print shows the effect.
 */
package com.calbedor.web2frame.domain;

import com.calbedor.web2frame.entity.WChannel;

import junit.framework.TestCase;

public class ChannelMgrTest extends TestCase {

	/**
	 * Constructor
	 */
	public ChannelMgrTest() {
		super();
	}

	public void testFindByLocalId() throws Exception {
		int nSiteId = 1;
		// The local id is passed as a String.
		String sLocalId = "4";
		
		// Looks up by a site id plus a local id in String form, unlike findById, which takes an
		// int.
		WChannel oChannel = WChannelMgr.findByLocalId(nSiteId, sLocalId);
		if(oChannel!=null) {
			System.out.println(new StringBuffer("oChannel.getFieldValue(\"CHNLName\"):").append(oChannel.getFieldValue("CHNLName")));
		}
	}	
	
	/*
	 * Class under test for WChannel findById(int)
	 */
	public void testFindById() throws Exception {
		int nChannelId = 10;
		
		WChannel oChannel = WChannelMgr.findById(nChannelId);
		if(oChannel!=null) {
			System.out.println(new StringBuffer("oChannel.getFieldValue(\"CHNLName\"):").append(oChannel.getFieldValue("CHNLName")));
		}
		
	}
	
	public void testEdit() throws Exception {
		
		// 取得频道
		int nChannelId = 10;
		WChannel oChannel = WChannelMgr.findById(nChannelId);
		if(oChannel!=null) {
			// 修改频道属性
			System.out.println(new StringBuffer("oChannel.getFieldValue(\"CHNLName\"):").append(oChannel.getFieldValue("CHNLName")));
			System.out.println(new StringBuffer("oChannel.getFieldValue(\"CHNLDESC\"):").append(oChannel.getFieldValue("CHNLDESC")));
			
			// Both fields get the same value; the change stays in oChannel until save, and the
			// later findById re-read shows whether it was stored.
			oChannel.setFieldValue("CHNLName", "IT新闻");
			oChannel.setFieldValue("CHNLDESC", "IT新闻");
			
			// 保存频道
			WChannelMgr.save(oChannel);
			
			// 取得频道2
			oChannel = WChannelMgr.findById(nChannelId);
			if(oChannel!=null) {
				System.out.println(new StringBuffer("oChannel.getFieldValue(\"CHNLName\"):").append(oChannel.getFieldValue("CHNLName")));
				System.out.println(new StringBuffer("oChannel.getFieldValue(\"CHNLDESC\"):").append(oChannel.getFieldValue("CHNLDESC")));
			}
			
		}
	}
	
	/*
	 * Class under test for void save(WChannel)
	 */
	public void testCreateNew() throws Exception {
		// 待创建/保存频道
		WChannel oChannel = new WChannel();
		
		int nLocalChannelId = 1;
		// setLocalChannelId takes a String, so the int is converted with String.valueOf.
		oChannel.setLocalChannelId(String.valueOf(nLocalChannelId));
		
		
		oChannel.setFieldValue("SITEID", new Integer(1));
		oChannel.setFieldValue("ParentId", new Integer(10));
		oChannel.setFieldValue("ChannelId", new Integer(0));
		
		oChannel.setFieldValue("Chnlname", "lalala");
		oChannel.setFieldValue("CHNLDESC", "我是外部加的");
		
		WChannelMgr.save(oChannel);
		
	}
	
	/*
	 * Class under test for boolean delete(String)
	 */
	public void testDelete() throws Exception {
		int nChannelId = 32;
		WChannel oChannel = WChannelMgr.findById(nChannelId);
		if(oChannel!=null) {
			System.out.println(new StringBuffer("oChannel.getFieldValue(\"CHNLName\"):").append(oChannel.getFieldValue("CHNLName")));
		}
		
		// delete takes the id as a String and returns a boolean, which is printed rather than
		// checked.
		boolean bDeleted = WChannelMgr.delete(String.valueOf(nChannelId));
		System.out.println(new StringBuffer("bDeleted:").append(bDeleted));
		
		// A second lookup after the delete; the name is printed only when findById still returns a
		// channel.
		oChannel = WChannelMgr.findById(nChannelId);
		if(oChannel!=null) {
			System.out.println(new StringBuffer("oChannel.getFieldValue(\"CHNLName\"):").append(oChannel.getFieldValue("CHNLName")));
		}
	}	
}
