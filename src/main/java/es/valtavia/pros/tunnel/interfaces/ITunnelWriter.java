package es.valtavia.pros.tunnel.interfaces;

import org.osgi.framework.ServiceReference;

/**
 * Interface exposed by the tunnels that define the methods required for the
 * writing and reading data actuators
 */
public interface ITunnelWriter {

	/**
	 * Writes the required datatype
	 * 
	 * @param address
	 * @param value
	 * @param unit
	 */
	public void writeInteger(String address, int value, String unit);

	/**
	 * Writes the required datatype
	 * 
	 * @param address
	 * @param value
	 */

	public void writeBoolean(String address, boolean value);

	/**
	 * Writes the required datatype
	 * 
	 * @param address
	 * @param value
	 */

	public void witeFloat(String address, float value);

	/**
	 * Writes the required datatype
	 * 
	 * @param address
	 * @param value
	 */

	public void writeString(String address, String value);

	/**
	 * Counterpart of ITunnelReader.registerAsSensorListener for the writing side. Actuators then
	 * bound through addActuator are written with the write methods above and tracked with
	 * putActuatorValueOnDataCache and getActuatorState.
	 */
	public void registerAsActuatorWriter();

	/**
	 * Method to add an actuator so as to being controlled by this tunnel
	 */
	public void addActuator(ServiceReference actuatorReference, String address);

	/**
	 * Method to remove an actuator from the actuator list
	 */
	public void removeActuator(ServiceReference actuatorReference, String address);

	/**
	 * This method puts the value of an actuator on the dataCache
	 * 
	 * @param address
	 * @param value
	 */
	public void putActuatorValueOnDataCache(String address, Object value);

	/**
	 * Returns the value of the actuator specified by address
	 * 
	 * @param address
	 * @return
	 */
	public Object getActuatorState(String address);
}
