/*
 * Connects to a KNX installation over a KNXnet/IP link through the Calimero library and serves as
 * the AbstractTunnel for that bus. It writes typed values to group addresses, turns incoming group
 * writes into NewDataReceived records for sensors, and builds actuator devices from property
 * tables. The constructor opens the link and the ProcessCommunicator and only then registers with
 * the framework. Every write method calls ensureConnection first and then writes to a GroupAddress
 * parsed from its string argument. All methods share the link and tunnel fields: connect replaces
 * them, and disconnect clears tunnel and closes link.
 */
package es.valtavia.pros.tunnel.calimero.impl;

import es.valtavia.pros.tunnel.abstractClasses.AbstractTunnel;
import es.valtavia.pros.tunnel.classes.NewDataReceived;
import es.valtavia.pros.tunnel.interfaces.IActuatorAngularDimmer;
import es.valtavia.pros.tunnel.interfaces.IActuatorHexDimmer;
import es.valtavia.pros.tunnel.interfaces.IActuatorPercentualDimmer;
import es.valtavia.pros.tunnel.interfaces.IActuatorPulse;
import es.valtavia.pros.tunnel.interfaces.IActuatorSwitch;
import es.valtavia.pros.tunnel.interfaces.IActuatorVerticalMovement;
import es.valtavia.pros.tunnel.interfaces.IDevice;

import java.util.Hashtable;

import org.osgi.framework.BundleContext;

import tuwien.auto.calimero.DetachEvent;
import tuwien.auto.calimero.GroupAddress;
import tuwien.auto.calimero.exception.KNXFormatException;
import tuwien.auto.calimero.link.KNXNetworkLink;
import tuwien.auto.calimero.link.KNXNetworkLinkIP;
import tuwien.auto.calimero.link.medium.TPSettings;
import tuwien.auto.calimero.process.ProcessCommunicator;
import tuwien.auto.calimero.process.ProcessCommunicatorImpl;
import tuwien.auto.calimero.process.ProcessEvent;
import tuwien.auto.calimero.process.ProcessListenerEx;

public class tunnelCalimero extends AbstractTunnel {
	// KNXnet/IP gateway; the system property knx.gateway points it elsewhere
	private static String ADDRESS = System.getProperty("knx.gateway", "203.0.113.5");

	/**
	 * Process-level communicator on top of link; every write and the sensor listener go through
	 * it.
	 */
	ProcessCommunicator tunnel;
	KNXNetworkLink link;

