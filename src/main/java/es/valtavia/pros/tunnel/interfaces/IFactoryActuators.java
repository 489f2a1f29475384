package es.valtavia.pros.tunnel.interfaces;

import java.util.Hashtable;

/**
 * Interface exporting the methods to create new devices from its properties.
 * The factory depends on the tunnel. Each tunnel that wants to include devices
 * has to provide a factory. IFactory exposes the methods for creating devices
 * such as sensors and actuators. It also specifies the kind of actuators
 * supported.
 * 
 */

public interface IFactoryActuators {
	/**
	 * Tunnel name
	 */
	public static final String TUNNEL_NAME = "es.valtavia.pros.IActuatorProviderConstants.Tunnel-name";

	/**
	 * 
	 * @param props
	 *            properties of the angular dimmer actuator
	 * @return new angular dimmer actuator
	 */
	public IActuatorAngularDimmer getAngularDimmerActuator(Hashtable props);

	/**
	 * 
	 * @param props
	 *            Properties of the Hex dimmer actuator
	 * @return new Hex dimmer actuator
	 */
	public IActuatorHexDimmer getHexDimmerActuator(Hashtable props);

	/**
	 * 
	 * @param props
	 *            Properties of the Percentual dimmer actuator
	 * @return new Percentual dimmer actuator
	 */
	public IActuatorPercentualDimmer getPercentualDimmerActuator(Hashtable props);

	/**
	 * 
	 * @param props
	 *            Properties of the Switch actuator
	 * @return new switch actuator
	 */
	public IActuatorSwitch getSwitchActuator(Hashtable props);

	/**
	 * 
	 * @param props
	 *            Properties of the Pulse actuator
	 * @return new pulse actuator
	 */
	public IActuatorPulse getPulseActuator(Hashtable props);

	/**
	 * 
	 * @param props
	 *            Properties of the Vertical Movement actuator
	 * @return new vertical movement actuator
	 */
	public IActuatorVerticalMovement getVMActuator(Hashtable props);

	
	/**
	 * 
	 * @param prop
	 *            Properties of the new device
	 * @return new device
	 */
	public IDevice getNewDevice(Hashtable prop);
}
