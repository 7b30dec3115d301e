/*
 * Drives WCMServiceCaller against the "wcm6_document" service in three ways: a service id, method
 * name and post-data map; a ServiceObject carrying parameters and callback handlers; and a file
 * upload by path. Each call yields a Dispatch whose response text, parsed JSON map or upload name
 * is printed. No test asserts anything, so a test fails only when a call throws.
 */
package com.calbedor.web2frame;

import com.calbedor.web2frame.dispatch.Dispatch;
import com.calbedor.web2frame.eventhandler.ICallbackCompleteHandler;
import com.calbedor.web2frame.eventhandler.ICallbackEventHandler;
import com.calbedor.web2frame.eventhandler.ICallbackSuccessHandler;
import com.calbedor.web2frame.util.JsonHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import junit.framework.TestCase;

public class WCMServiceCallerTest extends TestCase {

	/**
	 * Absolute path handed unchanged to UploadFile, so testUploadFile depends on what exists at
	 * that location on the machine running it.
	 */
	public final static String FILE_1 = "D:\\Webapps\\TRS_WCM_52\\Tomcat\\webapps\\wcm\\infoview\\infoview.js";

	/**
	 * Constructor
	 */
	public WCMServiceCallerTest() {
		super();
	}

	/**
	 * 测试用例
	 * @throws Exception
	 */
	public void testCall() throws Exception {
		String sServiceId = "wcm6_document";
		String sMethodName = "query";
		
		Map oPostData = new HashMap();
		// The raw Map holds Object values, so the id is wrapped in an Integer.
		oPostData.put("ChannelId", new Integer(10));
		
		WCMServiceCaller.Call(sServiceId, sMethodName, oPostData, false);
		
	}
	
	/**
	 * 测试用例
	 * @throws Exception
	 */
	public void testCallback() throws Exception {
		String sServiceId = "wcm6_document";
		String sMethodName = "query";
		
		Map oPostData = new HashMap();
		oPostData.put("ChannelId", new Integer(11));
		oPostData.put("UserName", "admin");
		
		ServiceObject oServiceObject = new ServiceObject(sServiceId, sMethodName);
		oServiceObject.setPostData(oPostData);
		// Both handlers are attached before Call(oServiceObject, false) runs; the completion
		// handler only prints, while the success handler reads the response text and parsed JSON
		// from the Dispatch.
		oServiceObject.addEventHandlers(new ICallbackEventHandler[]{
			new ICallbackCompleteHandler(){
				public void onComplete(Dispatch _dispatch) throws Web2frameClientException {
					System.out.println("hahaha, i'm completed.");
				}
			},
			new ICallbackSuccessHandler(){
				public void onSuccess(Dispatch _dispatch) throws Web2frameClientException {
					System.out.println("oh yeah, i'm successed.");
					System.out.println(new StringBuffer("responseText:").append(_dispatch.getResponseText()));
					
					Map oJson = _dispatch.getJson();
					System.out.println(new StringBuffer("oJson:").append(oJson));
					// Keys are given as dotted paths, such as "DOCUMENTS.NUM", applied to the
					// whole parsed map.
					System.out.println(new StringBuffer("DOCUMENTS.NUM:").append(JsonHelper.getValueAsString(oJson, "DOCUMENTS.NUM")));
					
					List lstDocuments = JsonHelper.getList(oJson, "DOCUMENTS.Document");
					System.out.println(new StringBuffer("DOCUMENTS.Document:").append(lstDocuments));
					// Guards both a null result and an empty list before get(0), since get(0) on
					// an empty list throws IndexOutOfBoundsException.
					if(lstDocuments!=null && lstDocuments.size()>0) {
						// Each list element is cast to Map so the same helper can read keys like
						// CRTIME from a single document.
						System.out.println(new StringBuffer("Document.CRTIME:").append(JsonHelper.getValueAsString((Map)lstDocuments.get(0), "CRTIME")));
						System.out.println(new StringBuffer("Document.DOCTYPE:").append(JsonHelper.getValueAsString((Map)lstDocuments.get(0), "DOCTYPE")));
						System.out.println(new StringBuffer("Document.DOCTYPE.TYPE:").append(JsonHelper.getValueAsString((Map)lstDocuments.get(0), "DOCTYPE.TYPE")));
					}
				}
			}
		});
		
		WCMServiceCaller.Call(oServiceObject, false);
		
	}	
	
	/**
	 * 测试用例
	 * @throws Exception
	 */
	public void testCall2() throws Exception {
		String sServiceId = "wcm6_document";
		String sMethodName = "query";
		
		Map oPostData = new HashMap();
		oPostData.put("ChannelId", new Integer(10));
		
		// Same call as testCall, but the returned Dispatch is kept to print its raw response text.
		Dispatch oDispatch = WCMServiceCaller.Call(sServiceId, sMethodName, oPostData, false);
		
		System.out.println(new StringBuffer("oDispatch.getResponseText():").append(oDispatch.getResponseText()));
	}
	
	/**
	 * 测试用例
	 * @throws Exception
	 */
	public void testDelete() throws Exception {
		String sServiceId = "wcm6_document";
		String sMethodName = "delete";
		
		Map oPostData = new HashMap();
		oPostData.put("ChannelId", new Integer(10));
		// Fixed ids, so every run targets ChannelId 10 and object 1461, with UserName sent
		// alongside.
		oPostData.put("ObjectIds", new Integer(1461));
		oPostData.put("UserName", "admin");
		
		Dispatch oDispatch = WCMServiceCaller.Call(sServiceId, sMethodName, oPostData, false);
		
		System.out.println(new StringBuffer("oDispatch.getResponseText():").append(oDispatch.getResponseText()));
	}
	
	/**
	 * 测试用例
	 * @throws Exception
	 */
	public void testCall3() throws Exception {
		String sServiceId = "wcm6_document";
		String sMethodName = "query";
		
		ServiceObject oServiceObject = new ServiceObject(sServiceId, sMethodName);
		// ChannelId goes in as the String "10" through setParameter instead of as an Integer in a
		// post-data map.
		oServiceObject.setParameter("ChannelId","10");
		
		Dispatch oDispatch = WCMServiceCaller.Call(oServiceObject, false);
		
		System.out.println(new StringBuffer("oDispatch.getResponseText():").append(oDispatch.getResponseText()));
	
	}
	
	/**
	 * 测试用例
	 * @throws Exception
	 */
	public void testUploadFile() throws Exception {
		Dispatch oDispatch = WCMServiceCaller.UploadFile(FILE_1);
		
		System.out.println(new StringBuffer("oDispatch.getResponseText():").append(oDispatch.getResponseText()));
		// The upload name is read from the same Dispatch that UploadFile returned.
		System.out.println(new StringBuffer("oDispatch.getUploadShowName():").append(oDispatch.getUploadShowName()));
	
	}	
	/**
	 * 测试用例
	 * @throws Exception
	 */
	public void testPost() throws Exception {
		String sServiceId = "wcm6_document";
		String sMethodName = "query";
		
		Map oPostData = new HashMap();
		oPostData.put("ChannelId", new Integer(10));
		
		// Identical to testCall except that the final flag is true; this is the only test that
		// passes true.
		WCMServiceCaller.Call(sServiceId, sMethodName, oPostData, true);
	}	
}
