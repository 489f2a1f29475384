/*
 * Starts the presence detector binding provider: it builds a BProvider for driver "PD1", registers
 * it as "BPPD1" and prints any startup exception.
 */
package org.norlabex.application.bproviders.PresenceDetector;

import org.norlabex.framework.ActivatorHelper.BProviderActivator;

public class Activator extends BProviderActivator {
  
	public void specificStart(){
		try {
			String driverPID="PD1";
			registerBProviders(driverPID,"BPPD1",new BProvider(driverPID,context));
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	} 

}
