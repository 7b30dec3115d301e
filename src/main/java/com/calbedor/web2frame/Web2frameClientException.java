/*
 * Unchecked exception the client throws for failed WCM calls and unparsable replies, so callers
 * need no throws clause.
 */
package com.calbedor.web2frame;

/**
 * 调用WCM服务出错：服务器无法连接，或服务器返回了错误信息
 */
public class Web2frameClientException extends RuntimeException {

	public Web2frameClientException(String _sMessage) {
		super(_sMessage);
	}

	public Web2frameClientException(String _sMessage, Throwable _oCause) {
		super(_sMessage, _oCause);
	}
}
