/*
 * Callback run by WCMServiceCaller.send once a reply is read, whether its status signals success
 * or error.
 */
package com.calbedor.web2frame.eventhandler;

import com.calbedor.web2frame.Web2frameClientException;
import com.calbedor.web2frame.dispatch.Dispatch;

/**
 * 服务器应答后执行，无论成功与否
 */
public interface ICallbackCompleteHandler extends ICallbackEventHandler {
	public void onComplete(Dispatch _dispatch) throws Web2frameClientException;
}
