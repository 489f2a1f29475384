/*
 * Starts the lamp binding provider: it builds a BProvider for driver "KitchenLighting1", registers
 * it under "BPL1" and prints any startup exception.
 */
package org.norlabex.application.bproviders.Lamp;

import org.norlabex.framework.ActivatorHelper.BProviderActivator;

public class Activator extends BProviderActivator {
  
	public void specificStart(){
		try {
			
			String driverPID="KitchenLighting1";
			registerBProviders(driverPID,"BPL1",new BProvider(driverPID,context));
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	} 

}
