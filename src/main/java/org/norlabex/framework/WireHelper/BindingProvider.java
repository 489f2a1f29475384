package org.norlabex.framework.WireHelper;

import java.lang.reflect.Method;

import org.osgi.framework.BundleContext;

/**
 * BProvider.
 * <p>
 * After framework analysis is very likely that BProviders must act as wire
 * participants, this is because BProviders are located over producers. So
 * BProviders will act as wire producers and consumers. This class is the basic
 * abstraction of every BProvider in the system.
 */
public abstract class BindingProvider extends WireParticipant {

	/**
	 * PID of the driver to look up. It is set only by the constructor.
	 */
	protected String driverPID = null;

	/**
	 * Class of the driver instance, used to look up its methods
	 */
	private Class driverClass = null;

	protected String driverClassName = null;

	protected String bproviderId = null;
	private Object driver; //usado ahora en accesDriver y en runMethod

	/**
	 * Basic constructor responsible of BProvider initialization and activation.
	 * <p>
	 * BProviders come with OSGI context activated in order to discover their
	 * drivers through their PID
	 * 
	 * @param driverPID
	 *            Selected driver PID
	 * @param c
	 *            Osgi BundleContext, used for driver discovery.
	 * @param driverClassName
	 *            Class of the driver, apparently this param is not needed, but
	 *            as interfaces cannot be instantiated we need this.
	 */
	public BindingProvider(String driverPID, BundleContext c, String driverClassName) {
		// The driver is not looked up here. runMethod looks it up again on every call.
		super(c);
		this.driverClassName = driverClassName;
		this.driverPID = driverPID;
	}

	/**
	 * Constructor for a BProvider whose driver offers the BProvider's own
	 * bproviders interface, so that interface is the driver class looked up.
	 */
	public BindingProvider(String driverPID, BundleContext c) {
		this(driverPID, c, null);
		this.driverClassName = getClass().getInterfaces()[0].getName();
	}

	/**
	 * Method called to notify that a BProvider must be executed.
	 * <p>
	 * This method informs to every one of its consumers (for providers) and
	 * producers (consumers) that it must be executed.
	 */
	public void manageUpdate() {
		System.out.println("[BindingProvider](manageUpdate): Entra");
		// Only consumers are notified, never producers.
		notifyConsumers();
	}

	/**
	 * Dynamic method invocation.
	 * <p>
	 * This method calls every public method of the current driver whose name
	 * and number of parameters match the given ones.
	 * 
	 * @param methodName
	 *            The name of the method
	 * @param arguments
	 *            arguments passed to the method
	 * 
	 * @return result of the last matching invocation, or null
	 */
	protected Object runMethod(String methodName, Object[] arguments) {

		// Stays null when the driver is missing, when no method matches, or when an invocation
		// throws.
		Object res = null;

		System.out.println("[BindingProvider](runMethod): Entra");

		// Driver retrieval
		if (accesDriver()) {
			System.out.println("[BindingProvider](runMethod): Encuentra el driver");
			try {
				// Driver class
				this.driverClass = this.driver.getClass();
				System.out.println("[BindingProvider](runMethod): Clase del driver: "+driverClass.getName());

				// Gets all the class methods, to try to find the result of
				// the method
				Method[] metodos = this.driverClass.getMethods();

				int i;

				// We iterate through the list and invoke only when find the
				// method we want.
				for (i = 0; i < metodos.length; i++) {

					// Matching uses the name and parameter count only. Every overload with that
					// count is invoked in getMethods order, and only the last result is kept.
					if (metodos[i].getName().equals(methodName) && metodos[i].getParameterTypes().length == arguments.length) {

						System.out.println("[BindingProvider](runMethod): Coincide el metodo");

						// An exception thrown here skips any remaining matching methods.
						res = metodos[i].invoke(driver, arguments);

					}
				}

			} catch (Exception e) {
				System.out.print("[BindingProvider](runMethod): Excepcion: "+e.getMessage());
			}
		}

		return res;
	}

	/**
	 * Access the defined driver, if no driver is found, an error is shown and
	 * the method returns false.
	 * <p>
	 * Every operation that needs to access the driver needs to call this method
	 * first.
	 * 
	 */

	protected boolean accesDriver() {
		System.out.println("[BindingProvider](accessDriver): Entra");

		try {

			// Obtain the driver if it has been selected
			this.driver = this.frameworkSearcher.getDriver(this.driverClassName, this.driverPID);

			if(driver != null) {
				System.out.println("[BindingProvider](accessDriver): Driver != null");
			} else {
				System.out.println("[BindingProvider](accessDriver): Driver == null");
			}
			// Returns true only when a driver with driverPID was found.
			if (this.driver != null) {

				logger.infoLog("[BindingProvider](accessDriver): <" + this.getClass().getName() + ">, ID: <" + this.bproviderId + ">");
				return true;

			} else {

				logger.errorLog("[BindingProvider](accessDriver): No driver selected in <" + this.getClass().getName() + ">, ID: <" + this.bproviderId + ">");
				return false;
			}

		} catch (Exception e) {
			this.logger.errorLog("[BindingProvider](accessDriver): No driver selected in <" + this.getClass().getName() + ">, ID: <" + this.bproviderId + "> cause:" + e.getMessage());
			System.out.println("[BindingProvider](accessDriver): Excepcion de accesdriver");
			return false;
		}

	}

}
