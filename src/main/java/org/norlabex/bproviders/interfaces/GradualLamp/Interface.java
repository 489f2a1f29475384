package org.norlabex.bproviders.interfaces.GradualLamp;

/**
 * Device-level operations for a lamp whose intensity can be set gradually.
 */
public interface Interface {

	void on();

	void off();

	boolean isOn();

	int getIntensity();

	void setIntensity(int Intensity);
}
