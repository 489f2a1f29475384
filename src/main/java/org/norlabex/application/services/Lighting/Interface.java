package org.norlabex.application.services.Lighting;

// Esta interface representa a la SERVICE DESCRIPTION
public interface Interface {

//Operaciones del servicio LIGHTING
      public void switchOn();

	    public void switchOff();

   	/**
   	 * Reports whether the light is currently on.
   	 */
   	public boolean isLighting();
        




}
