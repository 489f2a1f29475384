package es.valtavia.pros.tunnel.interfaces;

/**
 * Interface
 * Exports the dimmer actuator functionality to other devices
 * One of the supported types of actuators
 */
public interface IActuatorPercentualDimmer extends IDevice {

	/**
	 * Sets the percentage value
	 * @param percentage
	 */
	public void setPercentualValue(int percentage);

}
