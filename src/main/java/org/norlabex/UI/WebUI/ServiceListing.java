/*
 * Builds an HTML page that lists OSGi services, picking the listing from the searchingType and
 * searchingValue request parameters. GET and POST both go to processRequest, which fills in
 * defaults and calls createResponseHTML. That method writes the page head and navigation links,
 * then one listing section chosen by searchingType, then a footer message. Listings come from
 * FrameworkSearcher filter queries on the service properties NORLABEX_SERVICENAME,
 * NORLABEX_KINDOFSERVICE, NORLABEX_LOCATION and service.pid. The parameters, the writer and the
 * footer text sit in fields that every helper reads, so each page must be built from start to
 * finish before the next one starts.
 */
package org.norlabex.UI.WebUI;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.HashSet;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.norlabex.framework.WireHelper.FrameworkSearcher;

/**
 * One servlet instance serves every request, and its request fields are overwritten each time
 * processRequest runs.
 */
public class ServiceListing extends HttpServlet{

	 /**
	  * Selects the listing section in createResponseHTML; the comparison is case sensitive, so
	  * "kind" matches nothing and yields only the navigation and the default footer.
	  */
	 private String searchingType;
	 /**
	  * Either "ALL", which lists the available choices, or a concrete name, kind or location that
	  * narrows the listing to matching services.
	  */
	 private String searchingValue;	 
	 private String NorlaBexServiceName;
	 private BundleContext context;
	 /**
	  * Prefix for every link, stylesheet and image URL the page writes, so it must be the path
	  * this servlet and its resources are mounted under.
	  */
	 private String serviceWebPath;
	 /**
	  * Set by createResponseHTML for the current response and closed when the page is done; the
	  * print helpers write through it.
	  */
	 private PrintWriter out;
	 /**
	  * Chosen in createResponseHTML for the current branch and printed by printBottom at the foot
	  * of the page.
	  */
	 private String bottomMessage;
	 private FrameworkSearcher searcher;

	 /**
	  * Builds the searcher from the same bundle context that is stored in context; a null context
	  * is only reported on standard output, not rejected.
	  */
	 public ServiceListing(BundleContext bc, String serviceWebPath, String NewNorlaBexServiceName) {
		 searcher = new FrameworkSearcher(bc);
		 NorlaBexServiceName = NewNorlaBexServiceName;
		 context = bc;
		 this.serviceWebPath = serviceWebPath;
		 System.out.println(NorlaBexServiceName);
		 if(context == null) {
			 System.out.println("22****es nulo");
		 }else 
	         System.out.println("22*****NO es nulo");
		 
	        
	    }

	 @Override
	 protected void doGet(HttpServletRequest request,
			 HttpServletResponse response)
	 throws ServletException, IOException {		 
		 // Both GET and POST take the same path, so the listing links and the search form may use
		 // either method.
		 processRequest(request, response);		
	 }

	 @Override
	 protected void doPost(HttpServletRequest request,
			 HttpServletResponse response)
	 throws ServletException, IOException {
		 processRequest(request, response);
	 }

	 // One request at a time: the page is built in the servlet's fields
	 protected synchronized void processRequest(HttpServletRequest request,
			 HttpServletResponse response)
	 throws ServletException, IOException {		 		 

		 searchingType = request.getParameter("searchingType");
		 searchingValue = request.getParameter("searchingValue");
		 // With no searchingType the type becomes "Domotic", which matches no branch in
		 // createResponseHTML, so the page shows just the navigation and the "DOMOTIC SYSTEM"
		 // footer.
		 if(searchingType == null){
			 searchingType = "Domotic";
			 searchingValue = "";			 
		 }
		 // The listing helpers call searchingValue.equals("ALL"), so a missing value must become
		 // an empty string rather than stay null.
		 if(searchingValue == null){
			 searchingValue = "";
		 }


		 createResponseHTML(response);
	 }

	 private void createResponseHTML(HttpServletResponse response) 
	 throws ServletException, IOException {

		 response.setContentType("text/html");
		 out = response.getWriter();

		 // Order matters: printTop opens the table that each listing helper fills with rows, and
		 // printBottom closes it.
		 printTop();
		 if(searchingType == null)
			 bottomMessage = "Select an access method.";
		 else if(searchingType.equals("SEARCHING")){
			 bottomMessage = "Introduce service name.";
			 printSearch();
		 }
		 else if(searchingType.equals("KIND")){
			 bottomMessage = "Select a kind of service.";
			 printKindOfServices();
		 } else if(searchingType.equals("ALL")){
			 bottomMessage = "Select a service.";
			 printAllServices();
		 } else if(searchingType.equals("LOCATION")){
			 bottomMessage = "Select location.";
			 printLocations();			 			
		 } else
			 bottomMessage = "DOMOTIC SYSTEM";
		 printBottom();

		 // Closing the writer ends the response body once the footer has been written.
		 out.close();

	 }

