package org.norlabex.framework.WireHelper;

public abstract class Trigger {
	
	//---------------------------------------------------------------------------
	// getConditions
	// Este método comprueba si la condición asociada a un trigger es cierta.
	
	/**
	 * Comprueba si la condición asociada al disparador es cierta.
	 * 
	 * @return
	 * 		true si la condición es cierta; false si no.
	 */
	protected abstract boolean getConditions();
	
	//---------------------------------------------------------------------------
	// doAction
	// Realiza la acción asociada a la condición de un disparado.
	
	/**
	 * Ejecuta la acción asociado al disparador.
	 */
	protected abstract void doAction();
	
	
	/**
	 * The action runs only when the condition holds at the moment of the call. Exceptions from
	 * either method propagate, and checkTriggers catches them.
	 */
	public void check(){
		if (getConditions()){
			System.out.println(" HACEMOS EL DO ACTION (CLASE TRIGGER)");
			doAction();
		}
	}
}
