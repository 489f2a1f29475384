/*
 * Drives a vertical-movement actuator (up, down, stop) by sending boolean group writes through an
 * ITunnelWriter found in the OSGi service registry by this device's tunnel name. Each constructor
 * first hands its properties to AbstractDevice, so getTunnel() is set before the registry filter
 * is built, and then binds myTunnel to the first matching service. moveUp and moveDown write to
 * the main address and store the same value in the tunnel's data cache. stop writes false to a
 * second address kept in the extra properties, and getState asks the tunnel for the state at the
 * main address.
 */
package es.valtavia.pros.tunnel.calimero.impl;

import es.valtavia.pros.tunnel.abstractClasses.AbstractDevice;
import es.valtavia.pros.tunnel.interfaces.IActuatorVerticalMovement;
import es.valtavia.pros.tunnel.interfaces.ITunnelWriter;

import java.util.Hashtable;

import org.osgi.framework.BundleContext;
import org.osgi.framework.InvalidSyntaxException;
import org.osgi.framework.ServiceReference;

public class CalimeroVM extends AbstractDevice implements IActuatorVerticalMovement {
	
	/**
	 * Stays null when no service matches the filter or the filter is rejected, so the tunnel
	 * service must be registered before this device is built for the movement methods to work.
	 */
	ITunnelWriter myTunnel;
	
	public CalimeroVM(BundleContext context, 
			String address, String description,	String deviceType, String deviceSubType, 
			String iD, String location, String manufacturer, String model, String name, 
			String profile, String serialNumber, String tunnel, String dataType,  
			Hashtable<String, Object> otherProperties) {
		super(address, description, deviceType, deviceSubType, iD, location,
				manufacturer, model, name, profile, serialNumber, tunnel, dataType,
				otherProperties);

		ServiceReference[] sr;
		try {
			// The filter is built from the tunnel name: a tunnel named knx1 gives
			// (es.valtavia.pros.tunnelConstants.tunnel-name=knx1). When several services match,
			// only the first reference is used.
			sr = context.getServiceReferences(ITunnelWriter.class.getName(),
					"(es.valtavia.pros.tunnelConstants.tunnel-name="+ this.getTunnel() + ")");
			if(sr!=null && sr.length>0)
				this.myTunnel =  (ITunnelWriter) context.getService(sr[0]);
		} catch (InvalidSyntaxException e) {
			e.printStackTrace();
		}
		
	}
	
	public CalimeroVM(BundleContext context, Hashtable<String, String> props, Hashtable<String, Object> otherProperties){
		super(props, otherProperties);
		ServiceReference[] sr;
		try {
			// Same lookup as the other constructor, but the tunnel name comes from the property
			// table read by AbstractDevice.
			sr = context.getServiceReferences(ITunnelWriter.class.getName(),
					"(es.valtavia.pros.tunnelConstants.tunnel-name="+ this.getTunnel() + ")");
			if(sr!=null && sr.length>0)
				this.myTunnel =  (ITunnelWriter) context.getService(sr[0]);
		} catch (InvalidSyntaxException e) {
			e.printStackTrace();
		}
	}
	
	


	@Override
	public void moveDown() {
		// Down is encoded as false and up as true on the same address. The written value is then
		// stored in the tunnel's data cache under that address.
		this.myTunnel.writeBoolean(this.getAddress(), false);
		this.myTunnel.putActuatorValueOnDataCache(this.getAddress(), false);
	}

	@Override
	public void moveUp() {
		this.myTunnel.writeBoolean(this.getAddress(), true);
		this.myTunnel.putActuatorValueOnDataCache(this.getAddress(), true);
	}

	@Override
	public void stop() throws Exception {
		
		try{
			// stopping is done by writing to the second group address of the device
			if(!this.getOtherProperties().containsKey("es.valtavia.pros.IVMDeviceConstants.ivmdevice-second-address"))
				throw new Exception("SECOND ADDRESS NOT SPECIFIED");
			// The stored value must be a String. A missing key raises the exception above before
			// anything is written, and this write adds no data-cache entry.
			this.myTunnel.writeBoolean((String)this.getOtherProperties().get("es.valtavia.pros.IVMDeviceConstants.ivmdevice-second-address"), false);
		}catch(Exception e){
			throw e;
		}
	}

	@Override
	public Object getState() {
		// Looks up only the main address; the second address used by stop is not consulted.
		return myTunnel.getActuatorState(this.getAddress());
	}


	@Override
	public void fillStates() {
		
	}

}
