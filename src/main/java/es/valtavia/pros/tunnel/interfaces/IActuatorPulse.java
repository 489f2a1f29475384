package es.valtavia.pros.tunnel.interfaces;

/**
 * Interface
 * One of the supported types of actuators
 * Exports a device that is able to perform a pulse
 */

public interface IActuatorPulse extends IDevice{
	
	
	/**
	 * It perforns a pulse
	 */
	public void pulse();
	

}
