package org.norlabex.framework.ActivatorHelper;

import java.util.Properties;

/**
 * Generic service. This class keeps all data needed to register a service into
 * the OSGI container.
 */
public class GenericService {

	// service name
	private String name;

	// service instance
	private Object instance;

	// service properties
	private Properties props;

	/**
	 * Constructor
	 * 
	 * @param newName	new name of the service as string
	 * @param newInstance	new instance of the service as object
	 * @param newProps new properties of the service as Properties
	 */
	public GenericService (String newName, Object newInstance, Properties newProps) {

		name = newName;
		instance = newInstance;
		// The Properties object is kept by reference, not copied. Entries built from one object
		// see each other's later changes, which registerServices relies on.
		props = newProps;

	}

	/**
	 * Returns the services name
	 */
	public String getName () {

		return name;
	}

	/**
	 * Returns the service instance
	 */
	public Object getInstance () {

		return instance;
	}

	/**
	 * Returns the service properties
	 */
	public Properties getProperties () {

		return props;
	}
}
