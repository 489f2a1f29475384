package org.norlabex.framework.WireHelper;

import java.util.HashMap;
import java.util.Iterator;

/* TODO: Este estado tiene que ser una máquina de estados como tal, con estados y transiciones
 * que contengan el nombre del estado, condición para salir de él, código ejecutable para salir,
 * condicion para entrar en él y codigo ejecutable para entra
 */
public abstract class State {
	protected String name;
	
	/**
	 * Maps an operation name to an array of DestinationTransition. The order of the array decides
	 * which destination wins.
	 */
	protected HashMap transitions = new HashMap();

	/**
	 * Método get sobre el nombre del estado.
	 * 
	 * @return
	 * 		nombre del estado.
	 */
	public String getName(){
		return name;
	}
	
	//---------------------------------------------------------------------------
	// Satisface
	/**
	 * Comprueba si actualmente el estado se estaría satisfaciendo.
	 * 
	 * @return
	 * 		true si se satsface; false si no.
	 */
	public abstract boolean satisfy();

	/**
	 * Método para solicitar las operaciones que se tienen disponibles en este estado.
	 * 
	 * @return
	 * 		String[] con las operaciones disponibles.
	 */
	public String[] getOperations() {
		// The array has one slot per operation. Its order follows the HashMap's key iteration, not
		// the order in which the operations were added.
		String[] operations = new String[transitions.size()];
		Iterator it = transitions.keySet().iterator();
		int i = 0;
		while (it.hasNext()){
			operations[i] = (String) it.next();
			i++;
		}
		
		return operations;
	}
	
	/**
	 * Solicita el estado al que irá el dispositivo tras la ejecución de la 
	 * operación indicada.
	 * 
	 * @param operation
	 * 			Nombre de la operación.
	 * @param parameters
	 * 			Parametros para determinar a donde se mueve el dispositivo.
	 * 			Es una opción para el caso donde se tiene más de una posible
	 * 			transición a varios estados para una misma operación. Con la
	 * 			pasasión de unos parámetros podremos determinar la transición.
	 * 
	 * @return
	 * 		String del siguiente estado; el propio estado si ninguna
	 * 		transición cumple su condición de guarda.
	 */
	public String getTransitedState(String operation, HashMap parameters){
		System.out.println("[State](getTransitedState): Entro, operation: "+operation);
		DestinationTransition[] possibleTransitions = (DestinationTransition[]) transitions.get(operation);
		// No transition for the operation: the device stays in this state.
		if (possibleTransitions == null || possibleTransitions.length == 0)
			return name;
		int i = 0;
		System.out.println("[State](getTransitedState): Vamos a -> "+possibleTransitions[0].finalState);
		// The first transition whose guard accepts the parameters wins, so earlier entries take
		// priority. With guards [false, true, true], index 1's finalState is returned.
		for (; i < possibleTransitions.length; i++){
			if (possibleTransitions[i].guardCondition(parameters))
				return possibleTransitions[i].finalState;
		}
		// No guard passed, so the device stays in this state.
		return name;
	}

	/**
	 * Clase abstracta para montar todos los destinos y método para validarlos.
	 */
	protected abstract class DestinationTransition{
		public String finalState = new String();
		public DestinationTransition(){}
		public DestinationTransition(State owner){}
		
		/**
		 * @param parameters
		 * 			Son los parametros de la operación.
		 * 
		 * @return
		 * 		Si el estado al que se desea transitar es correcto.
		 */
		public abstract boolean guardCondition(HashMap parameters);
	}

}
