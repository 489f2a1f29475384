/*
 * Sets up the office Lighting component and wires it to the lamp binding provider "BPL1", which
 * the component queries for every operation.
 */
package org.norlabex.application.components.Lighting;

import org.osgi.service.wireadmin.WireAdmin;
import org.norlabex.framework.ActivatorHelper.ComponentActivator;

public class Activator extends ComponentActivator{


	
	protected void initialize(){
		
		componentPid="Lighting";
		implLocation="Office";
		componentInstance=new Component(context,componentPid);

	}
	
	protected void createAllWires(WireAdmin wa){
		createWire(wa,"BPL1",componentPid);
	}

}
