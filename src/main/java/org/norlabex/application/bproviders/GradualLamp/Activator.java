/*
 * Starts the gradual lamp binding provider: it builds a BProvider for driver "GL1", registers it
 * under "BPGL1" and prints any exception raised during startup.
 */
package org.norlabex.application.bproviders.GradualLamp;

import org.norlabex.framework.ActivatorHelper.BProviderActivator;

public class Activator extends BProviderActivator {
  
	public void specificStart(){
		try {
			String driverPID="GL1";
			registerBProviders(driverPID,"BPGL1",new BProvider(driverPID,context));
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	} 

}
