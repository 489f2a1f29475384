/*
 * An HttpContext that lets every request through its security check and hands resource and
 * MIME-type lookups to the wrapped context.
 */
package org.norlabex.UI.WebUI;

import java.io.IOException;
import java.net.URL;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.osgi.service.http.HttpContext;

public class servletContext implements HttpContext{
	private HttpContext httpContext;

	public servletContext(HttpContext nhttpContext){
		httpContext=nhttpContext;
	}
	public boolean handleSecurity(HttpServletRequest request,
            HttpServletResponse response) 
            throws IOException{
		// Returning true lets the Http Service go on and serve every request.
		return true;
	}
	 public java.net.URL getResource(java.lang.String name) {
		 
		 return httpContext.getResource(name);
	 }
	 
	 public java.lang.String getMimeType(java.lang.String name){
		 return httpContext.getMimeType(name);
	 }
}
