package es.valtavia.pros.tunnel.interfaces;

/**
 * Interface
 * Exports the propietary HEX value dimmer to other bundles
 * One of the supported types of actuator
 */
public interface IActuatorHexDimmer extends IDevice {
	
	/**
	 * Sets the hexadecimal dimmer value
	 * @param HexNumber
	 */
	public void setHexValue(int HexNumber);

}
