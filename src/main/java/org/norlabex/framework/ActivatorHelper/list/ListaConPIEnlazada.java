package org.norlabex.framework.ActivatorHelper.list;

/**
 * This class implements a basic list to store services informations in Java
 * 
 */
public class ListaConPIEnlazada implements ListaConPI {

	/**
	 * First node
	 */
	private NodoLista pri;

	/**
	 * Pointer to current node
	 */
	private NodoLista ant;

	/**
	 * Last node
	 */
	private NodoLista fin;

	/**
	 * Constructor
	 */
	public ListaConPIEnlazada () {
		// A header node with null data always stays first. The cursor ant points to the node
		// before the current element, so ant == fin means there is no current element.
		NodoLista lista = new NodoLista(null);
		this.ant = lista;
		this.fin = lista;
		this.pri = lista;
	}

	/**
	 * Insert a new node in the list
	 * 
	 * @param x
	 *            node to insert
	 */
	public void insertar (Object x) {
		NodoLista nuevo = new NodoLista(x);
		// The new node goes after the cursor node, and the cursor then moves onto it. Inserting A
		// and then B into an empty list therefore gives A, B.
		nuevo.sig = ant.sig;
		ant.sig = nuevo;
		if (ant == fin) {
			fin = ant.sig;
		}
		ant = ant.sig;
	}

	/**
	 * Remove the element in the current position
	 * 
	 * @throws DesbordamientoInferior
	 */
	public void borrar () throws DesbordamientoInferior {
		if (ant == fin) {
			throw new DesbordamientoInferior("Borrar");
		}
		// Removing the last element moves fin back to the cursor node.
		if (ant.sig == fin) {
			fin = ant;
		}
		ant.sig = ant.sig.sig;
	}

	/**
	 * Recover the element in the current position
	 * 
	 * @return desired element
	 * @throws PosicionIncorrecta
	 */
	public Object recuperar () throws PosicionIncorrecta {
		if (ant == fin) {
			throw new PosicionIncorrecta("Recuperar");
		}
		return (ant.sig.dato);
	}

	/**
	 * Test the empty condition
	 * 
	 * @return true if empty, false if not
	 */
	public boolean esVacia () {
		// The list is empty when only the header node remains.
		if (pri == fin) {
			return true;
		}
		return false;
	}

	/**
	 * Move to the beginning of the list
	 */
	public void inicio () {
		ant = pri;
	}

	/**
	 * Move to the end of the list
	 */
	public void fin () {
		ant = fin;
	}

	/**
	 * Move to the next node in the list
	 * 
	 * @throws PosicionIncorrecta
	 */
	public void siguiente () throws PosicionIncorrecta {
		if (ant == fin) {
			throw new PosicionIncorrecta("Siguiente");
		}
		ant = ant.sig;
	}

	/**
	 * Test end
	 * 
	 * @return true if last node in the list, false if not
	 */
	public boolean esFin () {
		if (ant == fin) {
			return true;
		}
		return false;
	}

	/**
	 * Method to put the list as text to use with GUI
	 * 
	 * @return a String with the list content
	 */
	public String toString () {
		// Starts after the header node, which holds no element.
		NodoLista aux = pri.sig;
		String s = new String();
		while (aux != null) {
			s = s + " " + aux.dato.toString();
			aux = aux.sig;
		}
		return (s);
	}
}
