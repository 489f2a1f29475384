package org.norlabex.drivers.presenceDetector;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.osgi.framework.ServiceRegistration;
import org.osgi.service.wireadmin.WireAdmin;

import unnamed.DataLink;

/**
 * Bundle activator for the presence detector driver. It holds the data link, the Wire Admin
 * reference and the detector instance.
 */
public class Activator implements BundleActivator {
	//Bundle context
	private BundleContext bc;

	
	//Data Link Service
	private ServiceReference dataLinkRef;
	private DataLink dataLink;

	/**
	 * The driver object that this activator creates and manages.
	 */
	private PresenceDetector PDetectorEIB;

	//Wire admin
	private WireAdmin wa;
	
	private ServiceRegistration eventHandlerReg;

	//Global boolean variable to store the current state
	private boolean presence;

	public Activator() {
		throw new Error("Unresolved compilation problems: \n\tThe import com.prosyst cannot be resolved\n\tThe import com.prosyst cannot be resolved\n\tThe import com.prosyst cannot be resolved\n\tThe import com.prosyst cannot be resolved\n\tThe import com.prosyst cannot be resolved\n\tThe import com.prosyst cannot be resolved\n\tThe import com.prosyst cannot be resolved\n\tDataLink cannot be resolved to a type\n\tDataLink cannot be resolved\n\tDataLink cannot be resolved\n\tDataLink cannot be resolved\n\tL_Data_cEMI cannot be resolved to a type\n\tL_Data_cEMI cannot be resolved to a type\n\tDataLink cannot be resolved\n\tKnxUtil cannot be resolved\n\tKnxUtil cannot be resolved\n");
	}


	public void start(BundleContext bc)throws Exception {
		throw new Error("Unresolved compilation problems: \n\tDataLink cannot be resolved\n\tDataLink cannot be resolved\n\tDataLink cannot be resolved\n\tL_Data_cEMI cannot be resolved to a type\n\tL_Data_cEMI cannot be resolved to a type\n\tDataLink cannot be resolved\n\tKnxUtil cannot be resolved\n\tKnxUtil cannot be resolved\n");
	}


	public void stop(BundleContext bc) throws Exception {
		throw new Error("Unresolved compilation problem: \n");
	}

}
