/*
 * Constant property keys naming a tunnel's service class and its tunnel name.
 */
package es.valtavia.pros.tunnel.interfaces;

public interface TunnelConstants {
	public static final String SERVICE_CLASS = "es.valtavia.pros.tunnelConstants.service-class";
	public static final String TUNNEL_NAME = "es.valtavia.pros.tunnelConstants.tunnel-name";
}
