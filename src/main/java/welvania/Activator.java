/*
 * Builds the property table for a second binary sensor at address 2/1/11 and hands it, with an
 * empty extra-property table and the NOTIFY_ALWAYS mode, to a new Sensor when the bundle starts.
 */
package welvania;

import es.valtavia.pros.tunnel.classes.Sensor;
import es.valtavia.pros.tunnel.interfaces.IDevice;
import es.valtavia.pros.tunnel.interfaces.ISensor;

import java.util.Hashtable;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class Activator implements BundleActivator {

	public Activator() {
	}

	public void start(BundleContext context) throws Exception {
		Hashtable<String, String> props = new Hashtable<String, String>();
		props.put(IDevice.DEVICE_ADDRESS, "2/1/11");
		props.put(IDevice.DEVICE_ID, "BinarySensor2");
		props.put(IDevice.DEVICE_NAME, "Sensor binario 2");
		props.put(IDevice.DEVICE_DESCRIPTION, "Valor binario");
		props.put(IDevice.DEVICE_TYPE, IDevice.DEVICE_TYPE_SENSOR);
		props.put(IDevice.DEVICE_SUBTYPE, "BINARY");
		props.put(IDevice.DEVICE_TUNNEL, "MAQUETA_LAB_103_DSIC");
		// The type goes in as the class name string java.lang.Boolean, since this table is typed
		// to hold only String values.
		props.put(IDevice.DEVICE_DATA_TYPE, Boolean.class.getName());
		props.put(IDevice.DEVICE_LOCATION, "LAB_103");
		props.put(IDevice.DEVICE_PROFILE, IDevice.DEVICE_PROFILE_EIB_SENSOR);
		props.put(IDevice.DEVICE_MANUFACTURER, "DSIC");
		props.put(IDevice.DEVICE_MODEL, "KNX TP1");
		props.put(IDevice.DEVICE_SERIAL_NUMBER, "LAB103-BinarySensor2");
		// The Sensor instance is not assigned anywhere, so stop has no handle on it.
		new Sensor(context, props, new Hashtable<String, Object>(), ISensor.NOTIFY_ALWAYS);
	}

	public void stop(BundleContext context) throws Exception {
		// Nothing to do: the framework unregisters what Sensor registered.
	}

}
