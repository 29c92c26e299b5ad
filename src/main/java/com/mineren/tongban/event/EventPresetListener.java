package com.mineren.tongban.event;

/** 
 * @ClassName: EventPresetListener 
 * @Description: 兼容预处理动作
 */
public interface EventPresetListener extends EventListener{
	/**
	 * 
	 * 预处理函数
	 */
	public void preExecute();
}
