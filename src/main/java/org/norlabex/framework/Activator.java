package org.norlabex.framework;

import java.util.Properties;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.service.log.LogReaderService;
import org.osgi.util.tracker.ServiceTracker;
import org.norlabex.framework.WireHelper.Controler;
import org.norlabex.framework.WireHelper.LoggerListener;

/**
 * The Activator starts the NorlaBex framework. To achieve this, it registers an
 * Controler and a logger (LoggerListener).
 * 
 */
public class Activator implements BundleActivator {

	protected BundleContext context = null;

	/**
	 * The logger is registered before the controller, so a listener is already in place if log
	 * entries are written while the controller is created. "OK" is printed only if the matching
	 * step does not throw.
	 */
	public void start(BundleContext context) throws Exception {

		this.context = context;

		System.out.println("-- NorlaBex Framework --");

		System.out.print("Registering Logger...     ");
		registerLoggerListener();
		System.out.println("OK");

		System.out.print("Registering controller... ");
		registerController();
		System.out.println("OK");

	}

	/**
	 * It creates and registers an Controler.
	 */
	private void registerController() {

		Properties controllerProps = new Properties();
		// The PID "controller" is the persistent identity under which the controller is published.
		controllerProps.put("service.pid", "controller");

		Controler controler = new Controler(context);

		context.registerService(Controler.class.getName(), controler, controllerProps);
	}

	/**
	 * It creates and registers a LoggerListener.
	 */
	private void registerLoggerListener() {

		LoggerListener loggerListener = new LoggerListener();

		ServiceTracker logTracker = null;
		LogReaderService loggerReader = null;

		// The listener hears the log only if a LogReaderService is already registered.
		// ServiceTracker.getService returns null if none is tracked at that moment.
		logTracker = new ServiceTracker(context, LogReaderService.class.getName(), null);

		logTracker.open();

		loggerReader = (LogReaderService) logTracker.getService();

		if (loggerReader != null)
			loggerReader.addLogListener(loggerListener);

		Properties loggerListenerProps = new Properties();
		// The PID "loggerListener" identifies the listener service.
		loggerListenerProps.put("service.pid", "loggerListener");

		context.registerService(LoggerListener.class.getName(), loggerListener, loggerListenerProps);

	}

	public void stop(BundleContext context) throws Exception {
	}

}
