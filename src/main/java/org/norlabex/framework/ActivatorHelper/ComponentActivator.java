package org.norlabex.framework.ActivatorHelper;

import java.util.Properties;

import org.osgi.framework.Constants;
import org.osgi.service.wireadmin.Consumer;
import org.osgi.service.wireadmin.Producer;
import org.norlabex.framework.WireHelper.NorlaBexComponent;

/**
 * Norlabex components activator.
 * <p>
 * Derived classes will register their components.
 * <p>
 * This class create the wire between the component and the driver too.
 */
public abstract class ComponentActivator extends FrameworkActivator {

	/**
	 * Norlabex component unique ID
	 */
	protected String componentPid;

	protected String implService;

	protected String implLocation;

	/**
	 * Instance to register
	 */
	protected NorlaBexComponent componentInstance;

	/**
	 * Called from start before registerServices. initialize must set componentPid and
	 * componentInstance, because both are read right after it returns.
	 */
	public void specificStart () {
		System.out.println("[NorlaBexComponent](specificStart): Entra");
		// to be edited by the programmer
		initialize();
		System.out.println("[NorlaBexComponent](specificStart): Despues de iniciar las variables");
		Properties props = new Properties();
		props.put("NORLABEX_LOCATION", componentInstance.getLocation());
		props.put("NORLABEX_KINDOFSERVICE", componentInstance.getKindOfService());
		props.put("NORLABEX_SERVICENAME", componentInstance.getServiceName());

		props.put("PERV-ML", "COMPONENT");
		props.put(Constants.SERVICE_PID, componentPid);

		try {
			// The name comes from the superclass's interfaces, not the instance's own class. If
			// that superclass declares none, the exception is caught and none of the four entries
			// is queued.
			String interfaz = componentInstance.getClass().getSuperclass().getInterfaces()[0].getName();
			servicesList.insertar(new GenericService(interfaz, componentInstance, props));
			servicesList.insertar(new GenericService (NorlaBexComponent.class.getName(), componentInstance, props));
			servicesList.insertar(new GenericService (Producer.class.getName(), componentInstance, props));
			servicesList.insertar(new GenericService (Consumer.class.getName(), componentInstance, props));
		} catch (Exception e) {
			System.out.println("Exception: " + e.getMessage());
		}
	}

	/**
	 * This methods makes possible to edit properties before registering the
	 * component
	 */
	protected abstract void initialize ();

	/**
	 * Creates the wire between the producer with PID producerPID and the
	 * component.
	 */
	protected void createComponentLink (String producerPID) {

		// The component is the consumer end. wa is set only when start found a WireAdmin service.
		createWire(wa,  producerPID, componentPid);
	}
}
