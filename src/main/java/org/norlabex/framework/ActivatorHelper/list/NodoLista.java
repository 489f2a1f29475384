package org.norlabex.framework.ActivatorHelper.list;

/**
 * @file NodoLista.java
 * @TAD NodoLista 
 */
public class NodoLista {
	/**
	 * Data asociated to the node. A generis data type will be used so
	 * polymorphisim issues apply.
	 */
	Object dato;
	/**
	 * Next node in the list
	 */
	NodoLista sig;

	/**
	 * Constructor
	 * 
	 * @param x Object to encapsulate within the node
	 */
	public NodoLista(Object x) {

		// A null sig marks the last node. The list's header node is the one built with null data.
		dato = x; 
		sig = null;

	}

	/**
	 * Constructor
	 * @param x object to encapsulate within the node
	 * @param siguiente next node
	 */
	public NodoLista(Object x, NodoLista siguiente) {

		dato = x; 
		sig = siguiente;

	}
}
