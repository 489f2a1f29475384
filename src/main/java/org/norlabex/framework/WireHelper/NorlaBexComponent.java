package org.norlabex.framework.WireHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Random;
import java.util.TreeMap;

import org.osgi.framework.BundleContext;

/**
 * Clase Abstracta que representa un componente de la arquitectura NorlaBex.
 *
 */
public abstract class NorlaBexComponent extends WireParticipant {
	
	/**
	 * serviceName and location must be assigned by the subclass hooks before the constructor
	 * copies them into properties; otherwise null values are stored.
	 */
	protected String serviceName;
	protected String kindOfService;
	protected String location;
	protected HashMap operationsAndArguments;
	protected HashMap properties;
	protected HashMap STD;
	private boolean enableNotifications;
	protected TreeMap state;
	
	/**
	 * Estado actual del dispositivo.
	 */
	protected String STDState;
	
	/**
	 * Constructor de la clase NorlaBexComponent.
	 * 
	 * @param c
	 * 		Contexto del bundle que ejecuta el paquete heredero de esta clase.
	 * @param nComponentPID
	 * 		Puntero al servicio de las propiedades del dispositivo.
	 */
	public NorlaBexComponent(BundleContext c, String nComponentPID) {
		// super(c) creates the logger, the trigger list and the searcher, so the hooks below can
		// already log and register triggers.
		super(c);
		
		// The maps are created before any hook runs. Subclass field initializers have not run yet
		// while this constructor calls the abstract methods, so hooks must fill these maps.
		operationsAndArguments = new HashMap();
		properties = new HashMap();
		STD = new HashMap();
		// state stays an empty map until the constructor's last step replaces it with getState().
		// changeState compares against it, so it must not be null.
		state = new TreeMap();
		// Notifications start enabled. Subclasses can switch them off with disableNotificacions.
		enableNotifications();
		// componentPID is set before the hooks run so they can use it. notifyConsumers needs it
		// for the self-skip test.
		componentPID = nComponentPID;
		
		// Inicializamos las propiedades del dispositivo.
		initializeProperties();
		
		// Indicamos el tipo de servicio.
		setKindOfService();
		
		// Indicamos el estado inicial del DTE.
		setInitialSTDState();
		
		// Inicializamos el DTE.
		initializeSTD();
		
		// Actualizamos las propiedades con las propiedades obtenidas
		properties.put("serviceName", serviceName);
		properties.put("location", location);
		properties.put("kindOfService", kindOfService);
		
		// Se inicializan las operaciones que dispone el dispositivo
		initializeOperationsAndArguments();

		// Comprueba el estado
		System.out.println("[NorlaBexComponent](constructor) Acabo de update previous");
		// Triggers are checked once, before the persistent variables are set and before the state
		// snapshot is taken. That snapshot becomes the baseline for the first changeState
		// comparison.
		checkTriggers();
		
		// Inicializamos las variables persistentes del DTE.
		setInitializePersitentVariables();
		
		// Obtenemos el estado inicial del dispositivo.
		state = getState();
	}
	//---------------------------------------------------------------------------
	// InitializeProperties
	// Inicializa la propiedad properties con las disponibles para el dispositivo
	// concreto. Se debe heredar de NorlaBexComponent.
	
	/**
	 * Inicializa las propiedades properties con las disponibles para el
	 * dispositivo concreto. Se debe heredar de NorlaBexComponent.
	 */
	protected abstract void initializeProperties();
	
	/**
	 * Asigna el tipo de servicio del cual dispone el dispositivo.
	 */
	protected abstract void setKindOfService();
	
	//---------------------------------------------------------------------------
	// setInitialSTDState
	// Asigna el estado inicial del DTE
	
	/**
	 * Asigna el estado inicial del DTE.
	 */
	protected abstract void setInitialSTDState();

	//---------------------------------------------------------------------------
	// setInitializePersitentVariables
	// inicializa las variables persistentes del DTE.
	/**
	 * Inicializa las variables persistentes del DTE.
	 */
	protected abstract void setInitializePersitentVariables();

