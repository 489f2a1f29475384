package es.valtavia.pros.tunnel.interfaces;

import es.valtavia.pros.tunnel.classes.NewDataReceived;

import org.osgi.framework.ServiceListener;
import org.osgi.framework.ServiceReference;

/**
 * Interface that defines the behaviour of the tunnels in the communications
 * between the driver bundles and the backend. Specifies the basic operation the
 * tunnels must execute. Each tunnel that has devices has to implement this
 * interface in order to provide the basic communications functionality.
 * 
 */

public interface ITunnelReader extends ServiceListener {

	/**
	 * Method for notifying a sensor that the value has been updated
	 * 
	 * @param dataReceived
	 */
	public void notifySensors(NewDataReceived dataReceived);

	/**
	 * Method to register the tunnel as a sensor data reader Every tunnel that
	 * exposes sensors has to implement it
	 */
	public void registerAsSensorListener();

	/**
	 * Method to add a sensor so as to being controlled by this tunnel
	 * 
	 * @param sensorReference
	 * @param address
	 */
	public void addSensor(ServiceReference sensorReference, String address);

	/**
	 * Method to remove a sensor from the sensor list
	 * 
	 * @param sensorReference
	 * @param address
	 */
	public void removeSensor(ServiceReference sensorReference, String address);

	/**
	 * This method takes the String Value read from the actuator converts it with
	 * its constraints and encapsulates it in a NewDataReceived object for is
	 * notification
	 * 
	 * @param value
	 * @param address
	 * @return
	 */

	public NewDataReceived formatData(String address, Object value);

	/**
	 * Listens for the values read by the tunnel and notifies the sensors
	 */
	public void sensorListening();

	/**
	 * This method put the last value of a sensor on the datacache
	 * 
	 * @param address
	 * @param value
	 */
	public void putSensorValueOnDataCache(String address, Object value);

}
