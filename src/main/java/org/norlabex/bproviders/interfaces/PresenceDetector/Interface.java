/*
 * Declares one query that reports whether the detector currently senses presence.
 */
package org.norlabex.bproviders.interfaces.PresenceDetector;

public interface Interface {
	public boolean isPresenceDetected(); 

}