	//---------------------------------------------------------------------------
	// InitializateSTD
	// Inicializa el DTE
	/**
	 * Inicializa el DTE.
	 */
	protected abstract void initializeSTD();
	
	/*****************************************************************************
	 * NOTIFICACIONES																*
	 ****************************************************************************/
	
	/**
	 * Activa las notificaciones.
	 */
	protected void enableNotifications(){
		enableNotifications = true;
	}
	
	/**
	 * Desactiva las notificaciones.
	 */
	protected void disableNotificacions(){
		enableNotifications = false;
	}
	
	/*****************************************************************************
	 * ESTADO DEL DISPOSITIVO														*
	 ****************************************************************************/
	
	/**
	 * Solicita al dispositivo su estado. Si ha cambiado con respecto al estado
	 * anterior, se actualiza.
	 * 
	 * @return
	 * 		true si ha cambiado; false si no.
	 */
	protected boolean changeState(){
		// TreeMap equality compares entries by content, so a new map with the same keys and values
		// counts as unchanged.
		TreeMap newState = getState();
		if (state.equals(newState))
			return false;
		
		state = newState;
		return true;
	}
	
	/**
	 * Solcita al dispositivo su estado.
	 * 
	 * @return
	 * 		TreeMap con el estado del dispositivo.
	 */
	abstract public TreeMap getState();
	
	/**
	 * Solicita las propiedades del dispositivo.
	 * 
	 * @return
	 * 		HashMap con las propiedades del dispositivo.
	 */
	public HashMap getProperties(){
		// Returns the live map, not a copy, so changes made by callers are seen by the component.
		return this.properties;
	}
	
	
	
	/*****************************************************************************
	 * MANAGE UPDATE																*
	 * Se ha cambiado algo, tanto en el estado como en las propiedades.			*
	 ****************************************************************************/
	public void manageUpdate(){
		System.out.println("[NorlaBexComponent](manageUpdate): Se puede notificar? "+this.enableNotifications);
		// With notifications off, nothing runs: neither the triggers nor the consumer
		// notification.
		if (this.enableNotifications){
			// Comprobamos los triggers
			this.checkTriggers();
			System.out.println("[NorlaBexComponent](manageUpdate): Despues de checktriggers");
			// Consumers are notified only when getState differs from the last snapshot. The
			// comparison happens after the triggers ran, so changes made by trigger actions count
			// in this round.
			System.out.println("[NorlaBexComponent](manageUpdate): Cantidad de consumidores: " + (this.wiresConsumer == null ? 0 : this.wiresConsumer.length)+"de: "+this.serviceName+"\n\n");
			// El estado ha cambiado
			if (this.changeState()){
				// Notificar a quien corresponda
				this.notifyConsumers();
			}
			System.out.println("[NorlaBexComponent](manageUpdate): Despues de notifyConsumers");
			System.out.println("[NorlaBexComponent](manageUpdate): Acabo de update previous");
		}
	}
	
	/*****************************************************************************
	 * GETTERS DE SERVICENAME, KINDOFSERVICE, LOCATION Y STATE						*
	 ****************************************************************************/
	/**
	 * Solicita la ubicación del dispositivo.
	 * 
	 * @return
	 * 		Ubicación del dispositivo.
	 */
	public String getLocation(){
		return location;
	}
	
	/**
	 * Solicita el tipo de servicio del dispositivo.
	 * 
	 * @return
	 * 		Tipo de servicio del dispositivo.
	 */
	public String getKindOfService(){
		return kindOfService;
	}
	
	/**
	 * Solicita el nombre del servicio del dispositivo.
	 * 
	 * @return
	 * 		Nombre del servicio del dispositivo.
	 */
	public String getServiceName(){
		return serviceName;
	}
	
