package org.norlabex.drivers.presenceDetector;

import org.osgi.framework.BundleContext;
import org.osgi.service.wireadmin.Consumer;
import org.osgi.service.wireadmin.Producer;
import org.osgi.service.wireadmin.Wire;
import org.norlabex.bproviders.interfaces.PresenceDetector.Interface;

import unnamed.DataLink;

/**
 * Exposes the detector through the bproviders interface and, at the same time, as both a Wire
 * Admin consumer and a producer.
 */
public class PresenceDetector implements Interface,Consumer,Producer {

	private BundleContext context;
	DataLink dataLink;
	
	
	/**
	 * The current presence state. It is public and is set from the constructor argument.
	 */
	public boolean presence;
	private boolean enable;
	
	
	/**
	 * The wires seen in the last producersConnected and consumersConnected callbacks.
	 */
	protected Wire[] wiresConsumer;
	protected Wire[] wiresProducer;

	protected void notifyConsumers() {
		throw new Error("Unresolved compilation problem: \n");
	}

	public void consumersConnected(Wire[] ws) {
		throw new Error("Unresolved compilation problem: \n");
	}

	public Object polled(Wire w) {
		throw new Error("Unresolved compilation problem: \n");
	}


	/**
	 * Presence Detector Constructor
	 * 
	 * @param bc - Driver bundle context
	 * @param presence - Presence state (Presence detected/No presence detected)
	 */ 
	public PresenceDetector  (BundleContext bc,boolean presence){
		throw new Error("Unresolved compilation problems: \n\tThe import com.prosyst cannot be resolved\n\tThe import com.prosyst cannot be resolved\n\tThe import com.prosyst cannot be resolved\n\tDataLink cannot be resolved to a type\n\tDataLink cannot be resolved to a type\n\tThe method ObtenerDataLink(BundleContext) from the type PresenceDetector refers to the missing type DataLink\n\tDataLink cannot be resolved to a type\n\tDataLink cannot be resolved\n\tDataLink cannot be resolved to a type\n\tDataLink cannot be resolved to a type\n\tDataLink cannot be resolved to a type\n\tDataLink cannot be resolved to a type\n");
	}

	private DataLink ObtenerDataLink(BundleContext bcont) {
		throw new Error("Unresolved compilation problems: \n\tDataLink cannot be resolved to a type\n\tDataLink cannot be resolved\n\tDataLink cannot be resolved to a type\n\tDataLink cannot be resolved to a type\n");
	}

	/**
	 * Opens the link to the device through the stored data link.
	 */
	public void connect(){		
		throw new Error("Unresolved compilation problems: \n\tDataLink cannot be resolved to a type\n\tDataLink cannot be resolved to a type\n");
	}


	public void producersConnected(Wire[] wp) {
		throw new Error("Unresolved compilation problem: \n");
	}

	
	public void updated(Wire wire, Object value) {
		throw new Error("Unresolved compilation problem: \n");
	}


	public boolean isPresenceDetected() {
		throw new Error("Unresolved compilation problem: \n");
	}

}
