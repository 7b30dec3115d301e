package com.calbedor.web2frame;

import com.calbedor.web2frame.dispatch.Dispatch;

import java.util.Map;

public class Test 
{
	/**
	 * Runs one document query and prints the raw response, then runs the record-id search;
	 * anything that search throws is rethrown unchecked, so main fails with it.
	 */
	public static void main(String[] args)
	{
		/*
		 * 此示例代码说明，如何调用到WCM6的服务
		 * 通过修改服务名称和需要调用的方法名称（即服务对象），可以调用到WCM6提供的众多服务
		 */
		String sServiceId = "wcm6_document";
		String sMethodName = "query";

		//首先制造参数
		java.util.Map oPostData = new java.util.HashMap();
		oPostData.put("ChannelId",new Integer(2));
		oPostData.put("PageSize", new Integer(1));//仅需要查询第一条记录，就构造这个参数
		oPostData.put("docstatus", new Integer(1));//仅查询状态为1的内容
		oPostData.put("DateTimeFormat", "yyyy-MM-dd HH:mm");
		oPostData.put("SelectFields", "DOCID,docchannel,doctitle,docauthor,docpeople,SubDocTitle,DOCKEYWORDS,DOCABSTRACT,DocRelTime,doccontent,doctype,dochtmlcon");
		oPostData.put("_loadtext_", "true");
		//调用WCM服务
		Dispatch oDispatch = WCMServiceCaller.Call(sServiceId,sMethodName,oPostData,false);
		System.out.println("=============解析返回的结果示例===========");
		System.out.println(oDispatch.getResponseText());
		try
		{
			testFindRecId();
		}
		catch( Exception e)
		{
			throw new RuntimeException(e);
		}
	}
	/**
	 * Searches the channel-document service, not the document service, so each result row can
	 * carry a RecId next to its DOCID.
	 */
	public static void testFindRecId() throws Exception
	{
		String sServiceId = "wcm6_chnldoc";
		String sMethodName = "search";
		
		//首先制造查询条件
		java.util.Map oPostData = new java.util.HashMap();
		oPostData.put("SiteIds","1");
		oPostData.put("ChannelIds","2");
		
		//查询条件，限定从哪张表查询
		oPostData.put("FromTable","WCMDocument,WCMChnlDoc");
					//注意需要关联WCMDOCUMENT == 内容表
		oPostData.put("DocStatus","1");
		
		//格式化时间使用的字符串
		oPostData.put("DateTimeFormat","yyyy-MM-dd HH:mm");

		//需要的字段，注意必须包含recid这个字段，否则无法取到recid
		oPostData.put("DocumentSelectFields","DOCID,doctitle,docauthor,docpeople,DOCKEYWORDS,DOCABSTRACT,DocRelTime,docchannel");
		oPostData.put("SelectFields","DOCID,RecId");
 
		//调用服务
		Dispatch oDispatch = WCMServiceCaller.Call(sServiceId,sMethodName,oPostData,true);
		//处理结果
		System.out.println(oDispatch.getResponseText());
		// The response is printed twice: once as raw text and once as the parsed map.
		Map resultMap = oDispatch.getJson();
		System.out.println(resultMap);
	}
}
