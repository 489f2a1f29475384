package org.norlabex.framework.WireHelper;

import java.util.HashMap;

import org.osgi.service.wireadmin.Producer;
import org.osgi.service.wireadmin.Wire;

/**
 * Clase Abstracta para implementar los Productor Generico.
 * Productor generico es la implementación para el producer visto en en otro bundle.
 * 
 */
public abstract class GenericProducer implements Producer {

	/**
	 * The constructor sets state to false and nothing in this class changes it. Only subclasses
	 * can change it afterwards.
	 */
	protected boolean state;
	private Wire[] wires;
	protected String driverId;

	/**
	 * Constructor de la clase.
	 * 
	 */
	public GenericProducer(String id) {
		state = false;
		wires = null;
		driverId = null;
		
		// Se pone el id del driver
		driverId = id;
	}

	/**
	 * Devuelve el estado del dispositivo.
	 * 
	 *  @return Devuelve el estado del dispositivo.
	 */
	public boolean currentState() {
		System.out.println("[GenericProducer](currentState): Driver: <"+this.getClass().getName()+">, ID: <"+ this.driverId+">");
		return state;
	}

	/**
	 * The wire argument is ignored, and every poll builds a new property map.
	 */
	public Object polled(Wire w) {
		return buildProps();
	}

	/**
	 * Wire Admin passes null when no wires remain. notifyWires then returns without sending
	 * anything.
	 */
	public void consumersConnected(Wire[] ws) {
		System.out.println("[GenericProducer](consumersConnected): Se conecta consumidores generic " +(ws == null ? 0 : ws.length) );
		wires = ws;
	}

	/**
	 * Método suministrador de los parámetros. Deberá ser invocado por
	 * métodos de los interfaces vistos desde el bundle principal del
	 * dispositivo, que es el que implementa el Productor Generico.
	 * 
	 * @return propiedades del Wire.
	 */
	protected abstract HashMap buildProps();

	/**
	 * Notificará a los consumidores, si los hubiera, ya conectados
	 * en la lista de objetos Wire.
	 * 
	 */
	protected void notifyWires() {
		// Wire Admin may replace the field while the loop runs
		Wire[] wires = this.wires;
		System.out.println("[GenericProducer](notifyWires): Entra");
		if (wires == null)
			return;
		
		System.out.println("[GenericProducer](notifyWires): Paso al bucle != null");
		for (int i=0; i < wires.length; i++){
			System.out.println("[GenericProducer](notifyWires): Estoy notificando");
			// buildProps runs once per wire, so each consumer gets its own freshly built map.
			wires[i].update(this.buildProps());
		}
	}
}
