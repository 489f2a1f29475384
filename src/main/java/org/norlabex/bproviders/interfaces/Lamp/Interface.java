/*
 * Declares switching a lamp on and off and asking whether it is on.
 */
package org.norlabex.bproviders.interfaces.Lamp;

public interface Interface {

	void on();

	void off();

	boolean isOn();
}
