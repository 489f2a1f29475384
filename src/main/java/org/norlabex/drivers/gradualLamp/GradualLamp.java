/*
 * Carries out each lamp operation on the percentual dimmer registered with pid Dimmer1, which it
 * looks up again through the bundle context on every call. on and off are setIntensity with 100
 * and 0, and isOn is getIntensity above 0. After each successful set, notifyWires sends consumers
 * the HashMap from buildProps, which reads the dimmer again. A failed lookup or dimmer call
 * surfaces as IllegalStateException.
 */
package org.norlabex.drivers.gradualLamp;

import es.valtavia.pros.tunnel.interfaces.IActuatorPercentualDimmer;

import java.util.HashMap;

import org.norlabex.bproviders.interfaces.GradualLamp.Interface;
import org.norlabex.framework.WireHelper.GenericProducer;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;

/**
 * Gradual lamp driver: carries the lamp's operations out on the KNX percentual dimmer Dimmer1,
 * looked up when called, and notifies its wire consumers of each change.
 */
public class GradualLamp extends GenericProducer implements Interface {

	private BundleContext context;

	public GradualLamp(BundleContext bc) {
		super("GL1");
		this.context = bc;
	}

	private IActuatorPercentualDimmer dimmer() throws Exception {
		ServiceReference[] sr = context.getServiceReferences(IActuatorPercentualDimmer.class.getName(), "(service.pid=Dimmer1)");
		// When no service matches, getServiceReferences returns null and sr[0] throws
		// NullPointerException, which the callers wrap like any other failure.
		return (IActuatorPercentualDimmer) context.getService(sr[0]);
	}

	public void on() {
		setIntensity(100);
	}

	public void off() {
		setIntensity(0);
	}

	public boolean isOn() {
		return getIntensity() > 0;
	}

	/**
	 * The dimmer's state, 0 before any value.
	 */
	public int getIntensity() {
		try {
			Object state = dimmer().getState();
			// A dimmer that has had nothing written yet reports null, read here as 0, so isOn is
			// false. A non-Integer state would throw ClassCastException.
			return state == null ? 0 : ((Integer) state).intValue();
		} catch (Exception e) {
			throw new IllegalStateException("Dimmer1: " + e);
		}
	}

	public void setIntensity(int Intensity) {
		System.out.println("[GradualLamp] GL1: intensity " + Intensity);
		try {
			dimmer().setPercentualValue(Intensity);
		} catch (Exception e) {
			throw new IllegalStateException("Dimmer1: " + e);
		}
		// Reached only when the write succeeded, since a failure throws before this line.
		notifyWires();
	}

	protected HashMap buildProps() {
		HashMap value = new HashMap();
		// Reads the intensity back from Dimmer1 rather than keeping the last value set.
		value.put("intensity", Integer.valueOf(getIntensity()));
		return value;
	}
}
