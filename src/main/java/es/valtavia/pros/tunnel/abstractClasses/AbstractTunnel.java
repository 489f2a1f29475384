package es.valtavia.pros.tunnel.abstractClasses;

import es.valtavia.pros.tunnel.classes.Data;
import es.valtavia.pros.tunnel.classes.NewDataReceived;
import es.valtavia.pros.tunnel.interfaces.IActuatorAngularDimmer;
import es.valtavia.pros.tunnel.interfaces.IActuatorHexDimmer;
import es.valtavia.pros.tunnel.interfaces.IActuatorPercentualDimmer;
import es.valtavia.pros.tunnel.interfaces.IActuatorPulse;
import es.valtavia.pros.tunnel.interfaces.IActuatorSwitch;
import es.valtavia.pros.tunnel.interfaces.IActuatorVerticalMovement;
import es.valtavia.pros.tunnel.interfaces.IFactoryActuators;
import es.valtavia.pros.tunnel.interfaces.ISensor;
import es.valtavia.pros.tunnel.interfaces.ITunnelReader;
import es.valtavia.pros.tunnel.interfaces.ITunnelWriter;

import java.util.ArrayList;
import java.util.Hashtable;

import org.osgi.framework.BundleContext;
import org.osgi.framework.InvalidSyntaxException;
import org.osgi.framework.ServiceEvent;
import org.osgi.framework.ServiceReference;

/**
 * Base class for a tunnel. It keeps the sensor and actuator references whose device-tunnel equals
 * tunnelName, grouped by address. It also keeps a last-value cache and a log of every value, and
 * registers itself in OSGi as reader, writer and actuator factory.
 */
public abstract class AbstractTunnel implements ITunnelReader, ITunnelWriter,IFactoryActuators {

	String tunnelName;
	private BundleContext bc;
	/**
	 * One entry is added per cached value, and this class never removes entries.
	 */
	private ArrayList<Data> dataLog = new ArrayList<Data>();
	
	/**
	 * Last value per address, shared by sensors and actuators. Actuators read their state back
	 * from here.
	 */
	private Hashtable<String, Object> dataCache = new Hashtable<String, Object>(); 
	/**
	 * An address key exists only while its list is non-empty, because the remove methods drop
	 * empty lists.
	 */
	private Hashtable<String, ArrayList<ServiceReference>> mySensors;
	private Hashtable<String,ArrayList<ServiceReference>> myActuators;
	/**
	 * Holds the first data type seen for each address; later services on the same address do not
	 * replace it.
	 */
	private Hashtable<String,Class> addressesTypes;
	private boolean isListener=false;
	private boolean isWriter=false;


	public AbstractTunnel(BundleContext context, String tunnelName){

		this.bc=context;
		this.tunnelName=tunnelName;
		mySensors= new Hashtable<String,ArrayList<ServiceReference>>();
		myActuators= new Hashtable<String,ArrayList<ServiceReference>>();
		addressesTypes = new Hashtable<String, Class>();
	}

	/**
	 * Converts raw data obtained from the tunnel into the formatted data given by {@link NewDataReceived} object
	 * @param address
	 * @param data
	 * @return
	 */
	public NewDataReceived formatData(String address, Object data){
		// The type is null when no device with this address has been seen.
		return new NewDataReceived(address, data, addressesTypes.get(address));
	}

