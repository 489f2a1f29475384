package org.norlabex.framework.WireHelper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.ServiceReference;

/**
 * Component controler
 * <p>
 * Used by interfaces that haven't got access to their components as OSGi
 * components, we mean users that use the system through GUI, every
 * functionality provided by Controler is accesible from outside the container,
 * but services returned by controler are intended to be executed in the
 * container
 */
public class Controler {

	private FrameworkSearcher componentSearcher;

	/**
	 * Constructor
	 * @param c bundle context
	 */
	public Controler(BundleContext c) {
		this.componentSearcher = new FrameworkSearcher(c);
	}

	public String [] searchServicesByAlias(String serviceName) {
		// Uses the same filter as getServicesByAlias.
		return getFilteredServices("(NORLABEX_SERVICENAME="+serviceName+")");
	}
	
	/**
	 * Provides the actual sublocations of a given location
	 * 
	 * @param actualLocation current location
	 * @return sublocations relative to actualLocations as a vector string
	 *         containing for example [device1, device2...deviceN]
	 */
	public String [] getSubLocations(String actualLocation) {

		// Collects the distinct first path segments below actualLocation across all components.
		// For example, "home" with "home/kitchen/lamp" and "home/hall" gives kitchen and hall.
		String [] services = getServices();
		System.out.println("****Buscamos sublocations de : " + actualLocation);
		Set hashSet = new HashSet();

		for (int i = 0; i < services.length; i++) {
			hashSet.add(getSubLocation(services[i], actualLocation));
		}
		// Remove empty strings
		hashSet.remove("");
		// Translation from Set to String []
		Object[] objectsArray = hashSet.toArray();
		String [] locations = new String [objectsArray.length];
		for (int i = 0; i < objectsArray.length; i++) {
			locations[i] = objectsArray[i].toString();
		}
		return locations;
	}

	
	
	/**
	 * Obtain services' kind of service.
	 * 
	 * @return distinct kinds of service of the registered components
	 */
	public String [] getKindsOfservice() {

		// Kinds are read from each component's own properties map, not from the
		// NORLABEX_KINDOFSERVICE registration property.
		String [] services = getServices();
		Set hashSet = new HashSet();
		for (int i = 0; i < services.length; i++) {
			hashSet.add(getKindOfService(services[i]));
		}
		// Translation from Set to String []
		Object[] objectsArray = hashSet.toArray();

		String [] kindsOfservice = new String [objectsArray.length];

		for (int i = 0; i < objectsArray.length; i++) {
			kindsOfservice[i] = objectsArray[i].toString();
		}
		return kindsOfservice;
	}

	/**
	 * Returns the components running in the given location
	 * 
	 * @param location desired location
	 * @return PIDs of the components in that location
	 */
	public String [] getServicesFromLocation(String location) {
		// Matches the NORLABEX_LOCATION registration property that ComponentActivator sets from
		// getLocation.
		String filterString = "(NORLABEX_LOCATION=" + location + ")";

		return getFilteredServices(filterString);

	}

	/**
	 * Provides the aliases of the registered components.
	 * 
	 * @return distinct aliases of the registered components
	 */
	public String [] getAlias() {

		// Aliases are read from each component's serviceName property. Duplicates collapse and the
		// order is unspecified.
		String [] services = getServices();
		Set hashSet = new HashSet();

		for (int i = 0; i < services.length; i++) {
			hashSet.add(getAliasOfService(services[i]));
		}
		// Translation from Set to String []
		Object[] objectsArray = hashSet.toArray();

		String [] alias = new String [objectsArray.length];
		for (int i = 0; i < objectsArray.length; i++) {
			alias[i] = objectsArray[i].toString();
		}
		return alias;
	}
	
	/**
	 * Provides actual services of a kind.
	 * 
	 * @param kindOfService
	 *            service kind
	 * @return array of components with the given kind of service visible from
	 *         container
	 */
	public String [] getServicesByKindOfService(String kindOfService) {

		// Matches on the NORLABEX_KINDOFSERVICE registration property. Only the first PID per
		// service name is returned.
		String filterString = "(NORLABEX_KINDOFSERVICE=" + kindOfService + ")";
		return getFilteredServices(filterString);
	}

	
	/**
	 * Provides actual services of a alias.
	 * 
	 * @param alias
	 *            alias kind
	 * @return array of components with the given alias visible from
	 *         container
	 */
	public String [] getServicesByAlias(String alias) {

		String filterString = "(NORLABEX_SERVICENAME=" + alias + ")";
		return getFilteredServices(filterString);
	}
	
	/**
	 * Provides the kind of services of a NorlaBex component
	 * 
	 * @param PID
	 *            component PID
	 * @return the kind of service of the given NorlaBex component
	 */
	private String getKindOfService(String PID) {
		Map propierties = getProperties(PID);
		// The key is kindOfService in the component's properties map, not the registration
		// property name.
		return propierties.get("kindOfService").toString();
	}
	
	/**
	 * Provides the alias of a NorlaBex component
	 * 
	 * @param PID
	 *            component PID
	 * @return the alias of a NorlaBex component
	 */
	public String getAliasOfService(String PID) {
		System.out.print("///get alias///");
		Map propierties = getProperties(PID);
		// The key is serviceName in the component's properties map.
		return propierties.get("serviceName").toString();
	}
	
