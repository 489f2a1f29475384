/*
 * Prints the producer and consumer PIDs of every wire known to the Wire Admin service, once at
 * bundle start, with each wire between banner lines; stop does nothing.
 */
package galtenex;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.osgi.service.wireadmin.Wire;
import org.osgi.service.wireadmin.WireAdmin;

public class Activator  implements BundleActivator {
	public void start(BundleContext ctx) throws Exception {
		// Get handle to a Wire Admin service    
		ServiceReference wireadmin_ref =
			ctx.getServiceReference(WireAdmin.class.getName());
		WireAdmin wa = (WireAdmin) ctx.getService(wireadmin_ref);  

		// A null filter asks for all wires rather than a filtered subset.
		Wire[] wires = wa.getWires(null);
		// getWires returns null when there are no wires
		if (wires == null) {
			return;
		}
		for( int i=0;i<wires.length;i++) {

			System.out.println("/********** W I R E *********/");
			// A property that a wire lacks prints as null through the string concatenation.
			System.out.println("PRODUCER:"+wires[i].getProperties().get("wireadmin.producer.pid"));
			System.out.println("CONSUMER:"+wires[i].getProperties().get("wireadmin.consumer.pid"));
			System.out.println("/****************************/\n");
			
		}
		
	}
  
	public void stop(BundleContext ctx) throws Exception {
	}
}
