/*
 * Drives the three application components through the WebUI pages and through bus writes, and
 * checks the HTML returned and the group writes printed. HTML fragments are matched character for
 * character.
 */
package it;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The NorlaBex application's components, used from the WebUI and the bus as a user would.
 */
public class ApplicationIT {

	private static final String PAGE = "/web/services/webUI?PERVMLSERVICENAME=";

	private static String row(String name, String value) {
		// The exact fragment the WebUI renders for one state attribute, spacing included; any
		// change in its markup breaks the match.
		return "<div class=\"celltitle\">" + name + ":</div>  </td>  <td>" + value + "  </td>";
	}

	/**
	 * Each operation the page offers comes with such a hidden input, so its presence tells which
	 * operations the current state enables.
	 */
	private static String form(String operation) {
		return "<input type=\"hidden\" name=\"operation\" value=\"" + operation + "\"/>";
	}

	/** Submits an operation from the component's page, as its form does. */
	private static String submit(String component, String operation) throws Exception {
		return Lab.get("/web/services/webUI?operation=" + operation + "&PERVMLSERVICENAME=" + component);
	}

	@Test
	public void lightingSwitchesFromItsPage() throws Exception {
		String page = Lab.get(PAGE + "Lighting");
		assertTrue(page.contains("Lighting@Office"));
		assertTrue(page.contains(row("kindOfService", "Lighting")) && page.contains(row("location", "Office")));
		// The light starts off and only switchOn is offered.
		assertTrue(page.contains(row("isLighting", "false")) && page.contains(form("switchOn")));
		int mark = Lab.mark();
		page = submit("Lighting", "switchOn");
		assertTrue(Lab.printed(mark, "GROUP WRITE 1/1/1: 01"));
		assertTrue(page.contains(row("isLighting", "true")) && page.contains(form("switchOff")));
		// Once switched on, switchOn is no longer offered.
		assertFalse(page.contains(form("switchOn")));
		mark = Lab.mark();
		page = submit("Lighting", "switchOff");
		assertTrue(Lab.printed(mark, "GROUP WRITE 1/1/1: 00"));
		assertTrue(page.contains(row("isLighting", "false")));
	}

	@Test
	public void presenceDetectionFollowsTheDetectorAndNotifiesOnAChange() throws Exception {
		Object detection = Lab.service("org.norlabex.application.services.PresenceDetection.Interface", "PresenceDetection");
		// The line printed when PresenceDetection notifies its consumers of a change.
		String notified = "-org.norlabex.application.components.PresenceDetection.Component";
		// Starts from false so that the following true is a change.
		Lab.write("2/1/3", false);
		assertEquals(false, Lab.call(detection, "presenceDetected"));
		int mark = Lab.mark();
		Lab.write("2/1/3", true);
		assertEquals(true, Lab.call(detection, "presenceDetected"));
		assertTrue(Lab.printed(mark, notified));
		mark = Lab.mark();
		Lab.write("2/1/3", true);
		// Waits a fixed time because an absent notification cannot be polled for.
		Thread.sleep(500);
		assertFalse(Lab.since(mark).contains(notified));
		// Leaves the detector at false for the other tests.
		Lab.write("2/1/3", false);
	}

	@Test
	public void lightingByPresenceSwitchesTheLightWhileEnabled() throws Exception {
		Lab.write("2/1/3", false);
		String page = Lab.get(PAGE + "LightingByPresence");
		assertTrue(page.contains(row("isEnabled", "false")) && page.contains(form("enable")));
		page = submit("LightingByPresence", "enable");
		try {
			assertTrue(page.contains(row("isEnabled", "true")) && page.contains(form("disable")));
			int mark = Lab.mark();
			Lab.write("2/1/3", true);
			assertTrue(Lab.printed(mark, "GROUP WRITE 1/1/1: 01"));
			mark = Lab.mark();
			Lab.write("2/1/3", false);
			assertTrue(Lab.printed(mark, "GROUP WRITE 1/1/1: 00"));
		} finally {
			submit("LightingByPresence", "disable");
		}
		int mark = Lab.mark();
		Lab.write("2/1/3", true);
		Thread.sleep(1000);
		// Once disabled, a presence write must not reach 1/1/1 within a second.
		assertFalse(Lab.since(mark).contains("GROUP WRITE 1/1/1"));
		Lab.write("2/1/3", false);
	}
}
