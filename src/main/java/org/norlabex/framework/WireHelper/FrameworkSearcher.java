package org.norlabex.framework.WireHelper;

import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.Filter;
import org.osgi.framework.ServiceReference;
import org.osgi.util.tracker.ServiceTracker;

/**
 * Searching component
 * <p>
 * Searches the OSGi container for drivers, BProviders and components.
 */
public class FrameworkSearcher {

	/**
	 * To work with OSGi context
	 */
	private BundleContext context = null;

	/**
	 * Basic constructor, needs an instance of BundleContext.
	 * 
	 * @param c
	 *            A valid BundleContext from a framework instance
	 */
	public FrameworkSearcher(BundleContext c) {
		this.context = c;
	}

	/**
	 * Search for the given filter, and returns all services that meet the
	 * filter.
	 * 
	 * @param filterString
	 *            filter string in the correct filter syntax
	 * @return all references to services that meet the filter
	 */
	public ServiceReference [] getServiceReferenceFiltered(String filterString) {

		try {

			// Creates the new Filter instance
			Filter filter = context.createFilter(filterString);

			// The tracker is opened only to take a snapshot of the references that currently
			// match, and closed again.
			ServiceTracker driverTracker = new ServiceTracker(this.context, filter, null);
			// Open the tracker to initiate tracking of services.
			driverTracker.open();
			ServiceReference[] selected = driverTracker.getServiceReferences();
			driverTracker.close();

			// Never returns null. No match gives an empty array.
			if (selected == null) {
				selected = new ServiceReference [0];
			}

			return selected;

		} catch (Exception e) {
			// Also reached when createFilter rejects the filter syntax. The caller gets an empty
			// array, not an exception.
			System.out.println("Excepcion en el filtro");
			return new ServiceReference [0];
		}

	}

	/**
	 * Finds in the OSGi service bus an instance of a service with the
	 * signature, and returns the first instance with PID driverPID found on the
	 * bus; if not, it returns null.
	 * <p>
	 * Used by BProviders to retrieve the Driver, or by Components to retrieve a
	 * specific service.
	 * 
	 * 
	 * @param driverClass
	 *            service signature
	 * @param driverPID
	 *            PID of the desired service
	 * @return the first instance with PID driverPID found on the bus, or null
	 */
	private Object getInstanceOfService(String driverClass, String driverPID) {
		
		System.out.println("[Framework] getInstanceOfService: class:" + driverClass + "PID: "+driverPID);
		// Create the ServiceTracker
		ServiceTracker driverTracker = new ServiceTracker(this.context, driverClass, null);

		// Open the tracker to initiate tracking of services.
		driverTracker.open();

		// Null when no service is registered under driverClass. nSelected then stays 0 and the
		// method returns null.
		ServiceReference[] selected = driverTracker.getServiceReferences();
		driverTracker.close();

		int nSelected = 0;
		if (selected != null) {
			nSelected = selected.length;
			System.out.print("num de encontrados  " + selected.length);
		}

		// returns first with same PID as the one on the selector
		for (int i = 0; i < nSelected; i++) {

			System.out.print("PID  " + selected[i].getProperty(Constants.SERVICE_PID));
			// driverPID must not be null. Services without a service.pid never match, and "first"
			// means first in the tracker's array.
			if (driverPID.equals((String) selected[i].getProperty(Constants.SERVICE_PID))) {
				// Gets the service object through this bundle's context.
				return context.getService(selected[i]);
			}
		}

		return null;

	}

	/**
	 * Returns the first instance with PID driverPID found on the bus; if not,
	 * it returns null. This instance should match a defined service,
	 * that is, an interface.
	 * 
	 * @param driverClass
	 *            Service signature
	 * @param driverPID
	 *            PID of the desired driver instantion of the given driver
	 *            signature
	 * 
	 * @return the first instance with PID driverPID found on the bus, or null
	 */
	public Object getDriver(String driverClass, String driverPID) {

		// getDriver, getBProvider and getComponent all run the same lookup. Only their names
		// differ.
		return getInstanceOfService(driverClass, driverPID);
	}

	/**
	 * Returns the first instance with PID bprovId found on the bus; if not,
	 * it returns null. This instance should match a defined service,
	 * that is, an interface.
	 * 
	 * @param bprovClass
	 *            Service signature
	 * @param bprovId
	 *            PID of the desired bprovider with the given bprovider
	 *            signature
	 * 
	 * @return the first instance with PID bprovId found on the bus, or null
	 */
	public Object getBProvider(String bprovClass, String bprovId) {

		return getInstanceOfService(bprovClass, bprovId);
	}

	/**
	 * Returns the first instance with PID componentId found on the bus; if
	 * not, it returns null. This instance should match a defined service,
	 * that is, an interface.
	 * 
	 * @param componentClass
	 *            Service signature
	 * @param componentId
	 *            PID of the desired component with the given component
	 *            signature
	 * 
	 * @return the first instance with PID componentId found on the bus, or
	 *         null
	 */
	public Object getComponent(String componentClass, String componentId) {
		System.out.println("[Framework] getInstanceOfService: class:");
		return getInstanceOfService(componentClass, componentId);
	}

}