	/**
	 * Notify the sensors listening to an address of new data received
	 * @param data
	 */
	public void notifySensors(NewDataReceived data){

		// Data for an address with no sensor is neither delivered nor cached.
		if(mySensors.containsKey(data.getAddress())){
			for (ServiceReference sr : mySensors.get(data.getAddress())) {
				ISensor sensor=(ISensor) bc.getService(sr);
				if(haveToNotify(data,sensor))
					sensor.newDataReceived(data);
				bc.ungetService(sr);
			}
			// Caching and logging happen once per value, after every sensor on the address has
			// been called.
			putSensorValueOnDataCache(data.getAddress(),data.getData());
		}
	}
	/**
	 * Internal method used to decide if the new data received by the tunnel 
	 * satisfies the conditions on which the sensor listener has to be notified.
	 * A sensor in notify-on-change mode is not notified when the value equals the cached one.
	 * @param data New data received from the tunnel represented in a {@code NewDataReceived} object.
	 * @param sensor The sensor that could be notified
	 * @return true if the sensor has to be notified and false in other case.
	 */
	private boolean haveToNotify(NewDataReceived data,ISensor sensor){
		if(dataCache.containsKey(data.getAddress())){
			if (dataCache.get(data.getAddress()).equals(data.getData())) {
				if (sensor.getNotificationMode().equals("es.valtavia.pros.ISensorConstants.notify-on-change")) {
					return false;
				}
			} 
		}
		return true;
	}

	/**
	 * Used for implement the *ServiceListener* interface and map the registered services into 
	 * its corresponding internal `Hashtable` (*mySensors*,*myActuators*)
	 */
	public void serviceChanged(ServiceEvent event){
		// Events from other tunnels' services are ignored, so every tracked service needs the
		// device-tunnel property.
		String tunnelN=(String) event.getServiceReference().getProperty("es.valtavia.pros.IDeviceConstants.device-tunnel");


		if(tunnelN.equals(tunnelName)){
			String address=(String) event.getServiceReference().getProperty("es.valtavia.pros.IDeviceConstants.device-address"); 
			ServiceReference sr=event.getServiceReference();
			Class dataType=null;
			try {
				dataType= Class.forName((String) event.getServiceReference().getProperty("es.valtavia.pros.IDeviceConstants.device-data-type"));
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}

			// Any service whose service-class property is not ISensor is handled as an actuator.
			if(((String) event.getServiceReference().getProperty("es.valtavia.pros.tunnelConstants.service-class")).equals( ISensor.class.getName())){
				switch (event.getType()){

				case ServiceEvent.REGISTERED:
					addSensor(sr,address);
					break;
				case ServiceEvent.UNREGISTERING:
					removeSensor(sr, address);
					break;
				case ServiceEvent.MODIFIED:
					// Removing before adding keeps one entry for a reference whose address did not
					// change.
					removeSensor(sr, address);
					addSensor(sr,address);

					break;
				case ServiceEvent.MODIFIED_ENDMATCH:

					removeSensor(sr, address);

					break;
				default:
					break;
				}
			}
			else{
				switch (event.getType()){

				case ServiceEvent.REGISTERED:
					addActuator(sr,address);
					break;
				case ServiceEvent.UNREGISTERING:
					removeActuator(sr, address);
					break;
				case ServiceEvent.MODIFIED:
					removeActuator(sr, address);
					addActuator(sr,address);

					break;
				case ServiceEvent.MODIFIED_ENDMATCH:

					removeActuator(sr, address);

					break;
				default:
					break;
				}
			}
			// Only the first type that loads for an address is kept.
			if(dataType!=null && !addressesTypes.containsKey(address))
				addressesTypes.put(address,dataType);
		}
	}

	/**
	 * Register a Tunnel as a reader service so the tunnel can be visible by the
	 * sensors, and listen for sensor services
	 */
	public void registerAsSensorListener(){
		Hashtable<String,Object> props=new Hashtable<String, Object>();
		props.put("es.valtavia.pros.tunnelConstants.tunnel-name", tunnelName);

		bc.registerService(ITunnelReader.class.getName(), this, props);

		String filter = "(objectclass=" + ISensor.class.getName() +  ")";
		try {
			bc.addServiceListener(this, filter);
		} catch (InvalidSyntaxException e) {
			e.printStackTrace();
		}
		// Listening starts after the listener is added. isListener lets ensureConnection restart
		// it after a reconnect.
		sensorListening();
		isListener=true;
	}

