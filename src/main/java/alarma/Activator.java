/*
 * Registers one boolean switch driver for the lab alarm when the OSGi bundle starts, and releases
 * it when the bundle stops. start builds a property table that describes the device and passes it
 * to Tools.createAndRegisterDriver. The registration that call returns is kept in
 * driversServiceRegistrations, so stop can hand the same list to Tools.unregisterDrivers.
 */
package alarma;

import es.valtavia.pros.tunnel.interfaces.IDevice;
import es.valtavia.pros.tunnel.interfaces.TunnelConstants;
import es.valtavia.pros.tunnel.tools.Tools;

import java.util.Hashtable;
import java.util.Vector;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceRegistration;

/**
 * Alarma activator.
 */
public class Activator implements BundleActivator
{

	/**
	 * start adds one entry to this list; stop reads it.
	 */
	Vector<ServiceRegistration> driversServiceRegistrations;

	/**
	 * The list is created here, before start can add to it.
	 */
	public Activator() {
		driversServiceRegistrations = new Vector<ServiceRegistration>();
	}
	
	@Override
	public void start(BundleContext context) throws Exception {
		Hashtable<String, Object> props = new Hashtable<String, Object>();
		props.put(IDevice.DEVICE_ADDRESS, "1/1/3");
		props.put(IDevice.DEVICE_ID, "Alarm1");
		props.put(IDevice.DEVICE_NAME, "Alarma");
		props.put(IDevice.DEVICE_DESCRIPTION, "Alarma del laboratorio");
		props.put(IDevice.DEVICE_TYPE, IDevice.DEVICE_TYPE_SWITCH);
		// ALARM is the only value that tells this device apart from the ON_OFF lights, which have
		// the same switch type, tunnel, data type and profile.
		props.put(IDevice.DEVICE_SUBTYPE, "ALARM");
		props.put(IDevice.DEVICE_TUNNEL, "MAQUETA_LAB_103_DSIC");
		props.put(IDevice.DEVICE_DATA_TYPE, Boolean.class.getName());
		props.put(IDevice.DEVICE_LOCATION, "LAB_103");
		props.put(IDevice.DEVICE_PROFILE, IDevice.DEVICE_PROFILE_EIB_ACTUATOR);
		props.put(IDevice.DEVICE_MANUFACTURER, "DSIC");
		props.put(IDevice.DEVICE_MODEL, "KNX TP1");
		props.put(IDevice.DEVICE_SERIAL_NUMBER, "LAB103-Alarm1");
		// The tunnel's listener reads it for every device.
		props.put(TunnelConstants.SERVICE_CLASS, IDevice.DEVICE_TYPE_SWITCH);
		driversServiceRegistrations.add(Tools.createAndRegisterDriver(context, props));
	}
	
	@Override
	public void stop(BundleContext context) throws Exception {
		Tools.unregisterDrivers(driversServiceRegistrations);
	}
}
