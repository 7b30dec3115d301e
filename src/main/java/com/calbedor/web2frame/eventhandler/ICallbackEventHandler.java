package com.calbedor.web2frame.eventhandler;

/**
 * 服务调用回调处理器的公共类型
 */
public interface ICallbackEventHandler {
}
