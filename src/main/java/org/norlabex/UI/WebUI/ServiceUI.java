/*
 * Renders an HTML admin page for one service, named by the PERVMLSERVICENAME request parameter, as
 * a servlet running in an OSGi framework. GET and POST both go to processRequest. It looks up a
 * Controler component, reads the service's properties and state, and runs a submitted operation
 * with arguments converted from the request. It then writes the page through the private print
 * methods. These share the out writer and the service fields set earlier in the same request, and
 * must run in the order that opens and closes the page's tables. The enabled-operations map is
 * kept in the HTTP session, so the next request converts its form fields using the types that were
 * shown.
 */
package org.norlabex.UI.WebUI;

import java.io.IOException;
import java.io.PrintWriter;
import java.sql.Time;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.osgi.service.log.LogEntry;
import org.osgi.util.tracker.ServiceTracker;
import org.norlabex.framework.WireHelper.Controler;
import org.norlabex.framework.WireHelper.FrameworkSearcher;
import org.norlabex.framework.WireHelper.LoggerListener;

public class ServiceUI extends HttpServlet
{
	
    /**
     * These three are copied from the controller's property map whenever a service name arrives.
     * Without the parameter they keep the values of the previous request.
     */
    protected String kindOfService;
    protected String serviceName;
    protected String location;
    /**
     * Writer of the response being built; every print method writes to it, so it is only valid
     * during processRequest.
     */
    protected PrintWriter out;
    /**
     * Key for every controller call. It is also written back into each operation form, so a
     * submitted form names the same service.
     */
    protected String NorlaBexServiceName;
    private BundleContext context;
    /**
     * Root plus "/list", e.g. "/services" gives "/services/list"; used by the sidebar links in
     * printTop.
     */
    protected String listingServletPath;
	ServiceTracker driverTracker = null;
    FrameworkSearcher componentTracker = null;
    protected Controler controller = null;
    protected Map properties;
    protected Map state;
    /**
     * Maps an operation name to a map of argument name to type name; only "int" and "String" are
     * acted on.
     */
    protected Map enabledOperations;
    private String serviceServletPath;
    private String servicesWebUIRoot;
    /**
     * The bare alias, used as the relative form action so submissions return to this servlet.
     */
    private String selfURL;
    HttpSession session;
   
	/**
	 * Builds the paths from the root and alias, e.g. root "/services" and alias "status" give
	 * serviceServletPath "/services/status". The FrameworkSearcher is created once and reused for
	 * every component lookup.
	 */
	public ServiceUI( BundleContext bc, String pservicesWebUIRoot, String uriAlias)
    {
    	context = bc;
    	selfURL=uriAlias;
    	componentTracker = new FrameworkSearcher(context);
    	this.listingServletPath=pservicesWebUIRoot.concat("/list");
    	System.out.println(this.NorlaBexServiceName);
    	if(context==null){
    		System.out.println("es nulo");
    	}
    	System.out.println("servicesWebUIRoot: "+pservicesWebUIRoot);
    	System.out.println("uriAlias: "+uriAlias);
    	this.servicesWebUIRoot = pservicesWebUIRoot;
		this.serviceServletPath=pservicesWebUIRoot.concat("/"+uriAlias);
	}
    
    public String getserviceServletPath() {
		
    	return serviceServletPath;
	}
    
    /**
     * @see javax.servlet.http.HttpServlet#doGet(HttpServletRequest, HttpServletResponse)
     */
    protected void doGet(final HttpServletRequest request, final HttpServletResponse response) throws ServletException, IOException 
    {		
    	// GET and POST take the same path, so the forms and links may use either method.
    	processRequest(request, response);
    }
    
    /**
     * @see javax.servlet.http.HttpServlet#doPost(HttpServletRequest, HttpServletResponse)
     */
    protected void doPost(final HttpServletRequest request, final HttpServletResponse response) throws ServletException, IOException 
    {
    	this.processRequest(request, response);
    }
    
