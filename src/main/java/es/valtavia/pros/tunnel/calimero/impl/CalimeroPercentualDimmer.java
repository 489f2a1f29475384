/*
 * Percentage-dimmer actuator bound to a tunnel by name: the constructors resolve the tunnel's
 * ITunnelWriter service once and keep it, setPercentualValue pushes an int through it and records
 * it in the writer's cache, and getState reads that cache. Like the other dimmers, it defines no
 * state labels in fillStates.
 */
package es.valtavia.pros.tunnel.calimero.impl;

import es.valtavia.pros.tunnel.abstractClasses.AbstractDevice;
import es.valtavia.pros.tunnel.interfaces.IActuatorPercentualDimmer;
import es.valtavia.pros.tunnel.interfaces.ITunnelWriter;

import java.util.Hashtable;

import org.osgi.framework.BundleContext;
import org.osgi.framework.InvalidSyntaxException;
import org.osgi.framework.ServiceReference;

public class CalimeroPercentualDimmer extends AbstractDevice implements IActuatorPercentualDimmer{

	ITunnelWriter myTunnel;

	/**
	 * Class constructor
	 */
	public CalimeroPercentualDimmer(BundleContext context, String address,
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
	public CalimeroPercentualDimmer(BundleContext context, Hashtable<String, String> props, Hashtable<String, Object> otherProperties) {
		super(props, otherProperties);
		try {
			// Only sr[0] is used; if several writers share the tunnel name, the framework decides
			// which one comes first.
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
	
	
	public void setPercentualValue(int percentualValue){
		// The value is sent as is with the identifier "5.001"; no range check is made here, so for
		// example 150 reaches the tunnel unchanged and is cached as 150.
		this.myTunnel.writeInteger(this.getAddress(),percentualValue,"5.001");
		this.myTunnel.putActuatorValueOnDataCache(this.getAddress(),percentualValue);
	}

	@Override
	public Object getState() {
		
		return this.myTunnel.getActuatorState(this.getAddress());
	}
	
	@Override
	public void fillStates(){
		
	}
	
	
	
}
