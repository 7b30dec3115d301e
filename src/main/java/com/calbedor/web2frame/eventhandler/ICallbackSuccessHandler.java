/*
 * Callback run by WCMServiceCaller.send only when the reply status is below 400, before any
 * onComplete.
 */
package com.calbedor.web2frame.eventhandler;

import com.calbedor.web2frame.Web2frameClientException;
import com.calbedor.web2frame.dispatch.Dispatch;

/**
 * 服务器正常应答后执行
 */
public interface ICallbackSuccessHandler extends ICallbackEventHandler {
	public void onSuccess(Dispatch _dispatch) throws Web2frameClientException;
}