    /**
     * Process a request to show the service attributes. One request at a time: the page is
     * built in the servlet's fields.
     */
    protected synchronized void processRequest(final HttpServletRequest request, final HttpServletResponse response) throws ServletException, IOException 
    {
    	//Obtain the current session
    	session=request.getSession(true);
		
    	// The fields below are only refreshed when the parameter is present.
    	NorlaBexServiceName=request.getParameter("PERVMLSERVICENAME");

    	if (NorlaBexServiceName!=null){   	
    		// The controller is fetched again by class name and the "controller" key for each
    		// request that names a service.
    		controller = (Controler)componentTracker.getComponent(Controler.class.getName(), "controller");

    		//Get the properties for the service
    		properties=controller.getProperties(this.NorlaBexServiceName);
    	
    		this.kindOfService=(String)properties.get("kindOfService");
    		this.serviceName=(String)properties.get("serviceName");
    		this.location=(String)properties.get("location");
    	
    		System.out.println("\n\n\n\n****************************\nserviceName: "+servicesWebUIRoot+"serviceName: "+serviceName);
    	}

    	// If an operation has been required, manage this operation
    	String operation=request.getParameter("operation");
    	System.out.println("/*/*/*/OPERATION WEBUI: "+operation);
    	// The operation's argument types are read from the map the session stored when the
    	// previous page was rendered. The form fields are then converted exactly as that page
    	// declared them.
    	if (operation!=null){
    		//Get the enabled operation for this service
    		this.enabledOperations = (Map)(session.getAttribute("enabledOperations"));
    	
    		Object[] parameters = getArguments(operation, request);

    		controller.manageOperation(this.NorlaBexServiceName, operation, parameters);
    	}

    	// Content type is set before getWriter so the writer is created for an HTML response.
    	response.setContentType("text/html");
    	this.out = response.getWriter();
    	printTop(out);
    	
    	// Errors come first, so any logged errors appear above the service box.
    	printErrors();
    	
    	//Print table header
    	printHeader();
    	
    	//Get the current state
    	this.state = controller.getState(this.NorlaBexServiceName);
    	
    	//Get the enables operations
    	session.setAttribute("enabledOperations",controller.enabledOperations(this.NorlaBexServiceName));
    	this.enabledOperations=(Map)(session.getAttribute("enabledOperations"));

    	// Properties, then state, each followed by a separation that closes the current table and
    	// opens a new one.
    	printServiceState(this.properties);
    	printSeparation();
    	printServiceState(this.state);
    	printSeparation();
    	
		//Print the operations that a user can invoke
    	printServiceOperations(this.location, this.enabledOperations);

    	//Print the bottom of the HTML
   	 	printBottom(out);
    	// Closing the writer ends the response; the print methods must not be called after this.
    	out.close();
    	
    }
    
    /**
     * Opens the service box and a table that printSeparation and printBottom later close. The
     * title reads name@location, e.g. "lamp@kitchen".
     */
    private void printHeader() {
    	out.println(" <div class=\"content\">");
    	out.println("   <div class=\"postbox\">");
    	out.println("     <div id=\"160\">&nbsp;</div>");
    	out.println(" <div class=\"posttitle\">"+serviceName+"@"+location+"</div>");
		out.println(" <div class=\"postext\">");
    	out.println("  <table align=\"center\" width=\"90%\" cellpadding=\"3px\">");


	}
   
	/**
	 * Takes the error list from the LoggerListener component and writes nothing when it is empty.
	 * Otherwise each LogEntry becomes a time row, a message row and two empty spacer rows in a
	 * separate table.
	 */
	private void printErrors() {
		LoggerListener loggerListener = (LoggerListener)componentTracker.getComponent(LoggerListener.class.getName(), "loggerListener");
    	
    	ArrayList errors=loggerListener.getErrors();
    	if (errors.size()>0){
    		out.println("<div class=\"content\">");
        	out.println("<div class=\"postbox\">");
        	out.println("<div id=\"160\">&nbsp;</div>");
        	out.println("<div class=\"posttitle\"><b>ERRORS:</b></div>");
        	out.println(" <div class=\"postext\">");
        	Iterator it=errors.iterator();
        	LogEntry entry;
        	Time time;
        	
        	out.println(" <table align=\"center\" width=\"90%\" cellpadding=\"3px\">");
        	
    		while (it.hasNext()){
    			entry=(LogEntry)it.next();
    			
    			// java.sql.Time built from the entry's milliseconds prints only hh:mm:ss, so the
    			// date part is dropped.
    			time=new Time(entry.getTime());
    			
    			out.println("<tr>"+
    					"<td width=\"20%\" bgcolor=\"92B0BC\" >"+
    					"	  <div class=\"celltitle\">Time::</div>"+
    					"  </td>"+
    					"  <td>"+time.toString()+
    					"  </td>"+
    					"	</tr>");
        			
    			out.println("<tr>"+
    						"<td width=\"20%\" bgcolor=\"92B0BC\" >"+
    						"	  <div class=\"celltitle\">Message::</div>"+
    						"  </td>"+
    						"  <td>"+entry.getMessage()+
    						"  </td>"+
    						"	</tr>");
    			out.println("<tr>"+
    						"<td width=\"20%\" >"+
    						"  </td>"+
    						"  <td>"+
    						"  </td>"+
    						"	</tr>");				
    			out.println("<tr>"+
								"<td width=\"20%\" >"+
								"  </td>"+
								"  <td>"+
								"  </td>"+
								"	</tr>");				
    		}
    		out.println("</table>");
    		out.println("</div> </div></div>");
    	
    	}
	}

