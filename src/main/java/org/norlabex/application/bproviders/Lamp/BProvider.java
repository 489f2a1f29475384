/*
 * Maps the Lamp interface onto a switch actuator driver, so on and off call the driver's switchOn
 * and switchOff, and keeps the lamp state locally.
 */
package org.norlabex.application.bproviders.Lamp;

import es.valtavia.pros.tunnel.interfaces.IActuatorSwitch;

import org.osgi.framework.BundleContext;
import org.norlabex.bproviders.interfaces.Lamp.Interface;
import org.norlabex.framework.WireHelper.BindingProvider;

public class BProvider extends BindingProvider implements Interface {
	
	public BProvider(String driverPID,BundleContext c){
		// The third argument names the driver interface that this provider binds to.
		super(driverPID,c,IActuatorSwitch.class.getName());
	}

	/**
	 * Starts false and changes only after a switch call returns, so isOn reports the last command
	 * sent.
	 */
	boolean state=false;
  public void on() {
    Object[] args = new Object[0];

    runMethod("switchOn", args);
    state=true;
  }


  public void off() {
    Object[] args = new Object[0];

    runMethod("switchOff", args);
    state=false;
  }


  public boolean isOn() {
    
    return state;
  }


  
}
