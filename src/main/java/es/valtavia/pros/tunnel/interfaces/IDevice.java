package es.valtavia.pros.tunnel.interfaces;

import java.util.Hashtable;

/**
 * This interface specifies which methods should a device provide such as sensors
 * or actuators. Those methods just make accessible the public variables of the
 * devices. All of them are public, so they can be modified or read from others
 * bundles.
 * 
 * 
 */

public interface IDevice {

	/**
	 * Property of the device ID
	 */
	public static final String DEVICE_ID = "es.valtavia.pros.IDeviceConstants.device-id"; // ID

	/**
	 * Property of the device name
	 */
	public static final String DEVICE_NAME = "es.valtavia.pros.IDeviceConstants.device-name"; // name
																							// of
																							// the
																							// actuator
	/**
	 * Property of the device profile.
	 */
	public static final String DEVICE_PROFILE = "es.valtavia.pros.IDeviceConstants.device-profile"; // profile
																							// of
																							// the
																							// actuator
	/**
	 * Property of the IDevice EIB actuator profile
	 */
	public static final String DEVICE_PROFILE_EIB_ACTUATOR = "es.valtavia.pros.IDeviceConstants.device-profile-eib-actuator"; // profile
																														// of
																														// the
																														// EIB
																														// actuator
	/**
	 * Property of the IDevice EIB sensor profile
	 */
	public static final String DEVICE_PROFILE_EIB_SENSOR = "es.valtavia.pros.IDeviceConstants.device-profile-eib-sensor"; // profile
																														// of
																														// the
																														// EIB
																														// sensor
	/**
	 * Property of the IDevice description
	 */
	public static final String DEVICE_DESCRIPTION = "es.valtavia.pros.IDeviceConstants.device-description"; // description
	/**
	 * Property of the IDevice type
	 */
	public static final String DEVICE_TYPE = "es.valtavia.pros.IDeviceConstants.device-type"; // device
																				// type
																	// (sensor,
																	// actuator...)
	/**
	 * Possible Value a device might take for its type
	 */
	public static final String DEVICE_TYPE_SENSOR = ISensor.class.getName(); // sensor

	/**
	 * Possible Value a device might take for its type
	 */
	public static final String DEVICE_TYPE_PERCENTUAL_DIMMER = IActuatorPercentualDimmer.class.getName(); // dimmer
																									// actuator
	/**
	 * Possible Value a device might take for its type
	 */
	public static final String DEVICE_TYPE_ANGULAR_DIMMER = IActuatorAngularDimmer.class.getName();
	/**
	 * Possible Value a device might take for its type
	 */
	public static final String DEVICE_TYPE_HEX_DIMMER = IActuatorHexDimmer.class.getName(); // hex
	/**
	 * Possible Value a device might take for its type
	 */
	public static final String DEVICE_TYPE_VM = IActuatorVerticalMovement.class.getName(); // vertical
																// movement
	/**
	 * Possible Value a device might take for its type
	 */
	public static final String DEVICE_TYPE_PULSE = IActuatorPulse.class.getName();
	/**
	 * Possible Value a device might take for its type
	 */
	public static final String DEVICE_TYPE_SWITCH = IActuatorSwitch.class.getName();
	/**
	 * Property of the IDevice linked address
	 */
	public static final String DEVICE_ADDRESS = "es.valtavia.pros.IDeviceConstants.device-address"; // address

	/**
	 * Property of the IDevice location
	 */
	public static final String DEVICE_LOCATION = "es.valtavia.pros.IDeviceConstants.device-location"; // location

	/**
	 * Property of the IDevice manufacturer
	 */
	public static final String DEVICE_MANUFACTURER = "es.valtavia.pros.IDeviceConstants.device-manufacturer"; // manufacturer

	/**
	 * Property of the IDevice serial number
	 */
	public static final String DEVICE_SERIAL_NUMBER = "es.valtavia.pros.IDeviceConstants.device-serial-number"; // serial

	/**
	 * Property of the IDevice's model
	 */
	public static final String DEVICE_MODEL = "es.valtavia.pros.IDeviceConstants.device-model"; // model
	/**
	 * Property of the IDevice's tunnel
	 */
	public static final String DEVICE_TUNNEL = "es.valtavia.pros.IDeviceConstants.device-tunnel"; // Tunnel

