package es.valtavia.pros.tunnel.interfaces;

import es.valtavia.pros.tunnel.classes.NewDataReceived;

/**
 * Exports the sensor behaviour
 */
public interface ISensor extends IDevice {

	/**
	 * Values for setNotificationMode: notify the sensor on every new reading.
	 */
	public static final String NOTIFY_ALWAYS = "es.valtavia.pros.ISensorConstants.notify-always";
	/**
	 * Notify only when the new data differs from the previous value.
	 */
	public static final String NOTIFY_ON_CHANGE = "es.valtavia.pros.ISensorConstants.notify-on-change";

	/**
	 * Method to process the new data received by the tunnel
	 * 
	 * @param newData
	 */
	public void newDataReceived(NewDataReceived newData);

	/**
	 * Sets the sensor behavior: it can send everytime it gets new data or on it
	 * on change if its data is different than its old data
	 * 
	 * @param notificationMode
	 */

	public void setNotificationMode(String notificationMode);

	/**
	 * Gets notificationMode
	 * 
	 * @return notificationMode
	 */

	public String getNotificationMode();

}
