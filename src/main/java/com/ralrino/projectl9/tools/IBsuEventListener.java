package com.ralrino.projectl9.tools;

/**
 * RalriNoScreen implements this and receives "SYSTEM_EXIT" when the back key is pressed.
 */
public interface IBsuEventListener {
	/**
	 * @param sender 通知发送者
	 * @param event 通知事件
	 */
	void notify(Object sender,String event);
}
