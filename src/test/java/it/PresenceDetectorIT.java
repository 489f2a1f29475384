/*
 * Writes presence true, then false, to group address 2/1/3 and checks that each value reaches the
 * PDEIB1 detector's log and getter. Over a wire from PDEIB1 to PresenceDetection, it also checks
 * the entity's update output.
 */
package it;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Hashtable;

import org.junit.Test;

public class PresenceDetectorIT {

	@Test
	public void presenceOnAndOffReachTheDriverAndItsConsumers() throws Exception {
		Object detector = Lab.service("org.norlabex.bproviders.interfaces.PresenceDetector.Interface", "PDEIB1");
		Object wireAdmin = Lab.service("org.osgi.service.wireadmin.WireAdmin", null);
		// Deleted in the finally block so the wire does not outlive the test.
		Object wire = Lab.call(wireAdmin, "createWire", "PDEIB1", "PresenceDetection", new Hashtable<String, Object>());
		try {
			Lab.write("2/1/3", false);
			for (boolean presence : new boolean[] { true, false }) {
				// Taken before each write so that printed looks only at output that follows it.
				int mark = Lab.mark();
				Lab.write("2/1/3", presence);
				assertTrue(Lab.printed(mark, "[PresenceDetector] PDEIB1: presence " + presence));
				assertEquals(presence, Lab.call(detector, "isPresenceDetected"));
				assertTrue(Lab.printed(mark, "[NorlaBexEntity](updated): Entra"));
			}
		} finally {
			Lab.call(wireAdmin, "deleteWire", wire);
		}
	}
}
