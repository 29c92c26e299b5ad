package com.mineren.tongban.event;

/** 
 * @ClassName: EventListener 
 * @Description: 数据事件处理器
 *
 */
public interface EventListener {
	/**
	 * 
	 * 事件回调接口
	 * @param flag -标志
	 * @param statusCode -状态码
	 * @param cmdNo -命令号
	 * @param data -返回的数据
	 */
	public void handleMessage(int flag, int statusCode, int cmdNo, Object data);
	
}
