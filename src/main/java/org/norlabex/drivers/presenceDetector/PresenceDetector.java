/*
 * Holds one detector's presence flag and publishes it over WireAdmin as a map under the key
 * "presence". The activator writes the public presence field and calls notifyConsumers, which
 * sends the map from polled down every consumer wire. A value arriving on a producer wire only
 * triggers the same push. Construction looks up the DataLink service and opens it.
 */
package org.norlabex.drivers.presenceDetector;

import java.util.HashMap;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.osgi.service.wireadmin.Consumer;
import org.osgi.service.wireadmin.Producer;
import org.osgi.service.wireadmin.Wire;
import org.norlabex.bproviders.interfaces.PresenceDetector.Interface;

import unnamed.DataLink;

public class PresenceDetector implements Interface,Consumer,Producer {

	private BundleContext context;
	DataLink dataLink;
	
	
	public boolean presence;
	private boolean enable;
	
	
	protected Wire[] wiresConsumer;
	protected Wire[] wiresProducer;

	protected void notifyConsumers() {
		// Before any consumer wires are connected there is nothing to push to, so the update is
		// dropped.
		if (wiresConsumer == null)
			return;
		for (int i = 0; i < wiresConsumer.length; i++)
			wiresConsumer[i].update(polled(wiresConsumer[i]));
	}

	public void consumersConnected(Wire[] ws) {
		wiresConsumer = ws;
	}

	public Object polled(Wire w) {
		HashMap value = new HashMap();
		value.put("presence", Boolean.valueOf(presence));
		return value;
	}


	/**
	 * Presence Detector Constructor
	 * 
	 * @param bc - Driver bundle context
	 * @param presence - Presence state (Presence detected/No presence detected)
	 */ 
	public PresenceDetector  (BundleContext bc,boolean presence){
		this.context = bc;
		this.presence = presence;
		this.enable = true;
		// Construction needs a registered DataLink, since connect calls open on the service looked
		// up here.
		dataLink = ObtenerDataLink(bc);
		connect();
	}

	private DataLink ObtenerDataLink(BundleContext bcont) {
		ServiceReference ref = bcont.getServiceReference(DataLink.class.getName());
		return ref == null ? null : (DataLink) bcont.getService(ref);
	}

	public void connect(){		
		dataLink.open();
	}


	public void producersConnected(Wire[] wp) {
		wiresProducer = wp;
	}

	
	public void updated(Wire wire, Object value) {
		notifyConsumers();
	}


	public boolean isPresenceDetected() {
		return presence;
	}

}
