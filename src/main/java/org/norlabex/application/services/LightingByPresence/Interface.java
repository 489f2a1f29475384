package org.norlabex.application.services.LightingByPresence;

/**
 * Provides functions for switching on/off a device based on its presence.
 */
public interface Interface {
	
	/**
	 * Switches presence-driven lighting on.
	 */
	public void enable();	
	/**
	 * Switches presence-driven lighting off.
	 */
	public void disable();	
	/**
	 * Reports whether presence-driven lighting is on.
	 */
	public boolean isEnabled();
	
}
