/*
 * Checked exception with a fixed message, signalling an unreachable tunnel.
 */
package es.valtavia.pros.tunnel.exceptions;

public class TunnelUnavailableException extends Exception {
	public TunnelUnavailableException() {
		super("The tunnel you have specified is unreacheable");
	}
}
