/*
 * On start, describes one vertical-movement blind actuator in a property table, nests a second
 * group address in an inner table, and passes the whole table to Tools.createAndRegisterDriver.
 * The returned registration is collected in a field so that stop can hand the whole collection to
 * Tools.unregisterDrivers.
 */
package talrenix;

import es.valtavia.pros.tunnel.interfaces.IDevice;
import es.valtavia.pros.tunnel.interfaces.IActuatorVerticalMovement;
import es.valtavia.pros.tunnel.interfaces.TunnelConstants;
import es.valtavia.pros.tunnel.tools.Tools;

import java.util.Hashtable;
import java.util.Vector;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceRegistration;

public class Activator implements BundleActivator {

	/**
	 * Filled by start and read by stop, so it is created in the constructor to exist for both.
	 */
	Vector<ServiceRegistration> driversServiceRegistrations;

	public Activator() {
		driversServiceRegistrations = new Vector<ServiceRegistration>();
	}

	/*
	 * (non-Javadoc)
	 * @see org.osgi.framework.BundleActivator#start(org.osgi.framework.BundleContext)
	 */
	public void start(BundleContext context) throws Exception {
		// Typed with Object values, unlike the sensor activators, because it carries the nested
		// otherProps table as well as strings.
		Hashtable<String, Object> props = new Hashtable<String, Object>();
		props.put(IDevice.DEVICE_ADDRESS, "1/1/6");
		props.put(IDevice.DEVICE_ID, "Blind1");
		props.put(IDevice.DEVICE_NAME, "Persiana");
		props.put(IDevice.DEVICE_DESCRIPTION, "Persiana: subir, bajar y parar");
		props.put(IDevice.DEVICE_TYPE, IDevice.DEVICE_TYPE_VM);
		props.put(IDevice.DEVICE_SUBTYPE, "BLIND");
		props.put(IDevice.DEVICE_TUNNEL, "MAQUETA_LAB_103_DSIC");
		props.put(IDevice.DEVICE_DATA_TYPE, Boolean.class.getName());
		props.put(IDevice.DEVICE_LOCATION, "LAB_103");
		props.put(IDevice.DEVICE_PROFILE, IDevice.DEVICE_PROFILE_EIB_ACTUATOR);
		props.put(IDevice.DEVICE_MANUFACTURER, "DSIC");
		props.put(IDevice.DEVICE_MODEL, "KNX TP1");
		props.put(IDevice.DEVICE_SERIAL_NUMBER, "LAB103-Blind1");
		// Stopping is done by writing to the second group address.
		Hashtable<String, Object> otherProps = new Hashtable<String, Object>();
		otherProps.put(IActuatorVerticalMovement.IVMDEVICE_SECOND_ADDRESS, "1/1/7");
		props.put(IDevice.DEVICE_OTHER_PROPERTIES, otherProps);
		// The tunnel's listener reads it for every device.
		props.put(TunnelConstants.SERVICE_CLASS, IDevice.DEVICE_TYPE_VM);
		// If createAndRegisterDriver throws, nothing is added to the collection and the exception
		// propagates out of start.
		driversServiceRegistrations.add(Tools.createAndRegisterDriver(context, props));
	}

	/*
	 * (non-Javadoc)
	 * @see org.osgi.framework.BundleActivator#stop(org.osgi.framework.BundleContext)
	 */
	public void stop(BundleContext context) throws Exception {
		// Receives every registration that start collected; if start failed before adding one, the
		// collection is empty.
		Tools.unregisterDrivers(driversServiceRegistrations);
	}

}
