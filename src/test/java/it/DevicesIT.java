/*
 * Calls the KNX device services by reflection and checks the group writes they print, the states
 * they report and how sensors decode values written on the bus. It also calls the tunnel bundle's
 * Tools class directly to check its property validation and defaults. Sensor tests write through
 * Lab's second bus client and wait for the printed "NEW DATA" lines.
 */
package it;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.lang.reflect.InvocationTargetException;
import java.util.Hashtable;

import org.junit.Test;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

/**
 * The device bundles on the running program: actuators write to the bus stand-in, sensors hear it.
 */
public class DevicesIT {

	/**
	 * Package prefix for the device interface names.
	 */
	private static final String I = "es.valtavia.pros.tunnel.interfaces.";

	private static Object device(String type, String id) throws Exception {
		Object device = Lab.service(I + type, id);
		assertNotNull(id, device);
		return device;
	}

	/**
	 * Marks the output, invokes the operation, then waits up to Lab.printed's limit for the
	 * expected "GROUP WRITE" line.
	 */
	private static void assertWrite(String write, Object device, String operation, Object... args) throws Exception {
		int mark = Lab.mark();
		Lab.call(device, operation, args);
		assertTrue(write, Lab.printed(mark, "GROUP WRITE " + write));
	}

	@Test
	public void switchesWriteOnAndOffAndReportTheirSubTypeState() throws Exception {
		Object lamp = device("IActuatorSwitch", "KitchenLighting1");
		assertWrite("1/1/1: 01", lamp, "switchOn");
		// A switch reports a state by subtype: "ON" for the lighting switch, "ALARM" for the alarm
		// below.
		assertEquals("ON", Lab.call(lamp, "getState"));
		assertWrite("1/1/1: 00", lamp, "switchOff");
		assertEquals("OFF", Lab.call(lamp, "getState"));
		Object alarm = device("IActuatorSwitch", "Alarm1");
		assertWrite("1/1/3: 01", alarm, "switchOn");
		assertEquals("ALARM", Lab.call(alarm, "getState"));
		// nothing was written to 1/1/2 yet
		assertNull(Lab.call(device("IActuatorSwitch", "KitchenLighting2"), "getState"));
	}

	@Test
	public void dimmersWriteTheirDataPointTypes() throws Exception {
		Object dimmer = device("IActuatorPercentualDimmer", "Dimmer1");
		assertWrite("1/1/5: 66", dimmer, "setPercentualValue", 40); // 5.001: 40% is 102
		assertEquals(40, Lab.call(dimmer, "getState"));
		// 200 is 0xC8, written unchanged.
		assertWrite("1/1/4: C8", device("IActuatorHexDimmer", "HexDimmer1"), "setHexValue", 200); // 5.005

		// the angular dimmer, which no bundle uses, through the tunnel's factory
		Hashtable<String, Object> props = new Hashtable<String, Object>();
		props.put("es.valtavia.pros.IDeviceConstants.device-address", "1/1/9");
		props.put("es.valtavia.pros.IDeviceConstants.device-tunnel", "MAQUETA_LAB_103_DSIC");
		// A null pid takes the first IFactoryActuators service found.
		Object angular = Lab.call(Lab.service(I + "IFactoryActuators", null), "getAngularDimmerActuator", props);
		assertWrite("1/1/9: 40", angular, "setAngularValue", 90); // 5.003: 90 degrees is 64
	}

	@Test
	public void pulseAndBlindWriteTheirAddresses() throws Exception {
		assertWrite("1/1/8: 01", device("IActuatorPulse", "Pulse1"), "pulse");
		Object blind = device("IActuatorVerticalMovement", "Blind1");
		assertWrite("1/1/6: 01", blind, "moveUp");
		assertWrite("1/1/6: 00", blind, "moveDown");
		// stop writes to 1/1/7, the blind's second address, while the moves use 1/1/6.
		assertWrite("1/1/7: 00", blind, "stop");
	}

	@Test
	public void aBlindWithoutSecondAddressCannotStop() throws Exception {
		// The mandatory properties carry no second address.
		Hashtable<String, Object> props = mandatory("BlindWithoutStop");
		props.put("es.valtavia.pros.IDeviceConstants.device-type", I + "IActuatorVerticalMovement");
		Object blind = tools("createDriverObject", props);
		try {
			Lab.call(blind, "stop");
			fail();
		} catch (InvocationTargetException e) {
			// The exception thrown by a reflectively invoked method arrives wrapped in
			// InvocationTargetException; getCause gives the message the device set.
			assertEquals("SECOND ADDRESS NOT SPECIFIED", e.getCause().getMessage());
		}
	}

	@Test
	public void aDeviceGoesAwayWhenItsBundleStops() throws Exception {
		// The bundle that provides KitchenLighting2.
		Bundle bundle = Lab.bundle("bombilla2");
		bundle.stop();
		assertNull(Lab.service(I + "IActuatorSwitch", "KitchenLighting2"));
		int mark = Lab.mark();
		bundle.start();
		assertNotNull(Lab.service(I + "IActuatorSwitch", "KitchenLighting2"));
		// Restarting the device must not print any exception from the tunnel's listener.
		assertFalse("the tunnel's listener fails", Lab.since(mark).contains("Exception"));
		bundle = Lab.bundle("temperatura");
		bundle.stop();
		assertNull(Lab.service(I + "ISensor", "Temperature1"));
		bundle.start();
		assertNotNull(Lab.service(I + "ISensor", "Temperature1"));
	}

