package org.norlabex.framework.ActivatorHelper;

import java.util.HashMap;
import java.util.Properties;

import org.osgi.framework.Constants;
import org.osgi.service.wireadmin.Consumer;
import org.norlabex.framework.WireHelper.NorlaBexInteraction;

/**
 * InteractionEntities activator
 * <p>
 * As programmers will define interaction entities in derived classes will
 * register their interaction entities here and register them as OSGI services.
 */
public abstract class InteractionActivator extends FrameworkActivator {

	/**
	 * Interaction entity PID
	 */
	protected String interactionPID;

	protected NorlaBexInteraction instance;

	/**
	 * initialize must set interactionPID and instance first. This registration is done directly,
	 * not through servicesList, so it happens before registerServices publishes the bundle's other
	 * services.
	 */
	public void specificStart () {

		initialize();

		Properties props = new Properties();
		props.put("PERV-ML", "INTERACTION");
		props.put(Constants.SERVICE_PID, interactionPID);

		try {
			
			// The interaction consumes HashMaps
			props.put("wireadmin.consumer.flavors", new Class[]{HashMap.class});
			
			System.out.println("Se registra la interaccion como servicio");
			// Registered only as a Consumer, never as a Producer.
			context.registerService(Consumer.class.getName(), instance, props);

		} catch (Exception e) {
			System.out.println("Exception en la interaccion: " + e.getMessage());
		}
	}

	protected abstract void initialize ();

	/**
	 * Creates the wire between the producer with identifier producerPID and the
	 * interaction entity with identifier interactionPID
	 * 
	 * @param producerPID producer identifier
	 */
	protected void createInteractionLink (String producerPID) {

		System.out.println("createInteractionLink, interactionPID:  " + interactionPID + "producerPID: " + producerPID);

		// The interaction entity is always the consumer end of the wire.
		createWire(wa, producerPID, interactionPID);
	}

}