	 /**
	  * Gathers the distinct values of one property across refs into resultList and returns how
	  * many there are. For names A, B, A it stores two entries and returns 2. Entries follow
	  * HashSet iteration order, not the order of refs, and resultList must have room for every
	  * distinct value.
	  */
	 private int getPropertiesOfServiceReference(ServiceReference[] refs, String property, String[] resultList) {

		 HashSet list = new HashSet();
		 for (int i = 0; i< refs.length; i++) {
			 list.add(((String)(refs[i].getProperty(property))));
		 }
		 System.out.println("Talla de list: "+list.size());		 
		 Object[] vectorlist = list.toArray();
		 for (int i=0; i<vectorlist.length; i++) {
			 System.out.println("\n\nContenido del vectorlist:  " + ((String)vectorlist[i]));
			 resultList[i] = new String((String)vectorlist[i]);		
		 }
		 return vectorlist.length;
		 
	 }	 

	 // Escapes text from the request before it is written into the HTML page
	 private static String escapeHtml(String text) {
		 if (text == null)
			 return null;
		 StringBuilder escaped = new StringBuilder(text.length());
		 for (int i = 0; i < text.length(); i++) {
			 char c = text.charAt(i);
			 switch (c) {
			 case '<': escaped.append("&lt;"); break;
			 case '>': escaped.append("&gt;"); break;
			 case '&': escaped.append("&amp;"); break;
			 case '"': escaped.append("&quot;"); break;
			 case '\'': escaped.append("&#39;"); break;
			 default: escaped.append(c);
			 }
		 }
		 return escaped.toString();
	 }

	 // Escapes the characters that would change the structure of an OSGi filter
	 private static String escapeFilterValue(String value) {
		 if (value == null)
			 return null;
		 StringBuilder escaped = new StringBuilder(value.length());
		 for (int i = 0; i < value.length(); i++) {
			 char c = value.charAt(i);
			 if (c == '\\' || c == '(' || c == ')' || c == '*')
				 escaped.append('\\');
			 escaped.append(c);
		 }
		 return escaped.toString();
	 }

	 private void printTop() {
		 // Writes the document head, the stylesheet link and the four navigation links; each link
		 // comes back to /list with its own searchingType, and all except "all services" also pass
		 // searchingValue=ALL.
		 out.println("<html><head><title>Service Admin</title>"
				 +"<link type=\"text/css\" rel=\"stylesheet\" href=\""+serviceWebPath+"/resources/style.css\"/>"

				 +"</head>"
				 +"<body>"
				 +"<div class=\"container\">"
				 +"<div class=\"header\">"
				 +" <div><b>System Management</b></div>"
				 +"<span class=\"explain\"></span>"
				 +"</div>"
				 +"<div class=\"col\">"
				 +"<div class=\"colsection\">"
				 +"<div class=\"sectiontitle\">"
				 +"<h5>Access services</h5>"
				 +"</div>"
				 +"<div class=\"setcontent\">"
				 +"<b><font color=\"92B0BC\">&gt;&gt;</font></b> <a href=\""+serviceWebPath+"/list?searchingType=KIND&searchingValue=ALL"+"\">by kind of service</a><br>"
				 +"<b><font color=\"92B0BC\">&gt;&gt;</font></b> <a href=\""+serviceWebPath+"/list?searchingType=LOCATION&searchingValue=ALL"+"\">by location</a><br>"
				 +"<b><font color=\"92B0BC\">&gt;&gt;</font></b> <a href=\""+serviceWebPath+"/list?searchingType=ALL"+"\">all services</a><br>"
				 +"<b><font color=\"92B0BC\">&gt;&gt;</font></b> <a href=\""+serviceWebPath+"/list?searchingType=SEARCHING&searchingValue=ALL"+"\">searching</a><br>"
				 +"</div>"
				 +"</div>"
				 +"</div>"
				 );

		 // Opens the content box and the table; the title reads type@value, for example
		 // KIND@Light, escaped because both values come from the request.
		 out.println(" <div class=\"content\">"
				 + "   <div class=\"postbox\">"
				 + "     <div id=\"160\">&nbsp;</div>" 				
				 + " <div class=\"posttitle\">"+escapeHtml(searchingType)+"@"+escapeHtml(searchingValue)+"</div>"
				 + " <div class=\"postext\">"
				 + " <table align=\"center\" width=\"90%\">"				
				 );

	 }	
	 
