package org.norlabex.framework.WireHelper;

import org.osgi.framework.BundleContext;

/**
 * Clase abstracta que representa una interacción dentro de la arquitectura. 
 *
 */
public abstract class NorlaBexInteraction extends NorlaBexEntity {

	/**
	 * Constructor.
	 * 
	 * @param c
	 *            c es un BundleContext obtenido del BundleActivator
	 */
	public NorlaBexInteraction(BundleContext c) {
		super(c);
	}
	
	/**
	 * Unlike NorlaBexComponent, this runs no triggers and compares no state. Every update evaluates
	 * the condition and runs the actions each time it holds, so the same actions can repeat on
	 * consecutive updates.
	 */
	public void manageUpdate(){
		System.out.println("\n\nManageUpdate de NorlaBexInteraction");
		if (this.checkCondition()){
			this.doActions();
		}
	}

	//---------------------------------------------------------------------------
	// checkCondition
	// Este método comprueba que la condición para realizar las acciones de la
	// interacción se ha satisfecho.
	
	/**
	 * Comprueba que la condición se cumple.
	 * 
	 * @return
	 * 		true si la condición se cumple; false en otro caso.
	 */
	public abstract boolean checkCondition();
	
	//---------------------------------------------------------------------------
	// doActions
	// Este evento se produce cuando se satisface la condición para hacer las
	// diferentes acciones de la interacción.
	
	/**
	 * Realiza las acciones asociadad a la interación.
	 */
	public abstract void doActions();
}