	@Test
	public void sensorsDecodeWhatTheyHear() throws Exception {
		// Each case holds a group address, a sensor id and the value written and expected; for the
		// Boolean case the value written is true.
		Object[][] cases = { { "2/1/9", "BinarySensor1", Boolean.TRUE }, { "2/1/6", "Temperature1", 21.5f },
				{ "2/1/7", "TextSensor1", "hola" }, { "2/1/8", "CounterSensor1", "42" } };
		for (Object[] c : cases) {
			int mark = Lab.mark();
			if (c[2] instanceof Boolean)
				Lab.write((String) c[0], true);
			else
				Lab.write((String) c[0], c[2]);
			assertTrue((String) c[1], Lab.printed(mark, "NEW DATA: " + c[2]));
			Object state = Lab.call(device("ISensor", (String) c[1]), "getState");
			// The counter sensor prints "42" but getState returns the Integer 42.
			assertEquals(c[1].equals("CounterSensor1") ? (Object) 42 : c[2], state);
		}
		// PD1 is wired to the presence detector's bindings provider, which is told of the value
		int mark = Lab.mark();
		Lab.write("2/1/3", true);
		// A write to the detector's address reaches the bindings provider's manageUpdate.
		assertTrue(Lab.printed(mark, "[BindingProvider](manageUpdate): Entra"));
	}

	@Test
	public void aNotifyOnChangeSensorIsNotToldTheSameValueTwice() throws Exception {
		// Starts from false so that the first true below is a change and the second is not.
		Lab.write("2/1/1", false);
		int mark = Lab.mark();
		Lab.write("2/1/1", true);
		Lab.write("2/1/1", true);
		Lab.write("2/1/11", true); // BinarySensor2 is told every value
		Lab.write("2/1/11", true);
		Thread.sleep(500);
		String out = Lab.since(mark);
		// Expects three: one from 2/1/1, whose repeated value is dropped, and two from 2/1/11. The
		// -1 limit keeps a trailing empty piece, so the count is pieces minus one.
		assertEquals(out, 3, out.split("NEW DATA: true", -1).length - 1);
	}

	@Test
	public void toolsChecksTheMandatoryPropertiesAndFillsTheDefaults() throws Exception {
		String[] keys = { "address", "id", "tunnel", "type" };
		String[] messages = { "NO ADDRESS SPECIFIED", "NO ID SPECIFIED", "NO TUNNEL SPECIFIED", "NO TYPE SPECIFIED" };
		for (int i = 0; i < keys.length; i++) {
			Hashtable<String, Object> props = mandatory("Missing");
			// Each pass drops one mandatory key; keys and messages share an index.
			props.remove("es.valtavia.pros.IDeviceConstants.device-" + keys[i]);
			try {
				tools("createDriverObject", props);
				fail(keys[i]);
			} catch (InvocationTargetException e) {
				assertEquals(messages[i], e.getCause().getMessage());
			}
		}
		Hashtable<String, Object> props = mandatory("Defaults");
		// Every mandatory key is present but the tunnel is unknown, so validation passes and
		// creation fails later.
		props.put("es.valtavia.pros.IDeviceConstants.device-tunnel", "NO_SUCH_TUNNEL");
		try {
			tools("createDriverObject", props);
			fail();
		} catch (InvocationTargetException e) {
			assertEquals("NO TUNNEL", e.getCause().getMessage());
		}
		// Although creation failed, Tools has already filled the defaults into the Hashtable
		// passed in, which is why they can be read from props here.
		assertEquals("java.lang.Object", props.get("es.valtavia.pros.IDeviceConstants.device-data-type"));
		assertEquals("", props.get("es.valtavia.pros.IDeviceConstants.device-location"));
		assertEquals(new Hashtable<Object, Object>(), props.get("es.valtavia.pros.IDeviceConstants.device-other-properties"));
		// No service.pid is added.
		assertFalse(props.containsKey("service.pid"));
	}

	private static Hashtable<String, Object> mandatory(String id) {
		Hashtable<String, Object> props = new Hashtable<String, Object>();
		props.put("es.valtavia.pros.IDeviceConstants.device-address", "3/1/1");
		props.put("es.valtavia.pros.IDeviceConstants.device-id", id);
		props.put("es.valtavia.pros.IDeviceConstants.device-tunnel", "MAQUETA_LAB_103_DSIC");
		props.put("es.valtavia.pros.IDeviceConstants.device-type", I + "IActuatorSwitch");
		return props;
	}

	private static Object tools(String method, Hashtable<String, Object> props) throws Exception {
		// Tools is loaded through the tunnel bundle's class loader, because the test's own class
		// path does not hold that bundle's classes.
		Class<?> tools = Lab.bundle("es.valtavia.pros.tunnel.calimero.activator").loadClass("es.valtavia.pros.tunnel.tools.Tools");
		// Invokes the static method with bombilla1's context and the given properties.
		return tools.getMethod(method, BundleContext.class, Hashtable.class).invoke(null, Lab.bundle("bombilla1").getBundleContext(), props);
	}
}
