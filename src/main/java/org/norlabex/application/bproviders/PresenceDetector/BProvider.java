/*
 * Exposes a sensor driver as a presence detector by calling the driver's getState operation and
 * turning the reply into a boolean.
 */
package org.norlabex.application.bproviders.PresenceDetector;

import es.valtavia.pros.tunnel.interfaces.ISensor;

import org.osgi.framework.BundleContext;
import org.norlabex.bproviders.interfaces.PresenceDetector.Interface;
import org.norlabex.framework.WireHelper.BindingProvider;

public class BProvider extends BindingProvider implements Interface {
	
	public BProvider(String driverPID,BundleContext c){
		super(driverPID,c,ISensor.class.getName());
	}
  
  public boolean isPresenceDetected(){
	  Object[] args = new Object[0];
	Object returned=runMethod("getState", args);
	// A null reply counts as no presence, so the caller gets false.
	if(returned!=null)
		return ((Boolean)returned).booleanValue();
	else
		return false;
  }
}
