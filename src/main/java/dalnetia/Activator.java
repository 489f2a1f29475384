/*
 * Publishes one pulse-type actuator as a tunnel driver while the bundle runs. start fills a
 * property table that describes the device and passes it, with the bundle context, to
 * Tools.createAndRegisterDriver. The registration that call returns is kept in a vector, and stop
 * hands that vector to Tools.unregisterDrivers. If stop runs without a successful start, the
 * vector is empty and nothing is withdrawn.
 */
package dalnetia;

import es.valtavia.pros.tunnel.interfaces.IDevice;
import es.valtavia.pros.tunnel.interfaces.TunnelConstants;
import es.valtavia.pros.tunnel.tools.Tools;

import java.util.Hashtable;
import java.util.Vector;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceRegistration;

/**
 * Bundle activator: registers the actuator Pulse1 (1/1/8) on the tunnel.
 */
public class Activator implements BundleActivator {
	/**
	 * Holds the registration made in start, so that stop can withdraw it later.
	 */
	Vector<ServiceRegistration> driversServiceRegistrations;

	public Activator () {
		driversServiceRegistrations = new Vector<ServiceRegistration>();
	}
	public void start(BundleContext bundleContext) throws Exception {
		// Values are typed Object, but every entry put here is a String.
		Hashtable<String, Object> props = new Hashtable<String, Object>();
		props.put(IDevice.DEVICE_ADDRESS, "1/1/8");
		props.put(IDevice.DEVICE_ID, "Pulse1");
		props.put(IDevice.DEVICE_NAME, "Pulsador");
		props.put(IDevice.DEVICE_DESCRIPTION, "Pulsador");
		props.put(IDevice.DEVICE_TYPE, IDevice.DEVICE_TYPE_PULSE);
		props.put(IDevice.DEVICE_SUBTYPE, "PULSE");
		props.put(IDevice.DEVICE_TUNNEL, "MAQUETA_LAB_103_DSIC");
		// The data type is stored as the class name string, java.lang.Boolean, rather than as a
		// Class object.
		props.put(IDevice.DEVICE_DATA_TYPE, Boolean.class.getName());
		props.put(IDevice.DEVICE_LOCATION, "LAB_103");
		props.put(IDevice.DEVICE_PROFILE, IDevice.DEVICE_PROFILE_EIB_ACTUATOR);
		props.put(IDevice.DEVICE_MANUFACTURER, "DSIC");
		props.put(IDevice.DEVICE_MODEL, "KNX TP1");
		props.put(IDevice.DEVICE_SERIAL_NUMBER, "LAB103-Pulse1");
		// The tunnel's listener reads it for every device.
		props.put(TunnelConstants.SERVICE_CLASS, IDevice.DEVICE_TYPE_PULSE);
		driversServiceRegistrations.add(Tools.createAndRegisterDriver(bundleContext, props));
	}
	public void stop(BundleContext bundleContext) throws Exception {
		Tools.unregisterDrivers(driversServiceRegistrations);
	}
	
	

}
