package es.valtavia.pros.tunnel.interfaces;

/**
 * Interface
 * Defines a vertical movement actuator, such as a blind
 * One of the supported types of actuators
 */
public interface IActuatorVerticalMovement extends IDevice {
	
	/**
	 * Property name of the VM alternative address
	 */
	public static final String IVMDEVICE_SECOND_ADDRESS = "es.valtavia.pros.IVMDeviceConstants.ivmdevice-second-address"; //name of the second address field

	/**
	 * Function that causes the device to move up
	 */
	public void moveUp();

	/**
	 * Function that causes the device to move down
	 */
	public void moveDown();

	/**
	 * Function that causes the device to stop
	 * @throws Exception in case stopping fails
	 */
	public void stop() throws Exception;
}
