/*
 * Supplies the lamp-backed operations that the generic Lighting component wraps with its state
 * machine and notifications. Each operation looks up the "BPL1" binding provider through
 * frameworkSearcher and delegates to its Lamp interface.
 */
package org.norlabex.application.components.Lighting;

import org.osgi.framework.BundleContext;
import org.norlabex.application.services.Lighting.GenericComponent;

public class Component extends GenericComponent {

	public Component(BundleContext c,String componentPid){
		super(c,componentPid);
	}

   /**
    * The service name and location match the PID and location set by the Lighting activator.
    */
   public void initializeProperties() {
	serviceName = "Lighting";
    location = "Office";
  }

	
  protected  boolean Implementation_isLighting(){
		 // The provider is fetched on each call, so the answer is the lamp provider's isOn, which
		 // is the last command it sent.
		 org.norlabex.bproviders.interfaces.Lamp.Interface L1=(org.norlabex.bproviders.interfaces.Lamp.Interface)frameworkSearcher.getBProvider(org.norlabex.bproviders.interfaces.Lamp.Interface.class.getName(),"BPL1");
	   return L1.isOn();
  }
  protected  void Implementation_switchOff(){
		 org.norlabex.bproviders.interfaces.Lamp.Interface L1=(org.norlabex.bproviders.interfaces.Lamp.Interface)frameworkSearcher.getBProvider(org.norlabex.bproviders.interfaces.Lamp.Interface.class.getName(),"BPL1");
	     L1.off();
  }
  protected  void Implementation_switchOn(){
		 org.norlabex.bproviders.interfaces.Lamp.Interface L1=(org.norlabex.bproviders.interfaces.Lamp.Interface)frameworkSearcher.getBProvider(org.norlabex.bproviders.interfaces.Lamp.Interface.class.getName(),"BPL1");
	     L1.on();
  }


  
}