	public void registerAsActuatorWriter(){
		Hashtable<String,Object> props=new Hashtable<String, Object>();
		props.put("es.valtavia.pros.tunnelConstants.tunnel-name", tunnelName);

		bc.registerService(ITunnelWriter.class.getName(), this, props);
		bc.registerService(IFactoryActuators.class.getName(), this, props);
		Hashtable providerProps = new Hashtable();
		providerProps.put("es.valtavia.pros.IActuatorProviderConstants.Tunnel-name",tunnelName);
		bc.registerService(IFactoryActuators.class.getName(), this, providerProps);
		// Matches a service that offers any one of the six actuator interfaces.
		String filter ="(|"	         
				+ "(objectclass=" + IActuatorAngularDimmer.class.getName() + ")"
				+ "(objectclass=" + IActuatorHexDimmer.class.getName() + ")"
				+ "(objectclass=" + IActuatorPercentualDimmer.class.getName() + ")"
				+ "(objectclass=" + IActuatorPulse.class.getName() + ")"
				+ "(objectclass=" + IActuatorSwitch.class.getName() + ")"
				+ "(objectclass=" + IActuatorVerticalMovement.class.getName() + ")"
				+ ")";
		try {
			bc.addServiceListener(this, filter);
		} catch (InvalidSyntaxException e) {
			e.printStackTrace();
		}


		// Writer-only mode never calls sensorListening, so ensureConnection does not restart it.
		isWriter=true;
	}

	public void registerAsServiceListenerAndActuatorWriter(){
		Hashtable<String,Object> props=new Hashtable<String, Object>();
		props.put("es.valtavia.pros.tunnelConstants.tunnel-name", tunnelName);

		bc.registerService(ITunnelReader.class.getName(), this, props);
		bc.registerService(ITunnelWriter.class.getName(), this, props);

		Hashtable providerProps = new Hashtable();
		providerProps.put("es.valtavia.pros.IActuatorProviderConstants.Tunnel-name",tunnelName);
		bc.registerService(IFactoryActuators.class.getName(), this, providerProps);
		// Same as the actuator filter plus ISensor, so one listener covers both kinds.
		String filter ="(|"
				+ "(objectclass=" + IActuatorAngularDimmer.class.getName() + ")"
				+ "(objectclass=" + IActuatorHexDimmer.class.getName() + ")"
				+ "(objectclass=" + IActuatorPercentualDimmer.class.getName() + ")"
				+ "(objectclass=" + IActuatorPulse.class.getName() + ")"
				+ "(objectclass=" + IActuatorSwitch.class.getName() + ")"
				+ "(objectclass=" + IActuatorVerticalMovement.class.getName() + ")"
				+ "(objectclass=" + ISensor.class.getName() + ")"
				+ ")";

		try {
			bc.addServiceListener(this, filter);
		} catch (InvalidSyntaxException e) {
			e.printStackTrace();
		}
		sensorListening();

		isWriter=true;
		isListener=true;
	}

	/**
	 * Add a sensor reference to the {@code mySensors} Hashtable
	 * @param sensorRef The ServiceReference to the sensor added.
	 */
	public void addSensor(ServiceReference sensorRef,String address){
		// Duplicates are allowed: a reference added twice is listed twice.
		if(mySensors.containsKey(address)){
			mySensors.get(address).add(sensorRef);
		}else{
			ArrayList<ServiceReference> temp=new ArrayList<ServiceReference>();
			temp.add(sensorRef);
			mySensors.put(address, temp);
		}	
	}
	/**
	 * Remove a sensor reference from the {@code mySensors} Hashtable
	 * @param sensorRef The ServiceReference to the sensor removed.
	 */
	public void removeSensor(ServiceReference sensorRef,String address){
		if(mySensors.containsKey(address)){
			// ArrayList.remove drops only the first matching occurrence.
			mySensors.get(address).remove(sensorRef);
			if(mySensors.get(address).isEmpty()){
				mySensors.remove(address);
			}
		}
	}

