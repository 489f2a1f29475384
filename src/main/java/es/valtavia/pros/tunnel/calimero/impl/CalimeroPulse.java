/*
 * Pulse actuator that sends a single true to its address through the writer service found under
 * its tunnel name. The two constructors differ only in how the superclass gets the device
 * properties; each then picks the first matching ITunnelWriter.
 */
package es.valtavia.pros.tunnel.calimero.impl;

import es.valtavia.pros.tunnel.abstractClasses.AbstractDevice;
import es.valtavia.pros.tunnel.interfaces.IActuatorPulse;
import es.valtavia.pros.tunnel.interfaces.ITunnelWriter;

import java.util.Hashtable;

import org.osgi.framework.BundleContext;
import org.osgi.framework.InvalidSyntaxException;
import org.osgi.framework.ServiceReference;

public class CalimeroPulse extends AbstractDevice implements IActuatorPulse{

	ITunnelWriter myTunnel;

	/**
	 * Class constructor
	 */
	public CalimeroPulse(BundleContext context, String address,
			String description, String deviceType, String deviceSubType,
			String ID, String location, String manufacturer, String model,
			String name, String profile, String serialNumber, String tunnel,
			String dataType, Hashtable<String, Object> otherProperties) {
		super(address, description, deviceType, deviceSubType, ID, location,
				manufacturer, model, name, profile, serialNumber, tunnel, dataType,
				otherProperties);
		
		try {
			ServiceReference sr[]= context.getServiceReferences( ITunnelWriter.class.getName(), "(es.valtavia.pros.tunnelConstants.tunnel-name="+getTunnel()+")");
			if(sr!=null){
				if(sr.length>0){
					this.myTunnel=(ITunnelWriter) context.getService(sr[0]);
				}
			}
		} catch (InvalidSyntaxException e) {
			e.printStackTrace();
		}
	}
	
	public CalimeroPulse(BundleContext context, Hashtable<String, String> props, Hashtable<String, Object> otherProperties) {
		super(props, otherProperties);
		
		try {
			ServiceReference sr[] = context.getServiceReferences(ITunnelWriter.class.getName(), "(es.valtavia.pros.tunnelConstants.tunnel-name=" + getTunnel() + ")");
			if (sr != null) {
				if (sr.length > 0) {
					this.myTunnel = (ITunnelWriter) context.getService(sr[0]);
				}
			}
		} catch (InvalidSyntaxException e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Unlike the switch and dimmers, the written value is not put in the tunnel's cache, so
	 * getState keeps showing only what earlier writes or incoming sensor data stored for this
	 * address, or null.
	 */
	public void pulse(){
		this.myTunnel.writeBoolean(this.getAddress(), true);
	}

	@Override
	public Object getState() {
		
		// Delegates to the writer's cache lookup, so the answer can be any type put there for this
		// address, not only a Boolean.
		return this.myTunnel.getActuatorState(this.getAddress());
	}
	
	@Override
	public void fillStates() {
		
	}

}
