/*
 * Sets up the office PresenceDetection component and wires it to the presence detector binding
 * provider "BPPD1", which it reads on every query.
 */
package org.norlabex.application.components.PresenceDetection;

import org.osgi.service.wireadmin.WireAdmin;
import org.norlabex.framework.ActivatorHelper.ComponentActivator;

public class Activator extends ComponentActivator{
	
	protected void initialize(){
		
		componentPid="PresenceDetection";
		implLocation="Office";
		componentInstance=new Component(context,componentPid);

	}
	
	protected void createAllWires(WireAdmin wa){
		createWire(wa,"BPPD1",componentPid);
	}

}
