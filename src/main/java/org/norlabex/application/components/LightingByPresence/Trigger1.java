/*
 * Rule that turns the light on. Its condition asks the LightingByPresence service whether it is
 * enabled and the PresenceDetection service whether someone is present. Its action calls switchOn
 * on the Lighting service. All three services are found through the owning component's
 * frameworkSearcher.
 */
package org.norlabex.application.components.LightingByPresence;

import org.norlabex.framework.WireHelper.Trigger;

public class Trigger1 extends Trigger {
	private Component concreteComponent;
	
	public Trigger1(Component newComponent){
		concreteComponent = newComponent;
	}
	
	/**
	 * Both services are looked up again on each check. If the service is enabled and presence is
	 * detected, the result is true. If it is disabled, the result is false and the detector is
	 * never asked, because && stops at the first false.
	 */
	protected  boolean getConditions(){
		System.out.println("\n\nESTOY EN TRIGGER 1: SI SE DETECTA PRESENCIA Y EL SERVICIO ESTA HABILITADO ==> SE ENCIENDE LA LUZ\n\n");
		
		 org.norlabex.application.services.PresenceDetection.Interface PD=(org.norlabex.application.services.PresenceDetection.Interface)concreteComponent.
		                                                                 frameworkSearcher.getComponent(org.norlabex.application.services.PresenceDetection.Interface.class.getName(),"PresenceDetection");
	
         org.norlabex.application.services.LightingByPresence.Interface LBP=(org.norlabex.application.services.LightingByPresence.Interface)concreteComponent.
			                                                                                          frameworkSearcher.getComponent(org.norlabex.application.services.LightingByPresence.Interface.class.getName(),"LightingByPresence");
        
		// Se cumple si el servicio está habilitado y se detecta presencia.
		if (LBP.isEnabled() && PD.presenceDetected()) return true;
		else return false;
		
	}
	
	/**
	 * The Lighting service's switchOn moves its state machine from Off to On and notifies
	 * consumers if the state changed.
	 */
	protected  void doAction(){ 
		
		org.norlabex.application.services.Lighting.Interface meva = (org.norlabex.application.services.Lighting.Interface) concreteComponent.frameworkSearcher.getComponent(org.norlabex.application.services.Lighting.Interface.class.getName(),"Lighting");
		meva.switchOn(); // Enciende la luz
		
	}
}
