package org.norlabex.framework.WireHelper;

import org.osgi.framework.BundleContext;
import org.osgi.service.wireadmin.Consumer;
import org.osgi.service.wireadmin.Wire;
import org.norlabex.framework.ActivatorHelper.list.ListaConPIEnlazada;

/**
 * La clase NorlaBexEntity es una representación de las entidades de la
 * arquitectura NorlaBex.
 *
 */
public abstract class NorlaBexEntity implements Consumer {
	
	/**
	 * Interfaz para suscribir a los productores. Contiene métodos para buscar
	 * objetos en el framework de interés para el dispositivo.
	 */
	public FrameworkSearcher frameworkSearcher;
	
	/**
	 * Wire para los productores.
	 */
	protected Wire[] wiresProducer = null;
	
	/**
	 * Lista de disparadores.
	 */
	protected ListaConPIEnlazada listaTriggers = null;
	
	/**
	 * Constructor. Inicializa la clase.
	 * 
	 * @param c
	 *            contexto del bundle que hereda
	 */
	public NorlaBexEntity(BundleContext c){
		// Both are ready before any subclass constructor body runs, so hooks called from
		// NorlaBexComponent's constructor can use them.
		frameworkSearcher = new FrameworkSearcher(c);
		listaTriggers = new ListaConPIEnlazada();
	}
	//---------------------------------------------------------------------------
	// CheckTriggers.
	// Este método comprueba todos los triggers existentes en la lista y ejecut
	// la acción relacionada si se satisface la condición fijada en el trigger.
	
	/**
	 * Comprueba todos los disparadores existentes y ejecuta la acción asociada
	 * a la satisfación de la condición en el disparador concreto.
	 * 
	 */
	public void checkTriggers(){
		System.out.println("[NorlaBexEntity](checkTriggers): Entra");
		// Each call restarts at the head of the list, so every trigger is checked once per call,
		// in list order.
		listaTriggers.inicio();
		Trigger aux;
		System.out.println("[NorlaBexEntity](checkTriggers): Entra en el while");
		while(!listaTriggers.esFin()){
			System.out.println("[NorlaBexEntity](checkTriggers): Dentro del while");
			try {
				aux = (Trigger)listaTriggers.recuperar();
				// An exception from one trigger is printed and the loop moves on, so later
				// triggers are still checked.
				try {
					aux.check();
				} catch (Exception e) {
					System.out.println("[NorlaBexEntity](checkTriggers): La comprobacion del trigger ha dado una excepcion");
					System.out.println(e.getMessage());
				}
				System.out.println("[NorlaBexEntity](checkTriggers): Hago siguiente");
				listaTriggers.siguiente();
			} catch (Exception e) {
				// Recuperar ha tirado una excepción.
				System.out.println(e.getMessage());
			}
		}
		System.out.println("[NorlaBexEntity](checkTriggers): Salgo del while");
	}
	
	/*****************************************************************************
	 * CODIGO AUXILIAR PARA IMPLEMENTAR DATA EXCHANGE							*
	 ****************************************************************************/
	public void updated(Wire w, Object value) {
		// The wire and the value are both ignored, so any update on any producer wire leads to a
		// full manageUpdate. WireParticipant sends only an empty map for this reason.
		System.out.println("[NorlaBexEntity](updated): Entra. Vamos a manageUpdate.");
		manageUpdate();
	}

	/**
	 * Gestiona una actualización recibida por un wire. Según la
	 * implementación, se comprueban los disparadores y se notifica a los
	 * consumidores, si los hubiera, de las modificaciones.
	 * 
	 */
	public abstract void manageUpdate();
	
	public void producersConnected(Wire[] ws) {
		System.out.print("[NorlaBexEntity](producersConnected): Hemos recibido a ");
		System.out.println();
		// The array is kept as given and may be null when no producers are connected.
		wiresProducer = ws;

	}
}
