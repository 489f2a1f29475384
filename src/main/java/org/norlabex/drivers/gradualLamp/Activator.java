/*
 * Registers one GradualLamp object under both the GradualLamp Interface and the WireAdmin Producer
 * names, with pid GL1 and HashMap as its producer flavor. stop withdraws it.
 */
package org.norlabex.drivers.gradualLamp;

import java.util.HashMap;
import java.util.Hashtable;

import org.norlabex.bproviders.interfaces.GradualLamp.Interface;
import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceRegistration;
import org.osgi.service.wireadmin.Producer;

/**
 * Bundle activator of the gradual lamp driver GL1, the driver of the BPGL1 bindings provider.
 */
public class Activator implements BundleActivator {

	/**
	 * Set in start and used by stop; stop before a successful start throws NullPointerException.
	 */
	private ServiceRegistration GLReg;

	public void start(BundleContext bc) throws Exception {
		Hashtable props = new Hashtable();
		props.put("service.pid", "GL1");
		// HashMap is the type that GradualLamp.buildProps hands to the wires.
		props.put("wireadmin.producer.flavors", new Class[]{HashMap.class});
		GLReg = bc.registerService(new String[]{Interface.class.getName(), Producer.class.getName()}, new GradualLamp(bc), props);
	}

	public void stop(BundleContext bc) throws Exception {
		GLReg.unregister();
	}
}