	/**
	 * A failure while opening the link is printed and stops the remaining steps, so registration
	 * with the framework happens only after both link and tunnel were created.
	 */
	public tunnelCalimero(BundleContext context, String tunnelName) {
		super(context, tunnelName);
		try {
			link = new KNXNetworkLinkIP(ADDRESS, TPSettings.TP1);
			tunnel = new ProcessCommunicatorImpl(link);
			registerAsServiceListenerAndActuatorWriter();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void sensorListening() {
		// The listener is attached to whichever communicator is current at this point.
		ensureConnection();

		tunnel.addProcessListener(new ProcessListenerEx() {
			
			@Override
			public void groupWrite(ProcessEvent event) {
				NewDataReceived data = null;
				
				//AL RECIBIR UN DATO COMPROBAR EL TIPO DE ESTE (ES PARA COMPROBAR EL FORMATO DE LA CADENA (SE TRANSMITE EN TODOS LOS CASOS EN UN FORMATO COMPATIBLE (byte[] -> String))
				Class c = getDataType(event.getDestination().toString());
				if(c!=null){
					if(c.equals(Boolean.class)){
						try {
							data = formatData(event.getDestination().toString(), asBool(event));
						} catch (KNXFormatException e) {
							e.printStackTrace();
						}
					}else if(c.equals(Float.class)){
						try {
							data = formatData(event.getDestination().toString(), asFloat(event) );
						} catch (KNXFormatException e) {
							e.printStackTrace();
						}
					}else if(c.equals(String.class)){
						try {
							data = formatData(event.getDestination().toString(), asString(event));
						} catch (KNXFormatException e) {
							e.printStackTrace();
						}
					}else if(c.equals(Integer.class)){
						try {
							// Integer payloads are decoded as text and then parsed, so a payload
							// decoded as "42" is sent on as 42.
							data = formatData(event.getDestination().toString(), Integer.valueOf(asString(event)));
						} catch (KNXFormatException e) {
							e.printStackTrace();
						}
						
					}
					// data stays null when decoding failed or the type is none of the four
					// handled, so sensors are notified only of decoded values.
					if(data!=null)
						//FUNCIONALIDAD COMUN DE NOTIFICACION A SENSORES DE NUEVOS DATOS RECIBIDOS
						notifySensors(data);
				}
				
				
			}
			
			// Read responses, read requests and detach events arrive here but have no effect.
			@Override
			public void groupReadResponse(ProcessEvent event) {
				
			}
			
			@Override
			public void groupReadRequest(ProcessEvent event) {
				
			}
			
			@Override
			public void detached(DetachEvent detachEvent) {
				
			}
		});
	}

	@Override
	public void witeFloat(String address, float value) {
		try {
			ensureConnection();
			tunnel.write(new GroupAddress(address), value);
		} catch (KNXFormatException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void writeBoolean(String address, boolean value) {
		try{
			ensureConnection();
			tunnel.write( new GroupAddress(address ), value);
		} catch (KNXFormatException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void writeInteger(String address, int value, String notation) {
		try {
			ensureConnection();

			// The notation string is handed to Calimero's write to select how the integer is
			// encoded.
			tunnel.write(new GroupAddress(address), value, notation);
			
		} catch (KNXFormatException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		
	}

	@Override
	public void writeString(String address, String value) {
		try {
			ensureConnection();
			tunnel.write(new GroupAddress(address), value);
		} catch (KNXFormatException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public IActuatorAngularDimmer getAngularDimmerActuator(
			Hashtable props) {
		// The nested other-properties table is taken out of props and removed from it, so the
		// device receives plain properties and extras as two separate tables. The caller's props
		// table is changed in place.
		Hashtable otherProps = (Hashtable) props.get("es.valtavia.pros.IDeviceConstants.device-other-properties");
		props.remove("es.valtavia.pros.IDeviceConstants.device-other-properties");
		return new CalimeroAngularDimmer(this.getBundleContext(), props, otherProps);
	}

	@Override
	public IActuatorHexDimmer getHexDimmerActuator(
			Hashtable props) {
		// Same split of props as in getAngularDimmerActuator; the other factories below repeat it.
		Hashtable otherProps = (Hashtable) props.get("es.valtavia.pros.IDeviceConstants.device-other-properties");
		props.remove("es.valtavia.pros.IDeviceConstants.device-other-properties");
		return new CalimeroHexDimmer(this.getBundleContext(), props, otherProps);
	}

	@Override
	public IActuatorPercentualDimmer getPercentualDimmerActuator(
			Hashtable props) {
		Hashtable otherProps = (Hashtable) props.get("es.valtavia.pros.IDeviceConstants.device-other-properties");
		props.remove("es.valtavia.pros.IDeviceConstants.device-other-properties");
		return new CalimeroPercentualDimmer(this.getBundleContext(), props, otherProps);
	}

	@Override
	public IActuatorPulse getPulseActuator(
			Hashtable props) {
		Hashtable otherProps = (Hashtable) props.get("es.valtavia.pros.IDeviceConstants.device-other-properties");
		props.remove("es.valtavia.pros.IDeviceConstants.device-other-properties");
		return new CalimeroPulse(this.getBundleContext(), props, otherProps);
	}

	@Override
	public IActuatorSwitch getSwitchActuator(
			Hashtable props) {
		Hashtable otherProps = (Hashtable) props.get("es.valtavia.pros.IDeviceConstants.device-other-properties");
		props.remove("es.valtavia.pros.IDeviceConstants.device-other-properties");
		return new CalimeroSwitch(this.getBundleContext(), props, otherProps);
	}

	@Override
	public IActuatorVerticalMovement getVMActuator(
			Hashtable props) {
		Hashtable otherProps = (Hashtable) props.get("es.valtavia.pros.IDeviceConstants.device-other-properties");
		props.remove("es.valtavia.pros.IDeviceConstants.device-other-properties");
		return new CalimeroVM(this.getBundleContext(), props, otherProps);
	}

	@Override
	public IDevice getNewDevice(Hashtable props) {
		// The device-type property must be present, or the equals call fails on null. A type
		// matching none of the six branches returns null.
		if(props.get("es.valtavia.pros.IDeviceConstants.device-type").equals(IDevice.DEVICE_TYPE_SWITCH)){
			return getSwitchActuator(props);
		}else if(props.get("es.valtavia.pros.IDeviceConstants.device-type").equals(IDevice.DEVICE_TYPE_VM)){
			return getVMActuator(props);
		}else if(props.get("es.valtavia.pros.IDeviceConstants.device-type").equals(IDevice.DEVICE_TYPE_PULSE)){
			return getPulseActuator(props);
		}else if(props.get("es.valtavia.pros.IDeviceConstants.device-type").equals(IDevice.DEVICE_TYPE_ANGULAR_DIMMER)){
			return getAngularDimmerActuator(props);
		}else if(props.get("es.valtavia.pros.IDeviceConstants.device-type").equals(IDevice.DEVICE_TYPE_HEX_DIMMER)){
			return getHexDimmerActuator(props);
		}else if(props.get("es.valtavia.pros.IDeviceConstants.device-type").equals(IDevice.DEVICE_TYPE_PERCENTUAL_DIMMER)){
			return getPercentualDimmerActuator(props);
		}
		return null;
	}

	@Override
	public void connect() throws Exception {
		// Replaces link and tunnel without closing the previous link. Failures are thrown
		// on to the caller.
		link = new KNXNetworkLinkIP(ADDRESS, TPSettings.TP1);
		tunnel = new ProcessCommunicatorImpl(link);

		
	}

	@Override
	public void disconnect() throws Exception {
		this.tunnel = null;
		// tunnel is cleared before the link is closed, and isConnected reports false afterwards
		// because the link is no longer open.
		this.link.close(); 
	}

	@Override
	public boolean isConnected() {
		// Reports the link's own open flag. A constructor failure that left link null counts as
		// not connected.
		if(link!=null)
			return link.isOpen();
		else
			return false;
	}

}