	/**
	 * Returns one slot per declared argument, in the iteration order of the argument map. For
	 * example, {"level":"int","label":"String"} with level=5 gives an Integer 5 and the label
	 * text. A type other than "int" or "String" leaves its slot null.
	 */
	private Object[] getArguments(String operation, HttpServletRequest request) {
		Map arguments=(Map)enabledOperations.get(operation);
		
		if (arguments!=null)
			System.out.println("arguments no es null");
		Set keys=arguments.keySet();

		System.out.println("-*-*-*-/////Numero de argumentos: "+keys.size());
		
		Object[] res=new Object[keys.size()];
		
		Iterator it=keys.iterator();
		
		int i=0;
		String nameParameter;
		String typeParameter;
		
		while(it.hasNext()){
			nameParameter=it.next().toString();
			typeParameter=arguments.get(nameParameter).toString();
			System.out.println("nombre parm "+nameParameter+"  tipo param"+typeParameter);
			if (typeParameter.equals("int")){
				// A missing or non-numeric field makes the Integer constructor throw
				// NumberFormatException.
				res[i]=new Integer(request.getParameter(nameParameter));
			}
			else if (typeParameter.equals("String")){
				res[i]=request.getParameter(nameParameter).toString();
			}
			i++;
		}
		return res;
	}
	
    /*
     * Prints each entry of the given map as a row.
     * @param dictionary
     */
    protected void printServiceState(Map dictionary) {
    	// Each key and value is cast to String, so a non-String entry throws ClassCastException.
    	Set dynamicProperties=dictionary.keySet();
    	
    	Object[] dynamicPropertiesArray=dynamicProperties.toArray();
    	
    	for (int i=0; i<dynamicPropertiesArray.length;i++){
    		printServiceStateRow((String)dynamicPropertiesArray[i],(String)dictionary.get(dynamicPropertiesArray[i]));    		
    	}
   }

	/**
	 * Must be called while a table is open: it closes it, draws a rule and opens an identical
	 * table.
	 */
	private void printSeparation() {
		out.println(" </table> <hr/>"+
        "<table align=\"center\" width=\"90%\" cellpadding=\"3px\">");
		
	}
	/**
	 * Writes the head, the stylesheet from root plus "/resources/style.css", and a sidebar with
	 * four links to the listing servlet. The links differ only in their searchingType and
	 * searchingValue query.
	 */
	private void printTop(PrintWriter out) {
		out.println(  "<html>"+
				"<head>"+
				"<title>Service Admin</title>"+
				"<link type=\"text/css\" rel=\"stylesheet\" href=\""+this.servicesWebUIRoot+"/resources/style.css\"/>"+
				"</head>"+
				"<body>"+
				"<div class=\"container\">"+
				"<div class=\"header\">"+
				" <div><b>System Management</b></div>"+
				"<span class=\"explain\"></span>"+
				"</div>"+
				"<div class=\"col\">"+
				"<div class=\"colsection\">"+
				"<div class=\"sectiontitle\">"+
				"<h5>Access services</h5>"+
				"</div>"+
				"<div class=\"setcontent\">"+
				"<b><font color=\"92B0BC\">&gt;&gt;</font></b> <a href=\""+
				this.listingServletPath+"?searchingType=KIND&searchingValue=ALL"+"\">by kind of service</a><br>"+
				"<b><font color=\"92B0BC\">&gt;&gt;</font></b> <a href=\""+
				this.listingServletPath+"?searchingType=LOCATION&searchingValue=ALL"+"\">by location</a><br>"+
				"<b><font color=\"92B0BC\">&gt;&gt;</font></b> <a href=\""+
				this.listingServletPath+"?searchingType=ALL"+"\">all services</a><br>"+
       			"<b><font color=\"92B0BC\">&gt;&gt;</font></b> <a href=\""+
       			this.listingServletPath+"?searchingType=SEARCHING&searchingValue=ALL"+"\">searching</a><br>"+
       			"</div>"+
				"</div>"+
				"</div>");
	}
    /*
     * Print a service property in a row.
     * @param propertyName
     * @param propertyValue
     */
    protected void printServiceStateRow(String propertyName, String propertyValue) {

		// One two-column row: the name with a trailing colon, then the value.
		out.println("<tr>"+
				"<td width=\"20%\" bgcolor=\"92B0BC\" >"+
				"	  <div class=\"celltitle\">"+propertyName+":</div>"+
				"  </td>"+
				"  <td>"+propertyValue+
				"  </td>"+
				"	</tr>");
		
    }
    
