package es.valtavia.pros.tunnel.interfaces;

/**
 * Interfaz
 * Defines a switch that turns on and turns off others actuators
 * One of the supported types of actuators
 */

public interface IActuatorSwitch extends IDevice {

	/**
	 * Turns on the actuator
	 */
	public void switchOn();

	/**
	 * Turns off the actuator
	 */
	
	public void switchOff();
}
