package org.norlabex.UI.WebUI;

import javax.servlet.http.HttpServlet;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceEvent;
import org.osgi.framework.ServiceListener;
import org.osgi.framework.ServiceReference;
import org.osgi.service.http.HttpContext;
import org.osgi.service.http.HttpService;
import org.osgi.util.tracker.ServiceTracker;

/**
 * Registers the listing servlet, the UI servlet and static resources on an HttpService, both at
 * start and whenever a new HttpService is registered later.
 */
public class Activator implements BundleActivator, ServiceListener  {

	protected String servicesWebUIRoot;
	
	// the "external" name of the NorlaBex service
	protected String NorlaBexServiceName;
	protected String UIalias = "";
	protected String ListingAlias = ""; 

	protected String serviceServletPath = "";
	protected String serviceListingServletPath = "";
	protected String webUIPath = "";
	   
	private ServiceTracker httpTracker = null;
	private HttpService httpService = null;

	protected BundleContext context = null;
	HttpContext httpContext;
	/**
	 * HttpContext used for every registration; rebuilt each time httpService is replaced.
	 */
	servletContext sc;

	public void start(BundleContext c) throws Exception {    

		// Store the bundle context
		context = c;

		// First initialize and register the servlet and then get and register the resources of the UI 

		// 1) Initialize the servlet and register the servlet to HttpService
		servicesWebUIRoot = "/web/services";

		// With the root above these become "/web/services/list" and "/web/services/webUI".
		serviceListingServletPath  = servicesWebUIRoot + "/list";
		webUIPath = servicesWebUIRoot + "/webUI";

		// The service listing bundle registers its servlet
		getHttpService(context);
		/* INPUT: context 
		 * OUTPUT: httpService */
		if (httpService != null) {
			HttpContext httpContext= httpService.createDefaultHttpContext();
			sc= new servletContext(httpContext);
			registerWebUI(context, httpService);
			registerResources();
		}
		// Added after the first registration attempt so an HttpService that appears later still
		// gets the UI; the filter admits only HttpService events.
		context.addServiceListener(this, "(objectclass=" + HttpService.class.getName() + ")");

	} 

	/**
	 * Looks up the service again through the shared tracker, which is opened here if start never
	 * opened it.
	 */
	public void stop (BundleContext context) {
		getHttpService(context);
		if (httpService != null) {
			unregisterWebUI(context, httpService);
		}
	}


	public void serviceChanged(ServiceEvent event) {
		// a new HttpService has been registered: register the UI on it

		if (event.getType() == ServiceEvent.REGISTERED) {
			try {	
				// Replaces the field, so a later stop unregisters from this newest service.
				httpService = (HttpService) context.getService(event.getServiceReference()); 
				httpContext=httpService.createDefaultHttpContext();
				sc= new servletContext(httpContext); 
				registerWebUI(context, (HttpService) context.getService(event.getServiceReference()));
				registerResources();
			}
			catch(Exception e){
				e.printStackTrace();
			}
		}
	} // end serviceChanged


	/***********************************************************************************
	 * 
	 * 
	 * private void registerWebUI();  register servlets (http services listing and devices)
	 * private void unregisterWebUI
	 * private void getHttpService
	 * private void registerResources 
	 * 
	 ***********************************************************************************/
	
	private void registerWebUI(BundleContext context, HttpService httpService) throws Exception {
		// serviceWebServlet service listing
		HttpServlet serviceListingWebServlet = new ServiceListing( context, servicesWebUIRoot,NorlaBexServiceName);  
		// registerServlet throws NamespaceException if the alias is already taken, which also
		// skips the second servlet below.
		httpService.registerServlet(serviceListingServletPath, serviceListingWebServlet, null, sc);
		System.out.println("NorlaBex.WebUI: url of the http UI: " + serviceListingServletPath);

		//serviceWebServlet device
		HttpServlet WebUIServlet = new ServiceUI(context, servicesWebUIRoot,webUIPath);  
		httpService.registerServlet(webUIPath, WebUIServlet, null, sc);
	}
	
	private void unregisterWebUI(BundleContext context, HttpService httpService) 
	{

		httpService.unregister(serviceListingServletPath);
		httpService.unregister(webUIPath);
		httpService.unregister(servicesWebUIRoot + "/resources");
	}

	/***********************************************************************************
	 * 
	 * get an http service
	 * 
	 ***********************************************************************************/
	
	
	private void getHttpService(BundleContext context) {

		// Created once and left open, so start and stop share the same tracker.
		if (httpTracker == null) {
			this.httpTracker = new ServiceTracker(context, HttpService.class.getName(), null);
			this.httpTracker.open();
		}
		// Null when no HttpService is tracked; then httpService keeps its previous value.
		Object[] services = this.httpTracker.getServices();
		// Only the first tracked service is used, even when several are present.
		if (services != null) {
			// If the tracked entry is a ServiceReference implementation of this named class, the
			// service object is fetched through the stored context; otherwise the entry is used as
			// the service itself.
			if (services[0].getClass().getName().equals("com.prosyst.mbs.impl.framework.ServiceReferenceImpl")) {
				this.httpService = (HttpService) this.context.getService((ServiceReference) services[0]);
			} else {
				this.httpService = (HttpService) services[0];
			}
		}
	}
	
	/***********************************************************************************
	 * 
	 * register all resources of the UI
	 * 
	 ***********************************************************************************/
	
	private void registerResources() {

		// Register the resource directory of the UI
		if (httpService != null) {
			try {			
				// Serves "/web/services/resources" from that path inside the bundle; a repeated
				// alias only prints the message below.
				httpService.registerResources(servicesWebUIRoot + "/resources",	"org/norlabex/UI/WebUI/resources",sc);			
			}
			catch(Exception ex){
				System.out.println("register resource: " + ex.getMessage());
			}
		}
	}

	
	
}
