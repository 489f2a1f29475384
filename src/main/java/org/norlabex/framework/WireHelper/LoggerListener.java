package org.norlabex.framework.WireHelper;

import java.util.ArrayList;

import org.osgi.service.log.LogEntry;
import org.osgi.service.log.LogListener;
import org.osgi.service.log.LogService;

/**
 * Clase que implementa un LogListener. Contendrá una lista de los errores que
 * se hallan producido.
 * La lista se limpiará al ser leida.
 */
public class LoggerListener implements LogListener {
	
	/**
	 * Lista que contiene todos los errores disponibles.
	 */
	private ArrayList errorList = new ArrayList();
	
	/**
	 * Este método recibe las LogEntries.
	 */
	public synchronized void logged(LogEntry entry) {
		
		// Si el nivel de las entradas recibidas es de error guardamos dichas entradas.
		if (entry.getLevel() == LogService.LOG_ERROR)
			errorList.add(entry);
	}

	/**
	 * Este método devuelve una copia de los errores ocurridos al haber sido
	 * llamado y limpia la lista.
	 * 
	 * @return
	 * 		ArrayList con los errores ocurridos.
	 */
	public synchronized ArrayList getErrors() {
		// Copy first and then clear, so the caller keeps the errors gathered so far and the next
		// call returns only new ones. With three errors logged, the first call returns three and a
		// second call returns an empty list.
		ArrayList returnedErrorList = (ArrayList) errorList.clone();
		errorList.clear();
		return returnedErrorList;
	}

}
