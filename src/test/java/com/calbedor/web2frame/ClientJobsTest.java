/*
 * Runs WCMServiceCaller, JsonHelper and WChannelMgr against the server that WcmServerStub serves
 * at wcm.url. The class is its own success and complete handler, logging each callback to m_sbRun.
 */
package com.calbedor.web2frame;

import com.calbedor.web2frame.dispatch.Dispatch;
import com.calbedor.web2frame.domain.WChannelMgr;
import com.calbedor.web2frame.entity.WChannel;
import com.calbedor.web2frame.eventhandler.ICallbackCompleteHandler;
import com.calbedor.web2frame.eventhandler.ICallbackEventHandler;
import com.calbedor.web2frame.eventhandler.ICallbackSuccessHandler;
import com.calbedor.web2frame.util.JsonHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import junit.framework.TestCase;
import wcmstub.WcmServerStub;

/**
 * The jobs against the WCM server stand-in, its data loaded afresh for each test.
 */
public class ClientJobsTest extends TestCase implements ICallbackSuccessHandler, ICallbackCompleteHandler {

	/**
	 * JUnit makes a new instance for each test method, so this holds only the current test's
	 * callbacks.
	 */
	private StringBuffer m_sbRun = new StringBuffer();

	protected void setUp() throws Exception {
		// The server is created on the first call only and stays up; later calls just reload the
		// data.
		WcmServerStub.start("stubs/wcm-data.json");
	}

	private static Dispatch call(String _sMethodName, String _sObjectIds, boolean _bPost) {
		Map oPostData = new HashMap();
		oPostData.put("ChannelId", "10");
		if(_sObjectIds != null) {
			oPostData.put("ObjectIds", _sObjectIds);
		}
		return WCMServiceCaller.Call("wcm6_document", _sMethodName, oPostData, _bPost);
	}

	public void testExample() throws Exception {
		ByteArrayOutputStream oOut = new ByteArrayOutputStream();
		PrintStream oStdout = System.out;
		System.setOut(new PrintStream(oOut, true, "UTF-8"));
		try {
			Test.main(new String[0]);
		} finally {
			System.setOut(oStdout);
		}
		String sOut = oOut.toString("UTF-8");
		// channel 2's document of status 1, then its search row as text and as Map
		assertTrue(sOut, sOut.contains("\"DOCID\":1458") && !sOut.contains("1459"));
		// Three pieces from split mean the text occurs exactly twice, as long as it does not end
		// the output.
		assertEquals(sOut, 3, sOut.split("\"RECID\":3001").length);
	}

	public void testGetAndPost() {
		String sText = call("query", null, false).getResponseText();
		// Equal texts show the server reads the parameters alike from a GET query and a POST body.
		assertEquals(sText, call("query", null, true).getResponseText());
		assertTrue(sText, sText.contains("IT新闻速递"));
	}

	public void testServiceObjectAndJson() {
		ServiceObject oServiceObject = new ServiceObject("wcm6_document", "query");
		oServiceObject.setParameter("ChannelId", "10");
		Map oJson = WCMServiceCaller.Call(oServiceObject, false).getJson();
		assertEquals("2", JsonHelper.getValueAsString(oJson, "DOCUMENTS.NUM"));
		Map oDocument = (Map) JsonHelper.getList(oJson, "DOCUMENTS.Document").get(0);
		assertEquals("20", JsonHelper.getValueAsString(oDocument, "DOCTYPE.TYPE"));
		// The missing NONE key stops the walk with null instead of an exception.
		assertNull(JsonHelper.getValueAsString(oJson, "DOCUMENTS.NONE.NUM"));
	}

	public void onSuccess(Dispatch _dispatch) {
		m_sbRun.append("success ");
	}

	public void onComplete(Dispatch _dispatch) {
		m_sbRun.append("complete ");
	}

	public void testHandlers() {
		ServiceObject oServiceObject = new ServiceObject("wcm6_document", "query");
		oServiceObject.addEventHandlers(new ICallbackEventHandler[]{this});
		// Succeeds, logging success then complete; the unknown method below gets status 500, logs
		// only complete, and throws with the server's reply, which names the path.
		WCMServiceCaller.Call(oServiceObject, false);
		oServiceObject = new ServiceObject("wcm6_document", "nomethod");
		oServiceObject.addEventHandlers(new ICallbackEventHandler[]{this});
		try {
			WCMServiceCaller.Call(oServiceObject, true);
			fail();
		} catch (Web2frameClientException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("wcm6_document/nomethod"));
		}
		assertEquals("success complete complete ", m_sbRun.toString());
	}

	public void testDeleteDocuments() {
		// Sent as GET, with ObjectIds 1461 in the query string next to ChannelId 10.
		call("delete", "1461", false);
		String sText = call("query", null, false).getResponseText();
		assertTrue(sText, sText.contains("1460") && !sText.contains("1461"));
	}

	public void testUploadFile() throws Exception {
		File oFile = File.createTempFile("upload", ".txt");
		Files.write(oFile.toPath(), "内容".getBytes("UTF-8"));
		Dispatch oDispatch = WCMServiceCaller.UploadFile(oFile.getPath());
		assertEquals(oFile.getName(), oDispatch.getUploadShowName());
		// The reply text is the name under which the file was stored in UPLOAD_DIR.
		File oStored = new File(WcmServerStub.UPLOAD_DIR, oDispatch.getResponseText());
		assertEquals("内容", new String(Files.readAllBytes(oStored.toPath()), "UTF-8"));
		try {
			WCMServiceCaller.UploadFile(oFile.getPath() + ".none");
			fail();
		} catch (Web2frameClientException e) {
			assertTrue(e.getMessage(), e.getMessage().contains(".none"));
		}
	}

	public void testFindChannel() {
		// getFieldValue upper-cases ChnlName before the lookup.
		assertEquals("新闻", WChannelMgr.findById(10).getFieldValue("ChnlName"));
		assertNull(WChannelMgr.findById(99));
		assertEquals("外部频道", WChannelMgr.findByLocalId(1, "4").getFieldValue("CHNLNAME"));
		// Both SiteId and LocalChannelId must match, so local id 4 under site 2 gives null.
		assertNull(WChannelMgr.findByLocalId(2, "4"));
	}

	public void testCreateAndEditChannel() {
		WChannel oChannel = new WChannel();
		oChannel.setLocalChannelId("1");
		oChannel.setFieldValue("SITEID", new Integer(1));
		// ChannelId 0 makes save create a channel and write its new id back.
		oChannel.setFieldValue("ChannelId", new Integer(0));
		oChannel.setFieldValue("Chnlname", "lalala");
		WChannelMgr.save(oChannel);
		Object oChannelId = oChannel.getFieldValue("ChannelId");
		oChannel = WChannelMgr.findByLocalId(1, "1");
		// Both ids come from parsed JSON replies, so assertEquals compares two equal Long values.
		assertEquals(oChannelId, oChannel.getFieldValue("CHANNELID"));
		assertEquals("lalala", oChannel.getFieldValue("CHNLName"));
		oChannel.setFieldValue("CHNLName", "IT新闻");
		WChannelMgr.save(oChannel);
		assertEquals("IT新闻", WChannelMgr.findById(((Number) oChannelId).intValue()).getFieldValue("chnlname"));
	}

	public void testDeleteChannel() {
		assertTrue(WChannelMgr.delete("32"));
		assertNull(WChannelMgr.findById(32));
		// The second delete finds nothing, so the reply's NUM is 0 and the result false.
		assertFalse(WChannelMgr.delete("32"));
	}
}
