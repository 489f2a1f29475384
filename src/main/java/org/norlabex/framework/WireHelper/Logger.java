package org.norlabex.framework.WireHelper;

import org.osgi.framework.BundleContext;
import org.osgi.service.log.LogService;
import org.osgi.util.tracker.ServiceTracker;


public class Logger {
	/**
	 * Manejador de contexto.
	 */
	private BundleContext context = null;
	
	/**
	 * Trackers de servicios.
	 */
	private ServiceTracker logTracker = null;
	
	/**
	 * Manejadores de servicios.
	 */
	private LogService logger = null;
	
	/**
	 * Constructor de Logger. Se toma una referencia al contexto del bundle y
	 * se crean un tracker para el servicio LogService.
	 * 
	 * @param newContext
	 *            contexto del bundle; se utiliza para iniciar ServicioTracker
	 */
	public Logger(BundleContext newContext) {
		this.context = newContext;
		// Inicializamos un tracker a un servicio.
		logTracker = new ServiceTracker(this.context, LogService.class.getName(), null);
		// Abrimos el Tracker.
		logTracker.open();
		
		// Obtenemos los servicios.
		logger = (LogService) logTracker.getService();
	}
	
	// Metodo privado para realizar las llamadas al servicio Log.
	private void log(String msg, int level){
		// The log service is looked up on each call. With none, messages are discarded without any
		// error.
		logger = (LogService) logTracker.getService();
		if (logger != null)
			logger.log(level, msg);
	}
	
	/**
	 * Método para mostrar informar normal.
	 * 
	 * @param msg
	 * 			Mensaje que se va a mostrar.
	 */
	public void infoLog(String msg){
		log(msg, LogService.LOG_INFO);
	}
	
	/**
	 * Método para mostrar información errónea.
	 * 
	 * @param msg
	 * 			Mensaje que se va a mostrar.
	 */
	public void errorLog(String msg){
		log(msg, LogService.LOG_ERROR);
	}
}