	 /**
	  * With "ALL" this shows an empty form that submits back as SEARCHING with the typed name;
	  * with any other value it looks that name up and lists what it finds.
	  */
	 private void printSearch() {
		 if(searchingValue.equals("ALL"))
			 out.println("<form method=\"GET\" action=\""+serviceWebPath+"/list\">"
					 +"<b>service name:: </b><input type=\"TEXT\" name=\"searchingValue\" value=\""+"\"/>"
					 +"<input type=\"hidden\" name=\"searchingType\" value=\"SEARCHING\"/>"
					 +"<BR><input type=\"submit\" value=\"Search\"/>"
					 +"</form>");
		 else {			 
			 System.out.println("(NORLABEX_SERVICENAME~="+searchingValue+")");
			 // This is an exact match on the service name. The value is escaped so parentheses,
			 // asterisks or backslashes typed by the user stay part of the value.
			 ServiceReference[] refs = searcher.getServiceReferenceFiltered("(NORLABEX_SERVICENAME="+escapeFilterValue(searchingValue)+")");
			 // Fixed-size buffers filled by getPropertiesOfServiceReference; the value it returns
			 // says how many entries are in use.
			 String[] serviceNamesList = new String[256];
			 String[] kindOfServiceList = new String[256];
			 String[] servicePIDList = new String[256];

			 // When nothing matches, the message goes only to the console and the page table stays
			 // empty above the footer.
			 if (refs.length > 0) {
				 int diferentsElementsNumber = getPropertiesOfServiceReference(refs, "NORLABEX_SERVICENAME", serviceNamesList);
				 getPropertiesOfServiceReference(refs, "NORLABEX_KINDOFSERVICE", kindOfServiceList);
				 getPropertiesOfServiceReference(refs, "service.pid", servicePIDList);
			 
				 
				 // Row i takes the name and pid at index i from lists that were each collected
				 // separately.
				 for(int i=0; i<diferentsElementsNumber ; i++) {
					 // Each match links to serviceWebPath + "/webUI?PERVMLSERVICENAME=" + its
					 // service.pid.
					 String uriAlias = "/webUI";
					 uriAlias = uriAlias.concat("?PERVMLSERVICENAME=" + servicePIDList[i]);
					 out.println(
							 "<tr>"
							 + "\t  <td width=\"20%\" align=\"center\">"
							 + "  <img src=\""+serviceWebPath+"/resources/cuadrado.gif\"/> "
							 + "  </td>"
							 + "  <td>"
							 + "\t  <a href=\""+serviceWebPath+uriAlias+"\">"+serviceNamesList[i]+"</a>"
							 + "  </td>"

							 + " </tr>\t"
					 );
				 }		 
			    }
			 else
					System.out.println("Service not found");

		 }
	 }
	 
	 private void printAllServices() {		 
		 // Every component registered with PERV-ML=COMPONENT is listed, without further narrowing.
		 String filterString = "(PERV-ML=COMPONENT)";
		 ServiceReference[] refs = searcher.getServiceReferenceFiltered(filterString);
		
		 System.out.println("\n\n");
		 System.out.println("**********************************");
		 System.out.println("Referencias encontradas"+refs.length);
		 System.out.println("**********************************");
		 System.out.println("\n\n");
		
	     HashSet servicesNameList = new HashSet();
		 Object[] vectorServiceNames = new Object[refs.length];
		 int numberRefs=0;
		 ServiceReference[] refsNoDuplicate = new ServiceReference[refs.length];
		 
		 boolean encontradoOtroIgual = false;
		 // Keeps only the first reference for each NORLABEX_SERVICENAME by comparing against those
		 // already kept. Every reference must carry that property, because equals is called on it.
		 for (int i = 0; i< refs.length; i++) {
			 // comprobar que no está ya en refsNoDuplicate
			 encontradoOtroIgual = false;
			 // Scans the references kept so far; with names A, B, A the kept array holds the first
			 // A and B, and numberRefs ends at 2.
			 for (int j = 0; j< numberRefs && !encontradoOtroIgual ; j++)
				 if (((String)(refs[i].getProperty("NORLABEX_SERVICENAME"))).equals(refsNoDuplicate[j].getProperty("NORLABEX_SERVICENAME")))
					// si hay otro con el mismo nombre de servicio
					 encontradoOtroIgual=true; 			 
			 if (!encontradoOtroIgual) {
				 refsNoDuplicate[numberRefs]=refs[i];
				 numberRefs++;		 					
			 }									
		 }
		
		 // Rows come out in the order the kept references appeared in refs.
		 for (int i=0; i<numberRefs; i++)
			 printAllServicesRow(((String)(refsNoDuplicate[i].getProperty("NORLABEX_SERVICENAME"))), ((String)(refsNoDuplicate[i].getProperty("NORLABEX_KINDOFSERVICE"))), ((String)(refsNoDuplicate[i].getProperty("service.pid"))));
	 }	 

