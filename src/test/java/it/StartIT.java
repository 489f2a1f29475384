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
			if (!b.getSymbolicName().matches("launcher|org.norlabex.drivers.presenceDetector"))
				assertEquals(b.getSymbolicName(), Bundle.ACTIVE, b.getState());
		assertEquals(Bundle.INSTALLED, Lab.context().getBundle(41).getState());
		for (String type : new String[] { "ITunnelReader", "ITunnelWriter", "IFactoryActuators" })
			assertNotNull(type, Lab.service("es.valtavia.pros.tunnel.interfaces." + type, null));
		String page = Lab.get("/web/services/list?searchingType=ALL");
		for (String component : new String[] { "Lighting", "PresenceDetection", "LightingByPresence" })
			assertTrue(component, page.contains("webUI?PERVMLSERVICENAME=" + component + "\">" + component + "</a>"));
	}
}
