/*
 * Calls the BPGL1 bindings provider by reflection and checks, through the printed group writes on
 * 1/1/5, that each call reaches the Dimmer1 dimmer through the GL1 driver and that reads come back
 * from it.
 */
package it;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class GradualLampIT {

	@Test
	public void theBindingsProviderDrivesTheDimmerThroughGL1() throws Exception {
		Object lamp = Lab.service("org.norlabex.bproviders.interfaces.GradualLamp.Interface", "BPGL1");
		int mark = Lab.mark();
		Lab.call(lamp, "setIntensity", 40);
		assertTrue(Lab.printed(mark, "GROUP WRITE 1/1/5: 66")); // 5.001: 40% is 102
		assertEquals(40, Lab.call(lamp, "getIntensity"));
		assertEquals(true, Lab.call(lamp, "isOn"));
		mark = Lab.mark();
		Lab.call(lamp, "off");
		assertTrue(Lab.printed(mark, "GROUP WRITE 1/1/5: 00"));
		assertEquals(false, Lab.call(lamp, "isOn"));
		mark = Lab.mark();
		Lab.call(lamp, "on");
		// on sets 100, which on the same 5.001 scale is 255, printed FF.
		assertTrue(Lab.printed(mark, "GROUP WRITE 1/1/5: FF"));
	}
}
