package org.norlabex.framework.ActivatorHelper;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Properties;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceEvent;
import org.osgi.framework.ServiceListener;
import org.osgi.framework.ServiceReference;
import org.osgi.service.wireadmin.Wire;
import org.osgi.service.wireadmin.WireAdmin;
import org.norlabex.framework.ActivatorHelper.list.ListaConPIEnlazada;

/**
 * This is the OSGI bundle activator, responsible of BProviders and interaction
 * elements creation inside the OSGi container. We have to handle every
 * participant in the same place because we need to create them before creating
 * the wires between them.
 * <p>
 * Derived classes should register their OSGI services here.
 */
public abstract class FrameworkActivator implements BundleActivator, ServiceListener {

	/**
	 * OSGi bundle context
	 */
	protected BundleContext context = null;

	/**
	 * List of registered services
	 */
	protected ListaConPIEnlazada servicesList = new ListaConPIEnlazada();

	/**
	 * wires we have created, if module stops we have to delete them
	 */
	protected ListaConPIEnlazada wiresList = new ListaConPIEnlazada();

	private String serviceClassName;

	private String serviceSequenceId;

	private String servicePID;

	private String location;
	
	protected WireAdmin wa;

	/**
	 * Bundle start method
	 */
	public void start (BundleContext context) throws Exception {

		System.out.println("*******empieza Start de FrameworkActivator");

		// A WireAdmin already registered is fetched now. Otherwise a listener is added, but
		// serviceChanged ignores every event, so this class never sets wa later.
		ServiceReference sr = context.getServiceReference(WireAdmin.class.getName());

		if (sr != null) {

			wa = (WireAdmin) context.getService(sr);
		} else {

			context.addServiceListener(this, "(objectclass=" + WireAdmin.class.getName() + ")");
		}

		// context must be set before specificStart, because InteractionActivator registers through
		// it there.
		this.context = context;
		
		// Order matters. specificStart fills servicesList, registerServices publishes it, and only
		// then do the PIDs that wires connect exist in the container.
		specificStart();

		registerServices();

		System.out.println("*******despues de registrar servicios");

		// Wires are created only if WireAdmin was present when start ran.
		if (sr != null) {

			createAllWires(wa);


		}
	}

	/**
	 * Bundle stop method
	 */
	public void stop (BundleContext context) {

		System.out.println("Voy a eliminar los wires que he creado");
		try {

			// Deletes every wire this bundle recorded. The first exception ends the loop, and the
			// remaining wires are left in place.
			wiresList.inicio();
			while (!wiresList.esFin()) {
				Wire aux = (Wire) wiresList.recuperar();

				wa.deleteWire(aux);

				wiresList.siguiente();
			}

		} catch (Exception e) {
			System.out.println("excepcion eliminadno wires" + e.getMessage());
		}
	}
	public abstract void specificStart() ;
	/**
	 * This methods registers OSGI services contained in the list defined by
	 * the programmer.
	 * <p>
	 * Every service will be registered as a bundle of the OSGI framework.
	 */
	protected void registerServices () {

		System.out.println("******************************register service******************");
		servicesList.inicio();

		// One failing registration ends the loop, so services after it in the list are not
		// registered.
		try {

			while (!servicesList.esFin()) {

				GenericService aux = (GenericService) servicesList.recuperar();
				Properties props = aux.getProperties();
				servicesList.siguiente();
				System.out.println("Registro: " + aux.getName());
				
				// Producers and consumers exchange HashMaps
				aux.getProperties().put("wireadmin.producer.flavors", new Class[]{java.util.HashMap.class});
				// Both flavors are added to every entry, whatever its name. Entries queued
				// together share one Properties object, so they all get the same values.
				aux.getProperties().put("wireadmin.consumer.flavors", new Class[]{java.util.HashMap.class});
				
				context.registerService(aux.getName(), aux.getInstance(), props);

			}

		} catch (Exception e) {
			System.out.println(e.getMessage());
		}

	}

	/**
	 * Creates a wire between two components
	 */
	protected void createWire (WireAdmin wa, String producerPID, String consumerPID) {

		
		// The wire ID is the plain concatenation of the two PIDs, e.g. producer "drv1" and
		// consumer "bp1" give "drv1bp1".
		String wid = producerPID + consumerPID;
		
		Wire [] ws = null;
		
		try {
			ws = wa.getWires("(NorlaBex_WireID=" + wid + ")");
		} catch (Exception e) {
			System.out.println("Excepcion en createWire");
			e.printStackTrace();
		}

		// A wire is created only when getWires returns null, meaning no wire has this ID. A failed
		// lookup also leaves ws null, so creation is still attempted.
		if (ws == null) {

			Hashtable props = new Hashtable();
			// Lets keep the wire ids for future changes.
			props.put("NorlaBex_WireID", wid);
			
			// Every wire gets this location tag, whatever its endpoints are.
			props.put("NorlaBex_Location", "BProviders");

			if (props == null)
				System.out.println("PROPS ES NULL");
			else
				System.out.println("PROPS NO ES NULL");
			System.out.println("Antes de crearse el wireprod: " + producerPID + "cons: " + consumerPID);
			// Recorded so that stop can delete it.
			wiresList.insertar(wa.createWire(producerPID, consumerPID, props));

			System.out.println("Se ha creado el wireprod: " + producerPID + "cons: " + consumerPID);

		} else {

			System.out.println("\n\nEl wire ya esta creado");

		}
	}

	/**
	 * Creates all the wires between service components
	 */
	protected abstract void createAllWires (WireAdmin wa);

	/**
	 * Service listener registered while the WireAdmin service is not
	 * available; events are ignored
	 */
	public void serviceChanged (ServiceEvent event) {
	}
}