	 private void printKindOfServices() {		 		 

		 String filterString;
		 // "ALL" needs every component in order to collect the set of kinds; any other value
		 // filters directly on that kind.
		 if(searchingValue.equals("ALL"))
			 filterString = "(PERV-ML=COMPONENT)";		 			
		 else
			 filterString = "(NORLABEX_KINDOFSERVICE="+escapeFilterValue(searchingValue)+")";
		 
		 ServiceReference[] refs = searcher.getServiceReferenceFiltered(filterString);
		 System.out.println("\n\n");
		 System.out.println("**********************************");
		 System.out.println("Referencias encontradas"+refs.length);
		 System.out.println("**********************************");
		 System.out.println("\n\n");
		 
	     HashSet kindsList = new HashSet();
		 HashSet servicesNameList = new HashSet();
		 Object[] vectorKinds    = new Object[refs.length];
		 Object[] vectorServiceNames    = new Object[refs.length];
		 HashSet servicesPIDList = new HashSet();
		 Object[] vectorServicePID = new Object[refs.length];
		 
		 int numberRefs=0;
		 ServiceReference[] refsNoDuplicate = new ServiceReference[refs.length];
		 
		 boolean encontradoOtroIgual = false;
		 for (int i = 0; i< refs.length; i++) {
			 // comprobar que no está ya en refsNoDuplicate
			 encontradoOtroIgual = false;
			 for (int j = 0; j< numberRefs && !encontradoOtroIgual ; j++)
				 if (((String)(refs[i].getProperty("NORLABEX_SERVICENAME"))).equals(refsNoDuplicate[j].getProperty("NORLABEX_SERVICENAME")))
					// si hay otro con el mismo nombre de servicio
					 encontradoOtroIgual=true; 			 
			 if (!encontradoOtroIgual) {
				 refsNoDuplicate[numberRefs]=refs[i];
				 numberRefs++;		 					
			 }					 			
			 
			 // Kinds are taken from every reference, duplicates included, since the HashSet keeps
			 // each kind once.
			 kindsList.add(((String)(refs[i].getProperty("NORLABEX_KINDOFSERVICE"))));
		 }
			vectorKinds    = kindsList.toArray();
		 
		 
		 // "ALL" gives one row per distinct kind, each linking back to the KIND listing for that
		 // kind; otherwise each distinct service of the kind gets a row linking to /webUI.
		 if(searchingValue.equals("ALL")) {
			 for(int i=0; i<vectorKinds.length ; i++)
				 printKindOfServicesRow((String)vectorKinds[i]);
		 }
		 else {
			 for (int i=0; i<numberRefs; i++)
				 printKindOfServicesRow(((String)(refsNoDuplicate[i].getProperty("NORLABEX_SERVICENAME"))), ((String)(refsNoDuplicate[i].getProperty("NORLABEX_KINDOFSERVICE"))), ((String)(refsNoDuplicate[i].getProperty("service.pid"))));
			 				 
			}
	 }

	 private void printLocations() {		
		 // Locations are not part of the filter; every component is fetched, and the location
		 // match happens below.
		 ServiceReference[] refs = searcher.getServiceReferenceFiltered("(PERV-ML=COMPONENT)");
		 Object[] vectorLocations = new Object[refs.length];
		 HashSet locationsList = new HashSet();
		 ServiceReference[] refsNoDuplicate = new ServiceReference[refs.length];
		 
		 int numberRefs=0;
		 boolean encontradoOtroIgual = false;
				 
		 for (int i = 0; i< refs.length; i++) {			 	 		 
			 encontradoOtroIgual = false;
			 for (int j = 0; j< numberRefs && !encontradoOtroIgual ; j++)
				 if (((String)(refs[i].getProperty("NORLABEX_SERVICENAME"))).equals(refsNoDuplicate[j].getProperty("NORLABEX_SERVICENAME")))
					// si hay otro con el mismo nombre de servicio
					 encontradoOtroIgual=true; 			 
			 if (!encontradoOtroIgual) {
				 refsNoDuplicate[numberRefs]=refs[i];
				 numberRefs++;		 					
			 }					 			
			 
			 // Collects each distinct location for the "ALL" listing, using all references rather
			 // than only the kept ones.
			 locationsList.add(((String)(refs[i].getProperty("NORLABEX_LOCATION"))));									
		 }
		 
		 vectorLocations = locationsList.toArray();	
		 // "ALL" lists each location as a link. Any other value lists only services whose
		 // NORLABEX_LOCATION equals it, and this match is done here, not in the filter.
		 if(searchingValue.equals("ALL"))
			 for(int i=0; i<vectorLocations.length ; i++)
				 printLocationRow((String)vectorLocations[i]);
		 else
			 for (int i=0; i<numberRefs; i++)
				if (refsNoDuplicate[i].getProperty("NORLABEX_LOCATION").equals(searchingValue))
					 printKindOfServicesRow(((String)(refsNoDuplicate[i].getProperty("NORLABEX_SERVICENAME"))), ((String)(refsNoDuplicate[i].getProperty("NORLABEX_KINDOFSERVICE"))), ((String)(refsNoDuplicate[i].getProperty("service.pid"))));
			 				 
	 }

