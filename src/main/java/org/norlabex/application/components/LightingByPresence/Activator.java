/*
 * Sets up the office LightingByPresence component and wires it to the PresenceDetection and
 * Lighting components that its triggers query.
 */
package org.norlabex.application.components.LightingByPresence;

import org.osgi.service.wireadmin.WireAdmin;
import org.norlabex.framework.ActivatorHelper.ComponentActivator;

public class Activator extends ComponentActivator{
	
	protected void initialize(){
		
		componentPid="LightingByPresence";
		implLocation="Office";
		componentInstance=new Component(context,componentPid);

	}
	
	/**
	 * One wire is created for each component that the triggers look up by name.
	 */
	protected void createAllWires(WireAdmin wa){
		createWire(wa,"PresenceDetection",componentPid);
		createWire(wa,"Lighting",componentPid);
	}

}
