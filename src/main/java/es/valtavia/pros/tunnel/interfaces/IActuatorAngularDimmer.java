package es.valtavia.pros.tunnel.interfaces;

/**
 * Actuator set by an angular value; its class name is IDevice.DEVICE_TYPE_ANGULAR_DIMMER.
 */
public interface IActuatorAngularDimmer extends IDevice {

	/**
	 * Sets the angular dimmer value
	 * 
	 * @param angularValue
	 */
	public void setAngularValue(int angularValue);

}
