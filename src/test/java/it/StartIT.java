/*
 * Checks the started platform: each bundle not installed by other tests is active, except
 * launcher, which stays installed; the three tunnel services are registered; and the service
 * listing links each of three components to its web page.
 */
package it;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.osgi.framework.Bundle;

public class StartIT {

	@Test
	public void everyBundleStartsWithTheTunnelAndTheListing() throws Exception {
		for (Bundle b : Lab.context().getBundles())
			if (!b.getLocation().startsWith("test:")) // bundles that other tests install
				assertEquals(b.getSymbolicName(), b.getSymbolicName().equals("launcher") ? Bundle.INSTALLED : Bundle.ACTIVE, b.getState());
		for (String type : new String[] { "ITunnelReader", "ITunnelWriter", "IFactoryActuators" })
			assertNotNull(type, Lab.service("es.valtavia.pros.tunnel.interfaces." + type, null));
		// searchingType=ALL lists every service, so this one page shows all three links.
		String page = Lab.get("/web/services/list?searchingType=ALL");
		for (String component : new String[] { "Lighting", "PresenceDetection", "LightingByPresence" })
			assertTrue(component, page.contains("webUI?PERVMLSERVICENAME=" + component + "\">" + component + "</a>"));
	}
}