	/**
	 * Provides the sublocation of the given NorlaBex component relative to
	 * actualLocation
	 * 
	 * @param PID
	 *            component PID
	 * @return first path segment below actualLocation, or an empty string
	 */
	private String getSubLocation(String PID, String actualLocation) {
		Map propierties = getProperties(PID);
		// Prints every property for tracing only. The result does not depend on it.
		Object[] vec = propierties.keySet().toArray();
		for(int i = 0; i < (propierties.keySet()).size(); i++) {
			System.out.print("propiedad: "+vec[i].toString());
			System.out.println(" - valor: "+propierties.get(vec[i]));
		}
		String fullLocation = propierties.get("location").toString();
		// The trailing slash makes the prefix test work on whole segments: "home" becomes "home/",
		// so "homework/x" does not match. A location equal to actualLocation itself gives "".
		if (!actualLocation.endsWith("/"))
			actualLocation = actualLocation + "/";
		String subLocation = "";

		if (fullLocation.startsWith(actualLocation)) {
			// "home/kitchen/lamp" minus "home/" leaves "kitchen/lamp", which is cut at the slash
			// to "kitchen".
			subLocation = fullLocation.substring(actualLocation.length());
			int pos = subLocation.indexOf('/');
			// With no further slash, the whole remainder is the segment.
			if (pos < 0)
				pos = subLocation.length();
			subLocation = subLocation.substring(0, pos);
		}

		return subLocation;
	}

	/**
	 * Returns all services that meet the filter string, one per service name
	 */
	private String[] getFilteredServices (String filterString) {
		
		// Never null. The searcher returns an empty array when nothing matches or the filter is
		// invalid.
		ServiceReference[] refs = componentSearcher.getServiceReferenceFiltered(filterString);
		Set hashSet = new HashSet();
		
		Object[] vectorServiceNames = new Object[refs.length];
		
		int numberRefs = 0;
		
		ServiceReference[] refsNoDuplicate = new ServiceReference[refs.length];
		
		boolean encontradoOtroIgual = false;
		// Keeps only the first reference for each NORLABEX_SERVICENAME, in tracker order. For
		// example, refs named lamp, lamp and fan give two PIDs.
		for (int i = 0; i < refs.length; i++)
		{
			encontradoOtroIgual = false;
			for(int j = 0; j < numberRefs && !encontradoOtroIgual; j++)
				if(((String)refs[i].getProperty("NORLABEX_SERVICENAME")).equals(refsNoDuplicate[j].getProperty("NORLABEX_SERVICENAME")))
					encontradoOtroIgual = true;
			if(!encontradoOtroIgual)
			{
				refsNoDuplicate[numberRefs] = refs[i];
				numberRefs++;
			}
		}
				
		String[] services = new String[numberRefs];

		for (int i = 0; i < numberRefs; i++)
		{
			// Returns service PIDs, not the service names used for deduplication.
			services[i] = refsNoDuplicate[i].getProperty(Constants.SERVICE_PID).toString();
		}
		return services;
	}

	public String [] getServices () {
		// Only entries ComponentActivator marked as COMPONENT. Interactions are marked INTERACTION
		// and are excluded.
		String filterString = "(PERV-ML=" + "COMPONENT" + ")";
		return getFilteredServices(filterString);
	}

	/**
	 * Invokes every public method of the component with the given PID whose
	 * name and number of parameters match.
	 * 
	 * @return result of the last matching invocation, or null
	 */
	public Object manageOperation(String PID, String Operation, Object[] parameters) {

		NorlaBexComponent component = (NorlaBexComponent) componentSearcher.getComponent(NorlaBexComponent.class.getName(), PID);

		Object res = null;

		try {

			// If no component has this PID, the lookup gives null, the call fails inside the try,
			// and null is returned.
			Class componentClass = component.getClass();
			Method[] metodos = componentClass.getMethods();

			for (int i = 0; i < metodos.length; i++) {

				// Same rule as BindingProvider.runMethod: every method matching the name and
				// argument count is invoked, and the last result wins.
				if (metodos[i].getName().equals(Operation) && metodos[i].getParameterTypes().length == parameters.length) {

					System.out.println("\n\nCoincide el metodo\n ");

					res = metodos[i].invoke(component, parameters);

				}
			}
		} catch (Exception e) {

			System.out.print( "Excepcion: " + e.getMessage());
		}
		return res;
	}
	
	/**
	 * Returns the actual supported operations for the NorlaBex component with
	 * the given PID
	 */
	public Map enabledOperations (String PID) {

		NorlaBexComponent component = (NorlaBexComponent) componentSearcher.getComponent(NorlaBexComponent.class.getName(),
				PID);

		// The PID must belong to a registered component, because the lookup result is not checked
		// for null.
		return component.enabledOperations();

	}
	
	/**
	 * Obtain the state of the NorlaBex component with serviceName componentPID
	 * 
	 * @return state of the component with PID componentPID as a hashmap
	 *         containing [consumedWid1=providedWid1, consumedWid2=providedWi2,
	 *         ..., varName1=varValue1...]
	 */
	public Map getState(String PID) {

		NorlaBexComponent component = (NorlaBexComponent) componentSearcher.getComponent(NorlaBexComponent.class.getName(),
				PID);

		return component.getState();
	}

	/**
	 * Obtain the properties of the NorlaBex component with serviceName componentPID
	 */
	public Map getProperties(String PID) {
		System.out.print("///get properties///");
		System.out.println("interfaz  " + NorlaBexComponent.class.getName() + "PID  " + PID);
		NorlaBexComponent component = (NorlaBexComponent) componentSearcher.getComponent(NorlaBexComponent.class.getName(), PID);

		// The PID must belong to a registered component. Callers such as getSubLocation read keys
		// from the returned map.
		return component.getProperties();
	}
	
	/**
	 * Obtain the ArrayList with strings of errors detected in the framework
	 */
	public ArrayList getLastLog() {
		
	    // The logger listener is looked up under the fixed PID "loggerListener".
	    LoggerListener loggerListener = (LoggerListener) componentSearcher.getComponent(LoggerListener.class.getName(), "loggerListener");

	    return loggerListener.getErrors();
	}
}
