/*
 * Rule that turns the light off. Its condition asks the LightingByPresence service whether it is
 * enabled and the PresenceDetection service whether no one is present. Its action calls switchOff
 * on the Lighting service. All three services are found through the owning component's
 * frameworkSearcher.
 */
package org.norlabex.application.components.LightingByPresence;

import org.norlabex.framework.WireHelper.Trigger;

public class Trigger2 extends Trigger{

	private Component concreteComponent;
	
	public Trigger2(Component newComponent){
		concreteComponent = newComponent;
	}
	
	/**
	 * If the service is enabled and no presence is detected, the result is true. If presence is
	 * detected or the service is disabled, the result is false; when disabled, && skips the
	 * detector query.
	 */
	protected  boolean getConditions(){
		System.out.println("\n\nESTOY EN TRIGGER 2: SI NO SE DETECTA PRESENCIA Y EL SERVICIO ESTA HABILITADO ==> SE APAGA LA LUZ\n\n");
		
		 org.norlabex.application.services.PresenceDetection.Interface PD=(org.norlabex.application.services.PresenceDetection.Interface)concreteComponent.
		                                                                 frameworkSearcher.getComponent(org.norlabex.application.services.PresenceDetection.Interface.class.getName(),"PresenceDetection");
	
         org.norlabex.application.services.LightingByPresence.Interface LBP=(org.norlabex.application.services.LightingByPresence.Interface)concreteComponent.
			                                                                                          frameworkSearcher.getComponent(org.norlabex.application.services.LightingByPresence.Interface.class.getName(),"LightingByPresence");
        
		// Se cumple si el servicio está habilitado y no se detecta presencia.
		if (LBP.isEnabled() && !PD.presenceDetected()) return true;
		else return false;
	}
	
	/**
	 * The Lighting service's switchOff moves its state machine from On to Off and notifies
	 * consumers if the state changed.
	 */
	protected  void doAction(){ 
		//SE APAGA LA LUZ.
		
		org.norlabex.application.services.Lighting.Interface meva = (org.norlabex.application.services.Lighting.Interface) concreteComponent.frameworkSearcher.getComponent(org.norlabex.application.services.Lighting.Interface.class.getName(),"Lighting");
		meva.switchOff(); // Apaga la luz
	}
}
