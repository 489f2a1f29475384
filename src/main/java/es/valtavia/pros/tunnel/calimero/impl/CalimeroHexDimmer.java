/*
 * Hex-dimmer actuator whose only write path sends an int to its tunnel's writer service with the
 * identifier "5.005" and caches it there; getState reads the cached value back. Each constructor
 * builds the device properties in the superclass and then takes the first ITunnelWriter registered
 * under the same tunnel name.
 */
package es.valtavia.pros.tunnel.calimero.impl;

import es.valtavia.pros.tunnel.abstractClasses.AbstractDevice;
import es.valtavia.pros.tunnel.interfaces.IActuatorHexDimmer;
import es.valtavia.pros.tunnel.interfaces.ITunnelWriter;

import java.util.Hashtable;

import org.osgi.framework.BundleContext;
import org.osgi.framework.InvalidSyntaxException;
import org.osgi.framework.ServiceReference;

public class CalimeroHexDimmer extends AbstractDevice implements IActuatorHexDimmer{

	ITunnelWriter myTunnel;

	/**
	 * Class constructor
	 */
	public CalimeroHexDimmer(BundleContext context, String address,
			String description, String deviceType, String deviceSubType,
			String ID, String location, String manufacturer, String model,
			String name, String profile, String serialNumber, String tunnel,
			String dataType, Hashtable<String, Object> otherProperties) {
		super(address, description, deviceType, deviceSubType, ID, location,
				manufacturer, model, name, profile, serialNumber, tunnel, dataType,
				otherProperties);
		
		try {
			// The filter matches the tunnel-name property that AbstractTunnel puts on its writer
			// registration; no match leaves myTunnel null, so the methods below need the writer
			// registered first.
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
	
	public CalimeroHexDimmer(BundleContext context, Hashtable<String,String> props,Hashtable<String,Object> otherProperties) {
		super(props,otherProperties);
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

	public void setHexValue(int hexValue){
		this.myTunnel.writeInteger(this.getAddress(),hexValue,"5.005");
		this.myTunnel.putActuatorValueOnDataCache(this.getAddress(),hexValue);
	}

	@Override
	public Object getState() {

		// Returns whatever the tunnel last cached for this address, from this device's writes or
		// incoming data, or null if nothing has been cached yet.
		return this.myTunnel.getActuatorState(this.getAddress());
	}

	
	public void fillStates() {
		
		
	}



}
