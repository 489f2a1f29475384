package es.valtavia.pros.tunnel.tools;

import es.valtavia.pros.tunnel.interfaces.IDevice;
import es.valtavia.pros.tunnel.interfaces.IFactoryActuators;

import java.util.Hashtable;
import java.util.Set;
import java.util.Vector;

import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.ServiceReference;
import org.osgi.framework.ServiceRegistration;

/**
 * This class shows some auxiliary methods that a driver bundle can invoke in
 * order to create drivers easily and automatically.
 */
public final class Tools {

	/**
	 * This method creates a new driver and registers it in OSGi.
	 * 
	 * @param context
	 * @param props
	 *            properties that compose the new driver.
	 * @return null -> error. Otherwise, a Service Registration object.
	 */
	public static ServiceRegistration createAndRegisterDriver(
			BundleContext context, Hashtable<String, Object> props) {
		try {
			// Throws when a mandatory property is missing or no factory matches the tunnel; any
			// failure here ends in a null return.
			IDevice device = (IDevice) Tools.createDriverObject(context, props);
			// The service PID is the device ID. The caller's table is modified in place, including
			// the defaults added by configureProperties.
			props.put(Constants.SERVICE_PID, device.getID());
			// Registered under the interface name from getDeviceType, e.g. the IActuatorSwitch
			// class name.
			return context.registerService(device.getDeviceType(), device,
					props);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Reached only after an exception; callers must check for null.
		return null;
	}

	/**
	 * This method registers an existing driver in OSGi
	 * 
	 * @param context
	 * @param device
	 * @param props
	 * @return null -> error. Otherwise, a Service Registration object.
	 */
	public static ServiceRegistration registerDriver(BundleContext context,
			IDevice device, Hashtable<String, Object> props) {
		try {
			return context.registerService(device.getDeviceType(), device,
					props);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	public static Object createDriverObject(BundleContext context,
			Hashtable<String, Object> props) throws Exception {
		// Returns the same table, so the filled-in defaults are visible to the caller.
		props = Tools.configureProperties(props);
		// For a tunnel value t1 the filter is
		// "(es.valtavia.pros.IActuatorProviderConstants.Tunnel-name=t1)". The value is inserted
		// unescaped.
		ServiceReference[] sr = context.getServiceReferences(
				IFactoryActuators.class.getName(), "("
						+ IFactoryActuators.TUNNEL_NAME + "="
						+ props.get(IDevice.DEVICE_TUNNEL) + ")");
		// getServiceReferences returns null when nothing matches. If several factories match, only
		// the first is used.
		if (sr != null && sr.length > 0) {
			IFactoryActuators myProvider = (IFactoryActuators) context
					.getService(sr[0]);
			IDevice device = myProvider.getNewDevice(props);
			context.ungetService(sr[0]);
			return device;
		} else
			throw new Exception("NO TUNNEL");
	}

	/**
	 * This method constructs a filter in order to find those services that fit
	 * the properties received as arguments.
	 * 
	 * @param fields
	 *            - properties to construct the filter.
	 * @return the filter.
	 */
	public static String constructFilter(Hashtable<String, Object> fields) {
		String res = "";
		int fieldNumber = 0;
		Set<String> keys = fields.keySet();

		for (String key : keys) {

			// A Hashtable holds no null values, so get never returns null here. Empty strings,
			// such as the defaults from configureProperties, add no condition.
			if (!key.equals(IDevice.DEVICE_OTHER_PROPERTIES)
					&& !fields.get(key).equals("")) {
				res += "(" + key + "=" + fields.get(key) + ")";
				fieldNumber++;
			}
		}

		// One field gives "(a=1)", two give "(&(a=1)(b=2))", and none give an empty string.
		if (fieldNumber > 1) // In case there are more properties, AND filter
								// has to be appended
			res = "(&" + res + ")";

		return res;
	}

	/**
	 * Checks if all mandatory properties are in the hashTable. Completes the
	 * hashtable with not mandatory properties.
	 * 
	 * @param props
	 *            The attribute list given by the driver.
	 * @return The same attribute list plus the completed parameters.
	 * @throws Exception
	 *             Throws exception if it detects that it is missing some
	 *             mandatory attribute.
	 */
	private static Hashtable<String, Object> configureProperties(
			Hashtable<String, Object> props) throws Exception {

		// Mandatory fields
		if (!props.containsKey(IDevice.DEVICE_ADDRESS)) {
			throw new Exception("NO ADDRESS SPECIFIED");
		}

		if (!props.containsKey(IDevice.DEVICE_ID)) {
			throw new Exception("NO ID SPECIFIED");
		}

		if (!props.containsKey(IDevice.DEVICE_TUNNEL)) {
			throw new Exception("NO TUNNEL SPECIFIED");
		}

		if (!props.containsKey(IDevice.DEVICE_TYPE)) {
			throw new Exception("NO TYPE SPECIFIED");
		}

		// Non Mandatory fields
		if (!props.containsKey(IDevice.DEVICE_DATA_TYPE)) {
			// The data type defaults to "java.lang.Object".
			props.put(IDevice.DEVICE_DATA_TYPE, Object.class.getName());
		}
		if (!props.containsKey(IDevice.DEVICE_DESCRIPTION)) {
			props.put(IDevice.DEVICE_DESCRIPTION, "");
		}
		if (!props.containsKey(IDevice.DEVICE_LOCATION)) {
			props.put(IDevice.DEVICE_LOCATION, "");
		}
		if (!props.containsKey(IDevice.DEVICE_MANUFACTURER)) {
			props.put(IDevice.DEVICE_MANUFACTURER, "");
		}
		if (!props.containsKey(IDevice.DEVICE_MODEL)) {
			props.put(IDevice.DEVICE_MODEL, "");
		}

		if (!props.containsKey(IDevice.DEVICE_NAME)) {
			props.put(IDevice.DEVICE_NAME, "");
		}
		if (!props.containsKey(IDevice.DEVICE_OTHER_PROPERTIES)) {
			// Default extra properties are an empty table, which constructFilter always skips.
			props.put(IDevice.DEVICE_OTHER_PROPERTIES, new Hashtable<Object, Object>());
		}
		if (!props.containsKey(IDevice.DEVICE_PROFILE)) {
			props.put(IDevice.DEVICE_PROFILE, "");
		}
		if (!props.containsKey(IDevice.DEVICE_SERIAL_NUMBER)) {
			props.put(IDevice.DEVICE_SERIAL_NUMBER, "");
		}

		return props;

	}

	/**
	 * Receives a vector that contain some drivers registration and unregister
	 * them.
	 * 
	 * @param drivers
	 */
	public static void unregisterDrivers(Vector<ServiceRegistration> drivers) {
		for (ServiceRegistration serviceRegistration : drivers) {
			serviceRegistration.unregister();
		}
	}

}
