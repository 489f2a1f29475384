/*
 * Checked exception that ListaConPIEnlazada.borrar throws when its cursor has no next node.
 */
package org.norlabex.framework.ActivatorHelper.list;

public class DesbordamientoInferior extends Exception {

	public DesbordamientoInferior(String s) {

		super(s);

	}

}
