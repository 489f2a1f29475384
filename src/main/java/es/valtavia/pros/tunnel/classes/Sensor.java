/*
 * Represents a bus sensor published both as an ISensor and as a WireAdmin Producer, so values
 * decoded by a tunnel can be passed on to wired consumers. Each constructor lets AbstractDevice
 * build the property table, then adds the service class, the producer flavors and a service.pid
 * equal to the device ID. It then registers the same object under both interfaces. newDataReceived
 * keeps the latest value for getState, looks up the wires whose producer pid equals this ID, and
 * pushes an update down each one.
 */
package es.valtavia.pros.tunnel.classes;

import es.valtavia.pros.tunnel.abstractClasses.AbstractDevice;
import es.valtavia.pros.tunnel.interfaces.ISensor;

import java.util.HashMap;
import java.util.Hashtable;

import org.osgi.framework.BundleContext;
import org.osgi.framework.InvalidSyntaxException;
import org.osgi.framework.ServiceReference;
import org.osgi.service.wireadmin.Consumer;
import org.osgi.service.wireadmin.Producer;
import org.osgi.service.wireadmin.Wire;
import org.osgi.service.wireadmin.WireAdmin;

public class Sensor extends AbstractDevice implements ISensor, Producer, Consumer {

	BundleContext context;
	NewDataReceived lastData = null;
	String notificationMode;

	public Sensor(BundleContext context, String address, String description,
			String deviceType, String deviceSubType, String iD,
			String location, String manufacturer, String model, String name,
			String profile, String serialNumber, String tunnel, String dataType,
			String notificationMode, Hashtable otherProperties) {
		super(address, description, deviceType, deviceSubType, iD, location,
				manufacturer, model, name, profile, serialNumber, tunnel,
				dataType, otherProperties);
		
		Hashtable props = super.getProps();
		props.put("es.valtavia.pros.tunnelConstants.service-class", ISensor.class.getName());
		// The flavors announce which types consumers may receive. The pid set next is the value
		// that WireAdmin wires are matched on in newDataReceived.
		props.put("wireadmin.producer.flavors", new Class[]{NewDataReceived.class, Object.class});
		props.put("service.pid", iD);		

		// context and notificationMode are set before registering, since other bundles may
		// deliver data as soon as the sensor is seen.
		this.context = context;
		this.notificationMode = notificationMode;

		context.registerService(ISensor.class.getName(), this, props);
		context.registerService(Producer.class.getName(), this, props);
	}	
	
	public Sensor(BundleContext context, Hashtable<String, String> properties, Hashtable<String, Object> otherProperties, String notificationMode) {
		super(properties, otherProperties);
		
		Hashtable sensorProps = super.getProps();
		sensorProps.put("es.valtavia.pros.tunnelConstants.service-class", ISensor.class.getName());
		sensorProps.put("wireadmin.producer.flavors", new Class[]{NewDataReceived.class, Object.class});
		// The ID here was read by AbstractDevice from the properties table.
		sensorProps.put("service.pid", super.getID());		

		this.context = context;
		this.notificationMode = notificationMode;

		context.registerService(ISensor.class.getName(), this, sensorProps);
		context.registerService(Producer.class.getName(), this, sensorProps);
	}

	@Override
	public void newDataReceived(NewDataReceived data) {
		// The value is stored before any forwarding, so getState sees it even when no wire exists.
		this.lastData = data;
		System.out.println("\n\nNEW DATA: "+data.getData().toString()+"\n\n");
		//CARGAR LAS WIRES ENTRE ESTE PRODUCTIR Y LOS CONSUMERS
		ServiceReference waRef = context.getServiceReference(WireAdmin.class.getName());
		WireAdmin wa = (WireAdmin) context.getService(waRef);
		
		try {
			// The filter uses this sensor's ID: an ID of t1 gives (wireadmin.producer.pid=t1). An
			// ID with characters that break the filter syntax raises InvalidSyntaxException, which
			// is printed.
			Wire[] myW = wa.getWires("(wireadmin.producer.pid="+this.getID()+")");
			this.consumersConnected( myW );
		} catch (InvalidSyntaxException e) {
			e.printStackTrace();
		}
		// Releases the WireAdmin reference taken above; each call gets and ungets it once.
		context.ungetService(waRef);
	}

	@Override
	public void fillStates() {
	}

	@Override
	public void producersConnected(Wire[] wires) {}

	@Override
	public void consumersConnected(Wire[] wires) {
		if(wires!=null){
			System.out.println("WIRES: "+wires.length);
			for(int i=0;i<wires.length;i++){
			    // Each wire receives whatever polled returns for it, which is a new empty HashMap
			    // rather than lastData.
			    wires[i].update( polled(wires[i]) );
			}
		}else{
			System.out.println("NO CONSUMERS");
		}
	}

	@Override
	public Object polled(Wire wire) {
		return new HashMap();
	}
	
	@Override
	public void updated(Wire wire, Object value) {
	}

	public String getNotificationMode() {
		return notificationMode;
	}

	public void setNotificationMode(String notificationMode) {
		this.notificationMode = notificationMode;
	}

	/**
	 * Returns null until the first newDataReceived, and the payload of the most recent one after
	 * that.
	 */
	public Object getState(){
		if(this.lastData==null)
			return null;
		else
			return this.lastData.getData();
	}
	
}
