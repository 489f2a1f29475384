/*
 * Answers the presence query by looking up the "BPPD1" binding provider and asking its detector.
 * The result is printed before it is returned to the generic PresenceDetection component.
 */
package org.norlabex.application.components.PresenceDetection;

import org.osgi.framework.BundleContext;
import org.norlabex.application.services.PresenceDetection.GenericComponent;

public class Component extends GenericComponent{
	
	public Component(BundleContext c,String componentPid){
		super(c,componentPid);
	
		
	}

	public void initializeProperties() {
    serviceName = "PresenceDetection";
    location = "Office";
    
    }
	
	protected  boolean Implementation_presenceDetected(){
	    	
		 //Solicitar el proveedor de binding.
		 org.norlabex.bproviders.interfaces.PresenceDetector.Interface PD1=(org.norlabex.bproviders.interfaces.PresenceDetector.Interface)frameworkSearcher.getBProvider(org.norlabex.bproviders.interfaces.PresenceDetector.Interface.class.getName(),"BPPD1");
	    
		 // The provider turns a null sensor reply into false, so a missing reading arrives here as
		 // no presence.
		 boolean res = PD1.isPresenceDetected();
		 
		 System.out.println("\n\n\n\nCOMPO: "+res);
		 
		 return res;
	  }

}
