/*
 * Fetches the WebUI's listing and service pages and checks the rows, links and messages shown for
 * searches by kind, location and name. It also checks the error block on a service page, and that
 * concurrent requests never mix content. The helpers build the expected anchors and count rows by
 * an image each row carries.
 */
package it;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.Test;

/**
 * The WebUI's listing pages and the errors on a service page.
 */
public class WebUIIT {

	/**
	 * Matches the anchor exactly as the pages render it, with the href prefixed by /web/services.
	 */
	private static String link(String href, String name) {
		return "<a href=\"/web/services" + href + "\">" + name + "</a>";
	}

	private static String list(String query) throws Exception {
		return Lab.get("/web/services/list" + query);
	}

	/**
	 * Each row carries one cuadrado.gif, so splitting yields rows plus one parts: a page with two
	 * images gives three parts and 2, and a page with none gives 0.
	 */
	private static int rows(String page) {
		return page.split("cuadrado.gif").length - 1;
	}

	@Test
	public void listsByKindAndByLocation() throws Exception {
		String page = list("?searchingType=KIND&searchingValue=ALL");
		assertEquals(3, rows(page));
		assertTrue(page.contains(link("/list?searchingType=KIND&searchingValue=PresenceDetection", "PresenceDetection")));
		page = list("?searchingType=KIND&searchingValue=PresenceDetection");
		assertEquals(1, rows(page));
		assertTrue(page.contains(link("/webUI?PERVMLSERVICENAME=PresenceDetection", "PresenceDetection")));
		// All three services sit in the single location Office, so the location listing has one
		// row and Office itself has three.
		page = list("?searchingType=LOCATION&searchingValue=ALL");
		assertEquals(1, rows(page));
		assertTrue(page.contains(link("/list?searchingType=LOCATION&searchingValue=Office", "Office")));
		page = list("?searchingType=LOCATION&searchingValue=Office");
		assertEquals(3, rows(page));
		assertTrue(page.contains(link("/webUI?PERVMLSERVICENAME=LightingByPresence", "LightingByPresence")));
		assertEquals(3, rows(list("?searchingType=ALL")));
	}

	@Test
	public void searchesByServiceName() throws Exception {
		String page = list("?searchingType=SEARCHING&searchingValue=ALL");
		assertTrue(page.contains("<input type=\"TEXT\" name=\"searchingValue\" value=\"\"/>"));
		// With ALL, the search shows an empty text box and no rows.
		assertEquals(0, rows(page));
		page = list("?searchingType=SEARCHING&searchingValue=LightingByPresence");
		assertEquals(1, rows(page));
		assertTrue(page.contains(link("/webUI?PERVMLSERVICENAME=LightingByPresence", "LightingByPresence")));
		// A name that matches no service gives no rows and the prompt to enter one.
		page = list("?searchingType=SEARCHING&searchingValue=Kitchen");
		assertEquals(0, rows(page));
		assertTrue(page.contains("Introduce service name."));
	}

	@Test
	public void withoutSearchingTypeThePageOnlyNamesTheSystem() throws Exception {
		String page = list("");
		assertEquals(0, rows(page));
		assertTrue(page.contains("DOMOTIC SYSTEM"));
	}

	@Test
	public void aServicePageShowsTheErrorsLoggedOnce() throws Exception {
		FrameworkIT.logNoDriverError();
		String page = Lab.get("/web/services/webUI?PERVMLSERVICENAME=PresenceDetection");
		assertTrue(page.contains("<b>ERRORS:</b>"));
		assertTrue(page.contains("No driver selected in <org.norlabex.application.bproviders.GradualLamp.BProvider>"));
		assertTrue(page.contains("PresenceDetection@Office"));
		// A second request must show no error block, so logged errors appear on one page only.
		assertFalse(Lab.get("/web/services/webUI?PERVMLSERVICENAME=PresenceDetection").contains("ERRORS:"));
	}

	@Test
	public void concurrentRequestsEachGetTheirOwnPage() throws Exception {
		final String[][] pages = { { "/web/services/list?searchingType=KIND&searchingValue=ALL", "KIND@ALL" },
				{ "/web/services/list?searchingType=LOCATION&searchingValue=ALL", "LOCATION@ALL" },
				{ "/web/services/webUI?PERVMLSERVICENAME=Lighting", "Lighting@Office" },
				{ "/web/services/webUI?PERVMLSERVICENAME=PresenceDetection", "PresenceDetection@Office" } };
		ExecutorService clients = Executors.newFixedThreadPool(8);
		try {
			List<Future<String>> answers = new ArrayList<Future<String>>();
			for (int i = 0; i < 80; i++) {
				// i % 4 cycles through the four pages, so request 6 asks for the Lighting page and
				// each page is asked for twenty times.
				final String path = pages[i % pages.length][0];
				answers.add(clients.submit(new Callable<String>() {
					public String call() throws Exception {
						return Lab.get(path);
					}
				}));
			}
			for (int i = 0; i < answers.size(); i++) {
				String page = answers.get(i).get();
				for (int j = 0; j < pages.length; j++)
					assertEquals(pages[i % pages.length][1], j == i % pages.length, page.contains("\"posttitle\">" + pages[j][1] + "<"));
				assertTrue(page.trim().endsWith("</html>"));
			}
		} finally {
			clients.shutdown();
		}
	}
}
