package org.norlabex.application.services.PresenceDetection;

/**
 * Provides functions that indicate whenever a presence is detected or not.
 */
public interface Interface {
	
	/**
	 * True when a presence is currently detected.
	 */
	public boolean presenceDetected();
	
}
