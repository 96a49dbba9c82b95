/*
 * Abstract callback that receives a sender and an event name string.
 */
package com.ralrino.projectl9.tools;

public abstract class BsuEvent {
	public abstract void notify(Object sender, String event);
}
