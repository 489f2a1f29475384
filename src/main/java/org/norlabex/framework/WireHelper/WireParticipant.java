package org.norlabex.framework.WireHelper;

import java.util.HashMap;

import org.osgi.framework.BundleContext;
import org.osgi.service.wireadmin.Producer;
import org.osgi.service.wireadmin.Wire;

/**
 * La clase WireParticipant es una representación de las entidades de la
 * arquitectura NorlaBex que participan como productores.
 * Esta clase es diferente a NorlaBexInteraction porque permite hablar con otros 
 * productores y consumidores con una interfaz equivalente a la de wires.
 *
 */
public abstract class WireParticipant extends NorlaBexEntity implements Producer {
	
	/**
	 * Wires donde se es Consumidor.
	 */
	protected Wire[] wiresConsumer = null;
	
	/**
	 * Manejador de contexto.
	 */
	protected BundleContext context = null;
	
	/**
	 * PID del servicio del dispositivo. Atributo independiente a la
	 * NORLABEX si bien parece lógico que tenga un PID asociado.
	 * La principal razón es su necesidad para crear la relación en los Wire.
	 */
	protected String componentPID;

	/**
	 * Logger utilizado para avisar de errores.
	 */
	public Logger logger = null;

	/**
	 * Constructor de la clase.
	 * 
	 * @param c
	 *            El contexto de bundle, necesario para el FrameworkSearcher y el Logger.
	 */
	public WireParticipant(BundleContext c){
		// super(c) runs first, so frameworkSearcher and listaTriggers exist before the logger is
		// created.
		super(c);
		context = c;
		// The logger exists before NorlaBexComponent's hooks run, so getSTDState and the hooks can
		// log errors.
		logger = new Logger(c);
	}


	public void consumersConnected(Wire[] ws) {
		System.out.print("funciona consumers conected"+(ws == null ? 0 : ws.length));
		// null is stored as given, and notifyConsumers then sends nothing.
		wiresConsumer = ws;

		System.out.println("Consumidores conectado:" + (this.wiresConsumer == null ? 0 : this.wiresConsumer.length));
	}


	/**
	 * Polling consumers always receive null, because this class only pushes updates through
	 * notifyConsumers.
	 */
	public Object polled(Wire w){
		return null;
	}

	/**
	 * Notifica a los consumidores, si los hubiera, ya conectados en la lista de
	 * objetos Wire.
	 * 
	 */
	protected void notifyConsumers() {
		if (wiresConsumer == null)
			return;

		System.out.println("+*+*+*+*+*WireParticipant: notifico a los consumers."
				+ Integer.toString(this.wiresConsumer.length) + "-"
				+ this.getClass().getName());
		// The self-skip test compares each wire's consumer PID with componentPID. If componentPID
		// is null, no wire matches and every consumer is notified.
		for (int i = 0; i < wiresConsumer.length; i++) {
			System.out.println(".-.-.-.-. "
					+ this.wiresConsumer[i].getProperties()
							.get("service.pid"));
			System.out.println(this.wiresConsumer[i].getProperties().get(
					"NorlaBex_Location"));
			// Si el pid de quien recibe el update es el pid del que lo envia no se notifica
			if (!this.wiresConsumer[i].getProperties().get(
					"wireadmin.consumer.pid").equals(componentPID)) {
					// The update carries an empty map as a signal only. Receivers extending
					// NorlaBexEntity ignore the value and rerun manageUpdate.
					HashMap h = new HashMap();
					this.wiresConsumer[i].update(h);
					this.wiresConsumer[i]
							.getProperties().get("wireadmin.producer.pid");
					System.out.println("productor del wire  "
							+ this.wiresConsumer[i].getProperties()
									.get("wireadmin.producer.pid"));
					System.out.println("consumidor del wire "
							+ this.wiresConsumer[i].getProperties()
									.get("wireadmin.consumer.pid"));
			}
		}
	}
	
	/**
	 * Notifica a los productores.
	 * 
	 * HAY QUE MONTARLO
	 * 
	 */
	protected void notifyProducers(){
		
	}
}
