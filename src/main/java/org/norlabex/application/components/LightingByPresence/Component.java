/*
 * Holds the enable flag of the presence-driven lighting service and registers two triggers that
 * switch the light on or off according to presence. The enable, disable and isEnabled operations
 * only set or read that flag.
 */
package org.norlabex.application.components.LightingByPresence;

import org.osgi.framework.BundleContext;
import org.norlabex.application.services.LightingByPresence.GenericComponent;

public class Component extends GenericComponent {
//Atributos
public boolean isEnabled;
//Constructor
	public Component(BundleContext c,String componentPid){
		super(c,componentPid);
		// Each trigger gets this component so that it can reach frameworkSearcher.
		listaTriggers.insertar(new Trigger1(this));
		listaTriggers.insertar(new Trigger2(this));
		
	    isEnabled = false; //en un principio deshabilitado.

	}

   public void initializeProperties() {
	serviceName = "LightingByPresence";
    location = "Office";
  }


protected void Implementation_disable() 
{
	isEnabled = false;
}

 protected void Implementation_enable() 
{
	 isEnabled = true;
}

 protected boolean Implementation_isEnabled() 
{ 
	 return isEnabled;
}


  
}
