package org.norlabex.framework.ActivatorHelper.list;

/**
 * Position Incorrect Exception
 * <p>
 * Thrown when list pointer is in a forbiden position.
 */
public class PosicionIncorrecta extends Exception {

	/**
	 * Thrown by recuperar and siguiente when the cursor is at the end.
	 */
	public PosicionIncorrecta(String s) {

		super(s);

	}
}
