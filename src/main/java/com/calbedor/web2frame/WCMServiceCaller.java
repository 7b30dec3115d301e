/*
 * Sends WCM service calls over HTTP and wraps each reply in a Dispatch. Both Call and UploadFile
 * end in send, which encodes the parameters, performs the request, runs the handlers and then
 * throws when the status is 400 or above.
 */
package com.calbedor.web2frame;

import com.calbedor.web2frame.dispatch.Dispatch;
import com.calbedor.web2frame.eventhandler.ICallbackCompleteHandler;
import com.calbedor.web2frame.eventhandler.ICallbackSuccessHandler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

/**
 * 调用WCM服务：服务地址取自web2frame.properties中的wcm.url
 */
public class WCMServiceCaller {

	/**
	 * Read at class initialization; a missing web2frame bundle or wcm.url key makes the class
	 * unusable.
	 */
	private static final String SERVER_URL = ResourceBundle.getBundle("web2frame").getString("wcm.url");

	public static Dispatch Call(String _sServiceId, String _sMethodName, Map _oPostData, boolean _bPost) {
		ServiceObject oServiceObject = new ServiceObject(_sServiceId, _sMethodName);
		oServiceObject.setPostData(_oPostData);
		return Call(oServiceObject, _bPost);
	}

	/**
	 * @param _bPost true以POST表单发送参数，false以GET查询串发送
	 */
	public static Dispatch Call(ServiceObject _oServiceObject, boolean _bPost) {
		String sUrl = SERVER_URL + "/" + _oServiceObject.getServiceId() + "/" + _oServiceObject.getMethodName();
		return send(sUrl, _oServiceObject.getPostData(), _bPost, null, _oServiceObject.getEventHandlers());
	}

	/**
	 * 上传文件
	 * @return 应答文本为服务器保存的文件名
	 */
	public static Dispatch UploadFile(String _sFile) {
		File oFile = new File(_sFile);
		if(!oFile.isFile()) {
			throw new Web2frameClientException("File to upload not found: " + _sFile);
		}
		// FileName goes in the query string because _bPost is false, while send writes the file
		// bytes as the body; no handlers run.
		return send(SERVER_URL + "/upload", Collections.singletonMap("FileName", oFile.getName()), false, oFile, Collections.EMPTY_LIST);
	}

	/**
	 * 发送请求，执行回调；服务器返回错误时抛出其错误信息
	 * @param _oFile 要上传的文件，或null
	 */
	private static Dispatch send(String _sUrl, Map _oPostData, boolean _bPost, File _oFile, List _lstHandlers) {
		String sText = null;
		boolean bSuccess = false;
		try {
			StringBuffer sbData = new StringBuffer();
			// Pairs join with & in map iteration order, both sides URL-encoded as UTF-8;
			// String.valueOf turns a null value into the text null.
			for (Iterator it = _oPostData.entrySet().iterator(); it.hasNext();) {
				Map.Entry oEntry = (Map.Entry) it.next();
				sbData.append(sbData.length() > 0 ? "&" : "").append(URLEncoder.encode(String.valueOf(oEntry.getKey()), "UTF-8"))
					.append('=').append(URLEncoder.encode(String.valueOf(oEntry.getValue()), "UTF-8"));
			}
			HttpURLConnection oConn = (HttpURLConnection) new URL(_bPost ? _sUrl : _sUrl + "?" + sbData).openConnection();
			// A file body replaces the form data, so uploads carry their parameters only in the
			// query string.
			if(_bPost || _oFile != null) {
				oConn.setDoOutput(true);
				OutputStream oOut = oConn.getOutputStream();
				oOut.write(_oFile != null ? Files.readAllBytes(_oFile.toPath()) : sbData.toString().getBytes("UTF-8"));
				oOut.close();
			}
			// At 400 and above the body comes from the error stream.
			bSuccess = oConn.getResponseCode() < 400;
			InputStream oIn = bSuccess ? oConn.getInputStream() : oConn.getErrorStream();
			ByteArrayOutputStream oBytes = new ByteArrayOutputStream();
			byte[] arBuffer = new byte[4096];
			for (int n; (n = oIn.read(arBuffer)) > 0;) {
				oBytes.write(arBuffer, 0, n);
			}
			oIn.close();
			sText = oBytes.toString("UTF-8");
		} catch (IOException e) {
			// I/O failures leave before the handlers, so onComplete does not run for them; the
			// message holds the URL without its query string.
			throw new Web2frameClientException("WCM server call failed: " + _sUrl + ": " + e, e);
		}
		Dispatch oDispatch = new Dispatch(sText, _oFile == null ? null : _oFile.getName());
		// Handlers run in list order before the failure is thrown, so they also see error replies;
		// one implementing both interfaces gets onSuccess then onComplete, or only onComplete on
		// failure, and an exception from any handler ends send there.
		for (Iterator it = _lstHandlers.iterator(); it.hasNext();) {
			Object oHandler = it.next();
			if(bSuccess && oHandler instanceof ICallbackSuccessHandler) {
				((ICallbackSuccessHandler) oHandler).onSuccess(oDispatch);
			}
			if(oHandler instanceof ICallbackCompleteHandler) {
				((ICallbackCompleteHandler) oHandler).onComplete(oDispatch);
			}
		}
		if(!bSuccess) {
			throw new Web2frameClientException(sText);
		}
		return oDispatch;
	}
}
