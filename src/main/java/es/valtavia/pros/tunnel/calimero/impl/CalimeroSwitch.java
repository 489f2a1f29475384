/*
 * On/off actuator that writes booleans through its tunnel's writer service, caches them there, and
 * turns the cached boolean into a text label chosen by its sub-type. The props constructor
 * resolves the writer and then fills three label tables in states, keyed by sub-type; getState
 * combines the cached boolean with the table of its own sub-type.
 */
package es.valtavia.pros.tunnel.calimero.impl;

import es.valtavia.pros.tunnel.abstractClasses.AbstractDevice;
import es.valtavia.pros.tunnel.interfaces.IActuatorSwitch;
import es.valtavia.pros.tunnel.interfaces.ITunnelWriter;

import java.util.Hashtable;

import org.osgi.framework.BundleContext;
import org.osgi.framework.InvalidSyntaxException;
import org.osgi.framework.ServiceReference;

public class CalimeroSwitch extends AbstractDevice implements IActuatorSwitch{

	public ITunnelWriter myTunnel;

	/**
	 * Class constructor
	 */
	public CalimeroSwitch(BundleContext context, String address,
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
	
	public CalimeroSwitch(BundleContext context, Hashtable<String, String> props, Hashtable<String, Object> otherProperties) {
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
		// Called after the lookup so the inherited states map holds the label tables before
		// getState is used.
		this.fillStates();
	}
	
	
	@Override
	public void fillStates(){
		
		// Each table maps true and false to the two labels of one sub-type key: "ON_OFF", "ALARM"
		// or "ENABLED_DISABLED".
		Hashtable<Boolean,String> substates=new Hashtable<Boolean,String>();
		substates.put(true, "ON");
		substates.put(false, "OFF");
		
		states.put("ON_OFF",substates);
		
		substates=new Hashtable<Boolean,String>();
		substates.put(true, "ALARM");
		substates.put(false, "NO_ALARM");
		
		states.put("ALARM",substates);
		
		substates=new Hashtable<Boolean,String>();
		substates.put(true, "ENABLED");
		substates.put(false, "DISABLED");
		
		states.put("ENABLED_DISABLED",substates);
		
	}

	public void switchOff(){

		// Writing then caching false makes getState answer "OFF" for an ON_OFF switch at once; on
		// an AbstractTunnel writer, an identical value later heard from the address will not
		// notify sensors in notify-on-change mode.
		this.myTunnel.writeBoolean(this.getAddress(), false);
		this.myTunnel.putActuatorValueOnDataCache(this.getAddress(),false);

	}

	public void switchOn(){

		this.myTunnel.writeBoolean(this.getAddress(), true);
		this.myTunnel.putActuatorValueOnDataCache(this.getAddress(),true);

	}

	@Override
	public String getState() {
		// getSubType must be one of the three keys filled above for a table to be found; for
		// example sub-type "ALARM" with a cached true yields "ALARM", with false "NO_ALARM".
		Hashtable<Boolean,String> myStates=states.get(this.getSubType());
		Boolean actSta=(Boolean) this.myTunnel.getActuatorState(this.getAddress());
		// Nothing written or heard on the address yet: no state.
		String myState=actSta==null ? null : myStates.get(actSta);
		return myState;
	}



}