	/**
	 * Solicita el estado del dispositivo.
	 * 
	 * @return
	 * 		Estado del dispositivo.
	 */
	public String getSTDState(){
		// The result is not stored here; enabledOperations assigns it to STDState. The current
		// state wins while it still holds, and only otherwise is every state in STD tested.
		State STDStateInstance;
		if (STDState != null){
			System.out.println("[NorlaBexComponent](getSTDState): Estamos en el estado "+STDState);
			STDStateInstance = (State) STD.get(STDState);
			ArrayList validSTDState = new ArrayList();

			// Comprobamos si se sigue satisfaciendo el mismo estado
			if (STDStateInstance.satisfy())
				return STDState;

			// Recalculamos el estado en el dte.
			Iterator it = STD.values().iterator();
			State aux;
			// Obtenemos todos los estados que satisface actualmente
			while (it.hasNext()) {
				aux = (State) it.next();
				if (aux.satisfy()){
					System.out.println("[NorlaBexComponent](getSTDState): Este estado se satisface "+aux.getName());
					validSTDState.add(aux);
				}
			}

			// según el número de estados que se satisfagan se actua
			switch(validSTDState.size()){
				// Returns null and logs an error.
				case 0: // no se satisface ninguno. Es un fallo en el DTE
					logger.errorLog("NorlaBexComponent](getSTDState): Estado inconsistente: no se satisface ninguna de las formulas del DTE");
					//TODO: Informar de algun alguna forma.
					return null;
				case 1: // Sólo se satisface uno de los estados posibles.
					return ((State)validSTDState.get(0)).getName();
				// With three matching states, nextInt(3) picks index 0, 1 or 2, so repeated calls
				// may name different states.
				default: // Se satisfacen más de uno. Se coge uno aleatoriamente.
					Random r = new Random();
					return ((State)validSTDState.get(r.nextInt(validSTDState.size()))).getName();

			}
		} else {
			// If setInitialSTDState left STDState null, no recalculation is attempted and null is
			// returned.
			logger.errorLog("NorlaBexComponent](getSTDState): Se ha intentado recalcular el estado del DTE sin disponer de un estado inicial");
			return null;
		}
	}
	
	/*****************************************************************************
	 * GETTERS DE OPERATIONS Y ARGUMENTS											*
	 ****************************************************************************/
	/**
	 * Inicializa operationsAndArguments con los parámetros de las 
	 * operaciones disponibles para el dispositivo concreto. Se debe
	 * heredar de NorlaBexComponent.
	 */
	protected abstract void initializeOperationsAndArguments();
	
	/**
	 * Devuelve los parámetros de las operaciones disponibles en un estado
	 * concreto del dispositivo.
	 * 
	 * @return
	 * 		HashMap con las operaciones disponibles en un estado.
	 */
	public HashMap enabledOperations(){
		// Comprobamos el estado actual en el que se encuentra el dispositivo. If no state of the
		// STD is satisfied, no operation is enabled and the last state is kept.
		String satisfiedState = getSTDState();
		if (satisfiedState == null)
			return new HashMap();
		STDState = satisfiedState;
		State STDStateInstance = (State) STD.get(STDState);
		String[] enabledOperations = STDStateInstance.getOperations();
		// Operations with no entry in operationsAndArguments are left out. Each call returns a new
		// map.
		HashMap enabledOperationsInformation = new HashMap();
		
		// Montamos un hashmap seleccionado de todas las decripciones
		for (int i=0; i<enabledOperations.length;i++)
			if (this.operationsAndArguments.get(enabledOperations[i]) != null) 
				enabledOperationsInformation.put(enabledOperations[i], operationsAndArguments.get(enabledOperations[i]));
		
		// devolvemos el resultado
		return enabledOperationsInformation;
	}
	
	//---------------------------------------------------------------------------
	// updateSTDStates
	// Actualiza el estado del dispositivo en el DTE
	public void updateSTDState(String operation, HashMap parameters){
		System.out.println("[NorlaBexComponent](updateSTDState): Estado en el que estoy "+STDState);
		// STDState must name a key in STD. If no guarded transition matches, the same state name
		// comes back and STDState does not change.
		State STDStateInstance = (State) STD.get(STDState);
		STDState = STDStateInstance.getTransitedState(operation, parameters);
		System.out.println("[NorlaBexComponent](updateSTDState): operation: "+ operation +" Estado al que cambia "+STDState);
	}
}
