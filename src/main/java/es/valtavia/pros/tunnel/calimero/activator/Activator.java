/*
 * Bundle activator that, on start, builds one tunnelCalimero from the bundle context under a fixed
 * tunnel name and prints a start message; stop does nothing.
 */
package es.valtavia.pros.tunnel.calimero.activator;

import es.valtavia.pros.tunnel.calimero.impl.tunnelCalimero;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class Activator implements BundleActivator {


	public void start(BundleContext context) throws Exception {
		String tunnelName="MAQUETA_LAB_103_DSIC";
		new tunnelCalimero(context, tunnelName);
		
		System.out.println("TUNNEL "+tunnelName+" STARTED");
	}

	public void stop(BundleContext context) throws Exception {

	}


}
