package org.norlabex.framework.ActivatorHelper.list;

/**
 * @file ListaConPI.java
 * @TAD ListaConPI (List)
 */

public interface ListaConPI {
	
	/**
	 * Operation: Insertar
	 */
	public void insertar(Object x);
	/**
	 * Operation: Borrar
	 */
	public void borrar()
			throws DesbordamientoInferior;
	/**
	 * Operation: Recuperar
	 */
	public Object recuperar() throws PosicionIncorrecta; 
	/**
	 * Operation: EsVacia
	 */
	public boolean esVacia();
	/**
	 * Operation: Inicio
	 */
	public void inicio();
	/**
	 * Operation: Fin
	 */
	public void fin();
	/**
	 * Operation: Siguiente
	 */
	public void siguiente() throws PosicionIncorrecta; 
	/**
	 * Operation: EsFin
	 */
	public boolean esFin();

}
