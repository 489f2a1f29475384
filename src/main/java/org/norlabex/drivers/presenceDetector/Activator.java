/*
 * Driver bundle exposing one presence detector, with pid PDEIB1, as a provider service and as a
 * WireAdmin producer and consumer of HashMap values. start fetches the DataLink and WireAdmin
 * services and builds the detector in the no-presence state. It then subscribes an event handler
 * to data link events addressed to ADDRESS. Each event updates the detector and pushes the value
 * to wired consumers, but only when the reported presence differs from the last one. stop removes
 * both registrations and releases the DataLink.
 */
package org.norlabex.drivers.presenceDetector;

import java.util.HashMap;
import java.util.Hashtable;

import org.norlabex.bproviders.interfaces.PresenceDetector.Interface;
import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.osgi.framework.ServiceRegistration;
import org.osgi.service.event.Event;
import org.osgi.service.event.EventConstants;
import org.osgi.service.event.EventHandler;
import org.osgi.service.wireadmin.Consumer;
import org.osgi.service.wireadmin.Producer;
import org.osgi.service.wireadmin.WireAdmin;

import unnamed.DataLink;

public class Activator implements BundleActivator {
	//Bundle context
	private BundleContext bc;

	
	//Data Link Service
	private ServiceReference dataLinkRef;
	private DataLink dataLink;

	private PresenceDetector PDetectorEIB;

	//Wire admin
	private WireAdmin wa;
	
	private ServiceRegistration eventHandlerReg;

	//Global boolean variable to store the current state
	private boolean presence;

	private ServiceRegistration PDetectorReg;

	//Group address of the presence detector
	private static final String ADDRESS = "2/1/3";

	public Activator() {
	}


	public void start(BundleContext bc)throws Exception {
		this.bc = bc;
		dataLinkRef = bc.getServiceReference(DataLink.class.getName());
		dataLink = (DataLink) bc.getService(dataLinkRef);
		wa = (WireAdmin) bc.getService(bc.getServiceReference(WireAdmin.class.getName()));

		// This copy holds the last value the handler saw and is compared against each incoming
		// frame; it starts false, matching the detector.
		presence = false;
		PDetectorEIB = new PresenceDetector(bc, presence);
		Hashtable props = new Hashtable();
		props.put("service.pid", "PDEIB1");
		props.put("wireadmin.producer.flavors", new Class[]{HashMap.class});
		props.put("wireadmin.consumer.flavors", new Class[]{HashMap.class});
		PDetectorReg = bc.registerService(new String[]{Interface.class.getName(), Consumer.class.getName(), Producer.class.getName()}, PDetectorEIB, props);

		// The KNX frames of the detector's group address reach it as data link events
		Hashtable handlerProps = new Hashtable();
		handlerProps.put(EventConstants.EVENT_TOPIC, DataLink.TOPIC);
		handlerProps.put(EventConstants.EVENT_FILTER, "(" + DataLink.DESTINATION + "=" + ADDRESS + ")");
		eventHandlerReg = bc.registerService(EventHandler.class.getName(), new EventHandler() {
			public void handleEvent(Event event) {
				// Only the lowest bit of the first data byte counts: a first byte of 0x81 gives
				// 0x81 & 0x01 = 1, meaning presence, while 0x80 gives 0, meaning none.
				boolean detected = (((byte[]) event.getProperty(DataLink.DATA))[0] & 0x01) == 1;
				if (detected != presence) {
					presence = detected;
					System.out.println("[PresenceDetector] PDEIB1: presence " + presence);
					PDetectorEIB.presence = presence;
					PDetectorEIB.notifyConsumers();
				}
			}
		}, handlerProps);
	}


	public void stop(BundleContext bc) throws Exception {
		eventHandlerReg.unregister();
		PDetectorReg.unregister();
		bc.ungetService(dataLinkRef);
	}

}