    /**
     * Closes the table left open by printHeader or printSeparation, then the boxes, and ends the
     * document.
     */
    private void printBottom(PrintWriter out) {
    	out.println(" </table>"+
				" <div class=\"postfooter\">"+
				"	  <!--div align=\"center\">Select a service.</div-->"+
				"     </div>"+
				"    </div>"+
				"   </div>"+
				"    <div class=\"footer\">"+
				"   </div>"+
				"  </div>"+
				"</body></html>");
    	}

    
    /**
     * Print the service operations.
     * @param location
     * @param enabledOperations
     */
    protected void printServiceOperations(String location, Map enabledOperations)
    {
    	String operation;

    	// Each operation gets a titled table and a GET form back to selfURL. Hidden fields carry
    	// the operation and the service name, which drive the next processRequest.
    	for (Iterator it=enabledOperations.keySet().iterator(); it.hasNext();) {
    		operation=it.next().toString();
    		System.out.println("!!!!!OPERACION: "+operation);
    		
			out.println( "<div class=\"sectiontitle\"><h5>"+operation+"</h5>"+"</div>");
			out.println("  <table align=\"center\" width=\"90%\" cellpadding=\"3px\">");
			out.println("<form method=\"GET\" action=\""+selfURL+"\">"+
				"<input type=\"hidden\" name=\"operation\" value=\""+operation+"\"/>"+
				"<input type=\"hidden\" name=\"PERVMLSERVICENAME\" value=\""+escapeHtml(NorlaBexServiceName)+"\"/>");
			
			Map arguments=(Map)enabledOperations.get(operation);
			Iterator itArgs=arguments.keySet().iterator();
			String argumentName;
			String argumentType;
			
			while (itArgs.hasNext()){
				argumentName=itArgs.next().toString();
				argumentType=arguments.get(argumentName).toString();
				// The input field names equal the argument names, which is how getArguments finds
				// their values.
				printArgumentRow(argumentName, argumentType);
			}

			out.println("<BR><input type=\"submit\" value=\"OK\"/></form>");

		}
    }

	

	/**
	 * Replaces the five markup characters with entities, e.g. a"b&c becomes a&quot;b&amp;c; null
	 * is returned unchanged.
	 */
	private static String escapeHtml(String text) {
		if (text == null) {
			return null;
		}
		StringBuffer sb = new StringBuffer(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Types other than "String" and "int" get no input field, matching the null slot getArguments
	 * leaves for them.
	 */
	private void printArgumentRow(String argumentName, String argumentType) {
		if (argumentType.equals("String")){
			printString(argumentName);
		}
		else if (argumentType.equals("int")){
			printInt(argumentName);
		}
	}

	/**
	 * Writes the same empty text input as printString; the difference is only in how getArguments
	 * converts the value.
	 */
	protected void printInt(String nameArg){
	
		this.out.print("<BR><BR><b>"+nameArg+": </b>"+
				"<input type=\"TEXT\" name="+nameArg+" value=\""+
				"\"/>");
			
	}
	
	protected void printString(String nameArg){
		this.out.print("<BR><BR><b>"+nameArg+": </b>"+
		    "<input type=\"TEXT\" name="+nameArg+" value=\""+
		    "\"/>");
	}
    
    private ServiceReference getNorlaBexService(String location) {
    		System.out.println("entra");
    	        driverTracker.open();
    	        System.out.println("abre");
    	        // ServiceTracker returns null when nothing is tracked, hence the null check before
    	        // the count is taken.
    	        ServiceReference[] selected=driverTracker.getServiceReferences();
    	                 
    	        driverTracker.close();
    	        
    	        int nSelected=0;
    	        
    	        if (selected != null) {
    	        	nSelected=selected.length;
    	        }
    	        System.out.println(nSelected);
    	        // Returns the first reference whose NorlaBex_Service and NorlaBex_Location
    	        // properties match, or null if none does.
    	        for (int i=0; i<nSelected;i++){
    	        	System.out.println((String)selected[i].getProperty("NorlaBex_Service"));
    	        	System.out.println("deberia"+NorlaBexServiceName);
    	        	System.out.println((String)selected[i].getProperty("NorlaBex_Location"));
    	        	System.out.println("deberia"+location);
    	        	if ((NorlaBexServiceName==(String)selected[i].getProperty("NorlaBex_Service"))&&
    	        			location.equals((String)selected[i].getProperty("NorlaBex_Location"))){
    	        		System.out.println("no null");
    	        		return selected[i];
    	        	}
    	        }
    	        System.out.println("null");
    	        
    	        return null;
    	    }

    
}