	/**
	 * Property of the IDevice's data type
	 */
	public static final String DEVICE_DATA_TYPE = "es.valtavia.pros.IDeviceConstants.device-data-type"; // data
																						// type

	/**
	 * Property of the IDevice's extra field.
	 */
	public static final String DEVICE_OTHER_PROPERTIES = "es.valtavia.pros.IDeviceConstants.device-other-properties"; // other

	/**
	 * Property of the IDevice's sub-type
	 */
	public static final String DEVICE_SUBTYPE = "es.valtavia.pros.IDeviceConstants.device-sub-type"; // sub-type

	/********
	 * IDEVICES' METHODS
	 *******/

	/**
	 * Method for Setting The id. We assume that each device is uniquely
	 * identified *
	 * 
	 * @param id
	 */

	public void setID(String id);

	/**
	 * Method for getting the ID
	 * 
	 * @return id
	 */

	public String getID();

	/**
	 * Method for Setting the Name *
	 * 
	 * @param name
	 */

	public void setName(String name);

	/**
	 * Method for getting the Name *
	 * 
	 * @return name
	 */
	public String getName();

	/**
	 * Method for Setting the Profile
	 * 
	 * @param profile
	 */
	public void setProfile(String profile);

	/**
	 * Method for getting the Profile
	 * 
	 * @return profile
	 */

	public String getProfile();

	/**
	 * 
	 * Method for Setting the Description *
	 * 
	 * @param description
	 */

	public void setDescription(String description);

	/**
	 * Method for getting the Description
	 * 
	 * @return description
	 */
	public String getDescription();

	/**
	 * Method for setting the type
	 * 
	 * @param dtype
	 */
	public void setDeviceType(String dtype);

	/**
	 * Method for getting the type
	 * 
	 * @return type
	 */
	public String getDeviceType();

	/**
	 * Method for Setting the address of the actuator *
	 * 
	 * @param address
	 */

	public void setAddress(String address);

	/**
	 * Method for getting the address of the actuator *
	 * 
	 * @return address
	 */
	public String getAddress();

	/**
	 * Method for Setting the location of the device *
	 * 
	 * @param location
	 */

	public void setLocation(String location);

	/**
	 * Method for getting the location of the device *
	 * 
	 * @return location
	 */
	public String getLocation();

	/**
	 * Method for Setting the manufacturer of the device *
	 * 
	 * @param manufacturer
	 */
	public void setManufacturer(String manufacturer);

	/**
	 * Method for getting the manufacturer of the device *
	 * 
	 * @return manufacturer
	 */
	public String getManufacturer();

	/**
	 * Method for Setting the serial number of the device *
	 * 
	 * @param serialNumber
	 */
	public void setSerialNumber(String serialNumber);

	/**
	 * Method for getting the serial number of the device *
	 * 
	 * @return serialNumber
	 */
	public String getSerialNumber();

	/**
	 * Method for Setting the model of the device *
	 * 
	 * @param model
	 */

	public void setModel(String model);

	/**
	 * Method retrieving the model of the device *
	 * 
	 * @return model
	 */
	public String getModel();

	/**
	 * Method for Setting the tunnel *
	 * 
	 * @param tunnel
	 */
	public void setTunnel(String tunnel);

	/**
	 * Method for getting the tunnel *
	 * 
	 * @return tunnelName
	 */
	public String getTunnel();

	/**
	 * Method for Setting the type of the data to be composed * @param type
	 */
	public void setDataType(String type);

	/**
	 * Method for getting the type of the data to be composed * @return
	 * dataType
	 */
	public String getDataType();

	/**
	 * Method for Setting extra properties *
	 * 
	 * @param other
	 */
	public void setOtherProperties(Hashtable<String, Object> other);

	/**
	 * Method for getting extra properties *
	 * 
	 * @return other
	 */
	public Hashtable<String, Object> getOtherProperties();

	/**
	 * Method for getting the state of the actuator
	 * 
	 * @return state
	 */
	public Object getState();

	/**
	 * Method for setting the subType
	 * 
	 * @param subtype
	 */
	public void setSubType(String subtype);
	
	/**Method for getting the subType
	 * 
	 * @return subType
	 */
	public String getSubType();
}
