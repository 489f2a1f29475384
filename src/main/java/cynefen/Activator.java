/*
 * Describes one text sensor in a property table when the bundle starts, then passes the table and
 * the bundle context to a new Sensor that reports String values in always-notify mode.
 */
package cynefen;

import es.valtavia.pros.tunnel.classes.Sensor;
import es.valtavia.pros.tunnel.interfaces.IDevice;
import es.valtavia.pros.tunnel.interfaces.ISensor;

import java.util.Hashtable;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class Activator  implements BundleActivator {
	public Activator(){
	}

	public void start(BundleContext ctx) throws Exception {
		Hashtable<String, String> props = new Hashtable<String, String>();
		props.put(IDevice.DEVICE_ADDRESS, "2/1/7");
		props.put(IDevice.DEVICE_ID, "TextSensor1");
		props.put(IDevice.DEVICE_NAME, "Sensor de texto");
		props.put(IDevice.DEVICE_DESCRIPTION, "Texto");
		props.put(IDevice.DEVICE_TYPE, IDevice.DEVICE_TYPE_SENSOR);
		props.put(IDevice.DEVICE_SUBTYPE, "TEXT");
		props.put(IDevice.DEVICE_TUNNEL, "MAQUETA_LAB_103_DSIC");
		// The data type is stored as the text java.lang.String, because the table holds only
		// String values.
		props.put(IDevice.DEVICE_DATA_TYPE, String.class.getName());
		props.put(IDevice.DEVICE_LOCATION, "LAB_103");
		props.put(IDevice.DEVICE_PROFILE, IDevice.DEVICE_PROFILE_EIB_SENSOR);
		props.put(IDevice.DEVICE_MANUFACTURER, "DSIC");
		props.put(IDevice.DEVICE_MODEL, "KNX TP1");
		props.put(IDevice.DEVICE_SERIAL_NUMBER, "LAB103-TextSensor1");
		// No reference to the Sensor is kept, so stop cannot reach it; the third argument starts
		// as an empty table.
		new Sensor(ctx, props, new Hashtable<String, Object>(), ISensor.NOTIFY_ALWAYS);
	}

	public void stop(BundleContext ctx) throws Exception {
		// Nothing to do: the framework unregisters what Sensor registered.
	}
}