	/**
	 * Add a actuator reference to the {@code myActuators} Hashtable
	 * @param actuatorRef The ServiceReference to the actuator added.
	 */
	public void addActuator(ServiceReference actuatorRef,String address){
		if(myActuators.containsKey(address)){
			// Same rule as addSensor: a reference added twice is listed twice.
			myActuators.get(address).add(actuatorRef);
		}else{
			ArrayList<ServiceReference> temp=new ArrayList<ServiceReference>();
			temp.add(actuatorRef);
			myActuators.put(address, temp);
		}
	}
	/**
	 * Remove a actuator reference from the {@code myActuators} Hashtable
	 * @param actuatorRef The ServiceReference to the actuator removed.
	 */
	public void removeActuator(ServiceReference actuatorRef,String address){
		if(myActuators.containsKey(address)){
			myActuators.get(address).remove(actuatorRef);
			if(myActuators.get(address).isEmpty())
				myActuators.remove(address);
		}
	}
	/**
	 * Get the data type of a data given by its address
	 * @param address
	 * @return the data type of the data of the text. Null if the data is not into the tunnel
	 */
	public Class getDataType(String address){
		if(addressesTypes.containsKey(address))
			return addressesTypes.get(address);
		else
			return null;
	}

	/**
	 * Get the tunnel contexts
	 * @return
	 */
	public BundleContext getBundleContext(){
		return bc;

	}
	/**
	 * Adds a new data to the data logger and to the datacache
	 * @param address The address of the actuator that has changed
	 * @param data The new value of the actuator
	 */
	public void putActuatorValueOnDataCache(String address,Object data){
		dataCache.remove(address);
		dataCache.put(address, data);

		// Every call is logged, even when the value equals the cached one.
		dataLog.add(new Data(address,data));
	}
	/**
	 * Adds a new data to the data logger and to the datacache
	 * @param address The address of the sensor that has changed
	 * @param data The new value of the sensor
	 */
	public void putSensorValueOnDataCache(String address,Object data){
		dataCache.remove(address);
		dataCache.put(address, data);
		dataLog.add(new Data(address,data));
	}
	/**
	 * Used by the Actuators devices to check their current state.
	 * @param address The address of the actuator to check its state
	 * @return The current state of the actuator given y the address. {@code null} In other case if 
	 * the address does not correspond to any actuator.
	 */
	public Object getActuatorState(String address){
		// Returns null both for an unknown address and before any value arrives. Sensor values
		// share this cache.
		if(dataCache.containsKey(address)){
			return dataCache.get(address);
		}else{

			return null;
		}
	}
	/**
	 * Mantain the connection of the tunnel
	 */
	public void ensureConnection(){	
		// Blocks the caller until isConnected() is true. A failing connect() is printed and
		// retried at once.
		while(!isConnected()){
			System.out.println("Tunnel disconnected. Trying to reconnect.");
			try {
				connect();
				if(isListener){
					sensorListening();
				}
				System.out.println("Tunnel reconnected.");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Starts listening for new data sent through the tunnel.
	 */
	abstract public void sensorListening();

	/**
	 * Write a  floating point data type on the address
	 * @param address direction to write data
	 * @param value The value of the float to write
	 */
	abstract public void witeFloat(String address, float value);

	/**
	 * Write a boolean on the address
	 * @param address The destination address of the write data
	 * @param data The boolean data to write
	 */
	abstract public void writeBoolean(String address, boolean data);
	
	/**
	 * Write a integer on the address
	 * @param address direction to write data
	 * @param data The integer value to write
	 */
	abstract public void writeInteger(String address, int data,String dptId);
	/**
	 * Write a String on the address
	 * @param address direction to write data
	 * @param data The String value to write
	 */
	abstract public void writeString(String address,String data);



	abstract public IActuatorAngularDimmer getAngularDimmerActuator(Hashtable props);

	abstract public IActuatorHexDimmer getHexDimmerActuator(Hashtable props);

	abstract public IActuatorPercentualDimmer getPercentualDimmerActuator(Hashtable props);

	abstract public IActuatorPulse getPulseActuator(Hashtable props);

	abstract public IActuatorSwitch getSwitchActuator(Hashtable props);

	abstract public IActuatorVerticalMovement getVMActuator(Hashtable props);

	abstract public boolean isConnected();
	
	abstract public void connect() throws Exception;
	
	abstract public void disconnect() throws Exception;

}
