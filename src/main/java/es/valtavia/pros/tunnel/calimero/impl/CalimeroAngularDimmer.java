/*
 * Angular-dimmer actuator that sends integer values to the writer service registered for its
 * tunnel and reads its state back from that writer's cache. Both constructors fill the device
 * properties through the superclass, then look up ITunnelWriter services filtered by the tunnel
 * name, so the tunnel must have registered as a writer before this device is built. fillStates is
 * empty, so no label table is set up.
 */
package es.valtavia.pros.tunnel.calimero.impl;

import es.valtavia.pros.tunnel.abstractClasses.AbstractDevice;
import es.valtavia.pros.tunnel.interfaces.IActuatorAngularDimmer;
import es.valtavia.pros.tunnel.interfaces.ITunnelWriter;

import java.util.Hashtable;

import org.osgi.framework.BundleContext;
import org.osgi.framework.InvalidSyntaxException;
import org.osgi.framework.ServiceReference;

public class CalimeroAngularDimmer extends AbstractDevice implements IActuatorAngularDimmer{

	ITunnelWriter myTunnel;

	/**
	 * Class constructor
	 */
	public CalimeroAngularDimmer(BundleContext context, String address,
			String description, String deviceType, String deviceSubType,
			String ID, String location, String manufacturer, String model,
			String name, String profile, String serialNumber, String tunnel,
			String dataType, Hashtable<String, Object> otherProperties) {
		super(address, description, deviceType, deviceSubType, ID, location,
				manufacturer, model, name, profile, serialNumber, tunnel, dataType,
				otherProperties);

		// Look up the writer service of this device's tunnel
		try {
			// Takes the first matching reference; when none match, sr is null or empty and
			// myTunnel stays null.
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
	
	public CalimeroAngularDimmer(BundleContext context, Hashtable<String,String> props,Hashtable<String,Object> otherProperties) {
		super(props,otherProperties);
		// Look up the writer service of this device's tunnel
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

	/**
	 * Writes first, then caches the same int in the tunnel, so getState returns the new value at
	 * once; with an AbstractTunnel writer this cache is shared with incoming sensor data.
	 */
	public void setAngularValue(int angularValue) {
		this.myTunnel.writeInteger(this.getAddress(),angularValue,"5.003");
		this.myTunnel.putActuatorValueOnDataCache(this.getAddress(),angularValue );
	}

	@Override
	public Object getState() {

		return this.myTunnel.getActuatorState(this.getAddress());
	}

	@Override
	public void fillStates() {

		
	}
}
