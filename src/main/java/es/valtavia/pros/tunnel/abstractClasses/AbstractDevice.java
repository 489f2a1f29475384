/*
 * Keeps a device's descriptive attributes as String entries in one Hashtable, where each getter
 * and setter reads or writes a fixed literal key, plus a separate table of arbitrary extra
 * properties. Both constructors end by calling the abstract fillStates, so a subclass's
 * implementation runs before that subclass's own constructor body and field initializers. The
 * second constructor adopts the caller's table instead of copying it, so later setter calls also
 * change that table.
 */
package es.valtavia.pros.tunnel.abstractClasses;

import es.valtavia.pros.tunnel.interfaces.IDevice;

import java.util.Hashtable;

/**
 * Abstract class to build actuator or sensor devices
 */
public abstract class AbstractDevice implements IDevice {

	/**
	 * Hashtable rejects null values, so any setter given null throws NullPointerException, while a
	 * getter returns null for a key that was never set.
	 */
	Hashtable<String, String> props = new Hashtable<String, String>();
	Hashtable<String, Object> otherProperties = new Hashtable<String, Object>();
	/**
	 * Starts empty; fillStates runs right after the other fields are set, which is where a
	 * subclass can fill it, and being public it can also be changed from outside.
	 */
	public Hashtable<String, Hashtable<Boolean, String>> states = new Hashtable<String, Hashtable<Boolean, String>>();

	public AbstractDevice(String address, String description,
			String deviceType, String deviceSubType, String iD,
			String location, String manufacturer, String model, String name,
			String profile, String serialNumber, String tunnel,
			String dataType, Hashtable<String, Object> otherProperties) {

		// Each setter writes its own key, so these calls can run in any order; a null argument
		// stops construction with NullPointerException before fillStates runs.
		setAddress(address);
		setDescription(description);
		setDeviceType(deviceType);
		setID(iD);
		setSubType(deviceSubType);
		setLocation(location);
		setManufacturer(manufacturer);
		setModel(model);
		setName(name);
		setProfile(profile);
		setSerialNumber(serialNumber);
		setTunnel(tunnel);
		setDataType(dataType);
		// Stored as given, so passing null leaves otherProperties null.
		setOtherProperties(otherProperties);
		fillStates();
	}

	public AbstractDevice(Hashtable<String, String> properties,
			Hashtable<String, Object> otherProperties) {
		// The caller's table becomes this device's table, not a copy, and its keys must match the
		// literal strings the getters use or those getters return null.
		props = properties;
		setOtherProperties(otherProperties);
		fillStates();
	}

	public String getAddress() {
		return props.get("es.valtavia.pros.IDeviceConstants.device-address");
	}

	public String getDescription() {
		return props.get("es.valtavia.pros.IDeviceConstants.device-description");
	}

	public String getDeviceType() {
		return props.get("es.valtavia.pros.IDeviceConstants.device-type");
	}

	public String getID() {
		return props.get("es.valtavia.pros.IDeviceConstants.device-id");
	}

	public String getLocation() {
		return props.get("es.valtavia.pros.IDeviceConstants.device-location");
	}

	public String getManufacturer() {
		return props.get("es.valtavia.pros.IDeviceConstants.device-manufacturer");
	}

	public String getModel() {
		return props.get("es.valtavia.pros.IDeviceConstants.device-model");
	}

	public String getName() {
		return props.get("es.valtavia.pros.IDeviceConstants.device-name");
	}

	public String getProfile() {
		return props.get("es.valtavia.pros.IDeviceConstants.device-profile");
	}

	public String getSerialNumber() {
		return props.get("es.valtavia.pros.IDeviceConstants.device-serial-number");
	}

	public String getTunnel() {
		return props.get("es.valtavia.pros.IDeviceConstants.device-tunnel");
	}

	public void setAddress(String address) {
		props.put("es.valtavia.pros.IDeviceConstants.device-address", address);
	}

	public void setDescription(String description) {
		props.put("es.valtavia.pros.IDeviceConstants.device-description", description);
	}

	public void setDeviceType(String deviceType) {
		props.put("es.valtavia.pros.IDeviceConstants.device-type", deviceType);
	}

	public void setID(String iD) {
		props.put("es.valtavia.pros.IDeviceConstants.device-id", iD);
	}

	public void setLocation(String location) {
		props.put("es.valtavia.pros.IDeviceConstants.device-location", location);
	}

	public void setManufacturer(String manufacturer) {
		props.put("es.valtavia.pros.IDeviceConstants.device-manufacturer", manufacturer);
	}

	public void setModel(String model) {
		props.put("es.valtavia.pros.IDeviceConstants.device-model", model);
	}

	public void setName(String name) {
		props.put("es.valtavia.pros.IDeviceConstants.device-name", name);
	}

	public void setProfile(String profile) {
		props.put("es.valtavia.pros.IDeviceConstants.device-profile", profile);
	}

	public void setSerialNumber(String serialNumber) {
		props.put("es.valtavia.pros.IDeviceConstants.device-serial-number", serialNumber);
	}

	public void setTunnel(String tunnel) {
		props.put("es.valtavia.pros.IDeviceConstants.device-tunnel", tunnel);
	}

	public String getDataType() {
		return props.get("es.valtavia.pros.IDeviceConstants.device-data-type");
	}

	public void setDataType(String dataType) {
		props.put("es.valtavia.pros.IDeviceConstants.device-data-type", dataType);
	}

	public Hashtable<String, String> getProps() {
		// Returns the live table, so changes made through it show up in every getter.
		return props;
	}

	public Hashtable<String, Object> getOtherProperties() {
		return otherProperties;
	}

	public void setOtherProperties(Hashtable<String, Object> otherProperties) {
		this.otherProperties = otherProperties;
	}

	public void setSubType(String subType) {
		props.put("es.valtavia.pros.IDeviceConstants.device-sub-type", subType);
	}

	public String getSubType() {
		return props.get("es.valtavia.pros.IDeviceConstants.device-sub-type");
	}

	/**
	 * Called from both constructors, so an override sees its own subclass's instance fields still
	 * at their default values.
	 */
	public abstract void fillStates();


}