	 private void printLocationRow(String name, String PID) {
		 String link ="";
		 if(searchingValue.equals("ALL")) 
			 link = "/list?searchingType=LOCATION&searchingValue="+name;
		 else{
			 link = "/" + name.replace(' ', '_');
			 link = link.toLowerCase(); 
			 link = link.concat("?PERVMLSERVICENAME=" + PID);
		 }
		 printRow(link, name);	 
	 }
	 
	 /**
	  * Under "ALL" the row links to the LOCATION listing for this name, for example
	  * searchingValue=Kitchen; otherwise the link is the name lowercased with spaces turned into
	  * underscores, so "Living Room" becomes "/living_room".
	  */
	 private void printLocationRow(String name) {
		 String link = "";
		 if(searchingValue.equals("ALL"))
			 link = "/list?searchingType=LOCATION&searchingValue="+name;
		 else{
			 link = "/" + name.replace(' ', '_');
			 link = link.toLowerCase(); 
		 }
		 printRow(link, name);
	 }

	 /**
	  * Always links to /webUI with the pid, whatever searchingValue holds.
	  */
	 private void printAllServicesRow(String name, String kindOfService, String PID) {
		 String link ="";
			 link = "/webUI";
			 link = link.concat("?PERVMLSERVICENAME=" + PID);
		 printRow(link, name);	 
	 }

	 /**
	  * Under "ALL" the row links to the KIND listing for name; otherwise it links to /webUI with
	  * the pid, which is the case both printKindOfServices and printLocations reach when a
	  * concrete value is given.
	  */
	 private void printKindOfServicesRow(String name, String kindOfService, String PID) {
		 String link ="";
		 if(searchingValue.equals("ALL")) 
			 link = "/list?searchingType=KIND&searchingValue="+name;
		 else{
			 link = "/webUI";
			 link = link.concat("?PERVMLSERVICENAME=" + PID);
		 }
		 printRow(link, name);	 
	 }	 
	 
	 
	 
	 /**
	  * Used for the kind choices under "ALL", where each link narrows the listing to one kind; the
	  * lowercased-path branch yields, for example, "/light_sensor" from "Light Sensor".
	  */
	 private void printKindOfServicesRow(String name) {
		 String link = "";
		 if(searchingValue.equals("ALL"))
			 link = "/list?searchingType=KIND&searchingValue="+name;
		 else{
			 link = "/" + name.replace(' ', '_');
			 link = link.toLowerCase(); 
		 }
		 printRow(link, name);
	 }

	 /**
	  * Every listing row is the bullet image plus one link: serviceWebPath + link as the target
	  * and name as the text, both inserted as given.
	  */
	 private void printRow(String link, String name){
		 out.println("<tr>"
				 + "\t  <td width=\"20%\" align=\"center\">  <img src=\""+serviceWebPath+"/resources/cuadrado.gif\"/> "
				 + "  </td>"
				 + "  <td>"
				 + "\t  <a href=\""+serviceWebPath+link+"\">"+name+"</a>"
				 + "  </td>"
				 + " </tr>\t"
		 );
	 }    

	 /**
	  * Closes the table and the containers opened by printTop and prints bottomMessage, so it must
	  * run after printTop and after bottomMessage is set.
	  */
	 private void printBottom() {
		 out.println(
				 "</table>  <div class=\"postfooter\">\t  <div align=\"center\">"
				 + bottomMessage
				 + "</div>      </div>"
				 + "    </div>"
				 + "   </div>     <div class=\"footer\">     </div>\t    </div>  </body>\t</html>"
		 );
	 }



};
