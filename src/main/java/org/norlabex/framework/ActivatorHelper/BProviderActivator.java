package org.norlabex.framework.ActivatorHelper;

import java.util.Properties;

import org.osgi.framework.Constants;
import org.osgi.service.wireadmin.Consumer;
import org.osgi.service.wireadmin.Producer;
import org.osgi.service.wireadmin.WireAdmin;

/**
 * BProviders Activator.
 *
 * Subclasses of this abstract class must register BProviders. BProviders will be created and registered
 * as OSGI services, and they will be always alives.
 * <p>
 * This class is also responsible of BProviders wire creation too.
 */
public abstract class BProviderActivator extends FrameworkActivator {

	/**
	 * BProvider wires are created on registration, so nothing is done here
	 */

	protected void createAllWires(WireAdmin wa){

	}

	public abstract void specificStart ();

	/**
	 * Adds a BProvider to the list of services to register and
	 * creates the driver wire too.
	 * 
	 * @param driverPid
	 *            PID of the driver the BProvider is wired to
	 * @param BPPid
	 *            unique ID for the BProvider
	 * @param BPinstance
	 *            instance of the BProvider defined in the derived class
	 */
	protected void registerBProviders (String driverPid, String BPPid, Object BPinstance) {
		Properties props = new java.util.Properties();		
		props.put(Constants.SERVICE_PID, BPPid);
		
		try {
			System.out.println("entra BproviderActivator.java, se registra: "+BPPid);
			// The first interface declared directly by the instance's class becomes the service
			// name. A class that declares none throws here, the exception is caught below, and
			// nothing is queued.
			String interfaz = BPinstance.getClass().getInterfaces()[0].getName();
			//Creamos el servicio genérico
			System.out.println(driverPid + BPPid);
		
			// One instance and one Properties object are queued under three names. Properties that
			// registerServices adds later are therefore shared by all three registrations.
			servicesList.insertar(new GenericService(interfaz, BPinstance, props));
			servicesList.insertar(new GenericService (Producer.class.getName(), BPinstance, props)); 
			servicesList.insertar(new GenericService (Consumer.class.getName(), BPinstance, props)); 
		} catch (Exception e) {
			System.out.println("\n\n\nexceptionBP del framework: " + e.getMessage());
		}

		// We create the wire between the driver and the provider, if WireAdmin was present at start
		if (wa != null)
			createWire(wa, driverPid, BPPid);
	}
}
