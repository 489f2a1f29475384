/*
 * Forwards each lamp operation to the bound driver by name through runMethod. Arguments are packed
 * into an Object array, and returned values are cast and unboxed.
 */
package org.norlabex.application.bproviders.GradualLamp;

import org.osgi.framework.BundleContext;
import org.norlabex.bproviders.interfaces.GradualLamp.Interface;
import org.norlabex.framework.WireHelper.BindingProvider;

public class BProvider extends BindingProvider implements Interface {
	
	public BProvider(String driverPID,BundleContext c){
		super(driverPID,c);
	}

  public void on() {
    Object[] args = new Object[0];

    runMethod("on", args);
  }


  public void off() {
    Object[] args = new Object[0];

    runMethod("off", args);
  }


  public boolean isOn() {
    Object[] args = new Object[0];

    return ((Boolean)runMethod("isOn", args)).booleanValue();
  }


  public int getIntensity() {
    Object[] args = new Object[0];

    return ((Integer)runMethod("getIntensity", args)).intValue();
  }


  public void setIntensity(int Intensity) {
    Object[] args = new Object[1];
    // The int is boxed so it can travel in the Object array; for example, setIntensity(40) sends
    // the args {40} to the driver's "setIntensity" operation.
    args[0] = new Integer(Intensity);

    runMethod("setIntensity",  args);
  }




}
