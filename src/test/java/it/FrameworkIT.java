/*
 * Checks, against the running program, the framework's Controler queries and operations and how
 * its log hands out errors. It also runs an interaction bundle built from test classes, galtenex's
 * wire listing, the launcher's start order, and startup while the log or WireAdmin service is
 * hidden. Services are reached by pid through Lab, and bundles that a test stops or hides things
 * from are restarted in finally blocks.
 */
package it;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleEvent;
import org.osgi.framework.ServiceRegistration;
import org.osgi.framework.SynchronousBundleListener;
import org.osgi.framework.hooks.service.ListenerHook;

/**
 * The NorlaBex framework's Controler, LoggerListener and interactions, galtenex and launcher.
 */
public class FrameworkIT {

	/**
	 * The three components, all located in Office.
	 */
	private static final Set<String> COMPONENTS = new HashSet<String>(Arrays.asList("Lighting", "PresenceDetection", "LightingByPresence"));

	private static Object controler() throws Exception {
		return Lab.service("org.norlabex.framework.WireHelper.Controler", "controller");
	}

	/**
	 * Turns a returned String[] into a set so results compare without regard to order.
	 */
	private static Set<Object> set(Object array) {
		return new HashSet<Object>(Arrays.asList((Object[]) array));
	}

	/**
	 * BPGL1 is called while its driver GL1 is stopped: the framework logs "No driver selected".
	 * The log service hands entries to its listeners on its own thread, so this waits for the entry.
	 */
	static void logNoDriverError() throws Exception {
		// Per theLastLogHandsTheErrorsOutOnce, getLastLog empties the entries, so this call drops
		// older errors and the loop below waits for a new one.
		Lab.call(controler(), "getLastLog");
		Object listener = Lab.service("org.norlabex.framework.WireHelper.LoggerListener", "loggerListener");
		// errorList is a private field of the listener, read by reflection.
		Field errors = listener.getClass().getDeclaredField("errorList");
		errors.setAccessible(true);
		Bundle driver = Lab.bundle("org.norlabex.drivers.gradualLamp");
		driver.stop();
		try {
			Lab.call(Lab.service("org.norlabex.bproviders.interfaces.GradualLamp.Interface", "BPGL1"), "off");
		} finally {
			// The driver is restarted even if the call throws.
			driver.start();
		}
		// Polls at most 100 times 50 ms, 5 s, and returns whether or not the entry came.
		for (int i = 0; i < 100 && ((List<?>) errors.get(listener)).isEmpty(); i++)
			Thread.sleep(50);
	}

	@Test
	public void controlerFindsTheComponents() throws Exception {
		Object c = controler();
		assertEquals(COMPONENTS, set(Lab.call(c, "getServices")));
		assertEquals(COMPONENTS, set(Lab.call(c, "getServicesFromLocation", "Office")));
		// No component is located in Kitchen.
		assertEquals(0, ((String[]) Lab.call(c, "getServicesFromLocation", "Kitchen")).length);
		assertArrayEquals(new String[] { "Lighting" }, (String[]) Lab.call(c, "getServicesByKindOfService", "Lighting"));
		assertArrayEquals(new String[] { "PresenceDetection" }, (String[]) Lab.call(c, "getServicesByAlias", "PresenceDetection"));
		assertArrayEquals(new String[] { "PresenceDetection" }, (String[]) Lab.call(c, "searchServicesByAlias", "PresenceDetection"));
		assertEquals(COMPONENTS, set(Lab.call(c, "getKindsOfservice")));
		assertEquals(COMPONENTS, set(Lab.call(c, "getAlias")));
		assertEquals(0, ((String[]) Lab.call(c, "getSubLocations", "Office")).length);
		Map<?, ?> properties = (Map<?, ?>) Lab.call(c, "getProperties", "LightingByPresence");
		assertEquals("Office", properties.get("location"));
		assertEquals("LightingByPresence", properties.get("kindOfService"));
	}

	@Test
	public void controlerRunsTheOperationsThatTheStateEnables() throws Exception {
		Object c = controler();
		assertEquals(Collections.singletonMap("isLighting", "false"), Lab.call(c, "getState", "Lighting"));
		assertEquals(Collections.singleton("switchOn"), ((Map<?, ?>) Lab.call(c, "enabledOperations", "Lighting")).keySet());
		int mark = Lab.mark();
		// The operation takes no arguments, passed as an empty array.
		Lab.call(c, "manageOperation", "Lighting", "switchOn", new Object[0]);
		assertTrue(Lab.printed(mark, "GROUP WRITE 1/1/1: 01"));
		assertEquals(Collections.singletonMap("isLighting", "true"), Lab.call(c, "getState", "Lighting"));
		assertEquals(Collections.singleton("switchOff"), ((Map<?, ?>) Lab.call(c, "enabledOperations", "Lighting")).keySet());
		Lab.call(c, "manageOperation", "Lighting", "switchOff", new Object[0]);
		assertEquals(Collections.singletonMap("isLighting", "false"), Lab.call(c, "getState", "Lighting"));
		// An unknown component gives null, not an exception.
		assertNull(Lab.call(c, "manageOperation", "NoSuchComponent", "switchOn", new Object[0]));
	}

	@Test
	public void theLastLogHandsTheErrorsOutOnce() throws Exception {
		logNoDriverError();
		List<String> messages = new ArrayList<String>();
		for (Object entry : (List<?>) Lab.call(controler(), "getLastLog"))
			messages.add((String) Lab.call(entry, "getMessage"));
		assertTrue(messages.toString(), messages.toString().contains("No driver selected in <org.norlabex.application.bproviders.GradualLamp.BProvider>"));
		// A second call returns nothing, so each entry is handed out once.
		assertTrue(((List<?>) Lab.call(controler(), "getLastLog")).isEmpty());
	}

	@Test
	public void anInteractionRunsItsActionsWhenItsConditionHolds() throws Exception {
		// Builds a bundle from the two test classes, importing the packages those classes use.
		Bundle bundle = Lab.install("interaction", new String[] { "Bundle-Activator", "interaction.Activator", "Import-Package",
				"org.norlabex.application.services.Lighting,org.norlabex.framework.ActivatorHelper,"
						+ "org.norlabex.framework.WireHelper,org.osgi.framework,org.osgi.service.wireadmin" },
				interaction.Activator.class, interaction.LightOnInteraction.class);
		bundle.start();
		try {
			// The interaction registers itself as a WireAdmin Consumer under its pid.
			assertNotNull(Lab.service("org.osgi.service.wireadmin.Consumer", "LightOnInteraction"));
			Object lighting = Lab.service("org.norlabex.application.services.Lighting.Interface", "Lighting");
			int mark = Lab.mark();
			Lab.call(lighting, "switchOn");
			assertTrue(Lab.printed(mark, "[LightOnInteraction] the light is on"));
			mark = Lab.mark();
			Lab.call(lighting, "switchOff");
			Thread.sleep(500);
			// On switchOff the interaction still receives the update, but isLighting is false, so
			// doActions prints nothing.
			assertTrue(Lab.since(mark).contains("ManageUpdate de NorlaBexInteraction"));
			assertFalse(Lab.since(mark).contains("[LightOnInteraction]"));
		} finally {
			bundle.stop();
		}
	}

	@Test
	public void galtenexPrintsTheWiresAtStart() throws Exception {
		Bundle galtenex = Lab.bundle("galtenex");
		galtenex.stop();
		int mark = Lab.mark();
		galtenex.start();
		String nl = System.lineSeparator();
		// Producer and consumer come on consecutive lines, so the platform's line separator is
		// part of the match.
		assertTrue(Lab.printed(mark, "PRODUCER:KitchenLighting1" + nl + "CONSUMER:BPL1"));
		assertTrue(Lab.printed(mark, "PRODUCER:BPL1" + nl + "CONSUMER:Lighting"));
		assertTrue(Lab.printed(mark, "PRODUCER:PresenceDetection" + nl + "CONSUMER:LightingByPresence"));
	}

	@Test
	public void launcherStartsItsBundlesInOrderAndStopsThem() throws Exception {
		int extra = 0;
		// Installs empty bundles until some bundle has id 50; if one already does, nothing is
		// installed.
		while (Lab.context().getBundle(50) == null)
			Lab.install("extra" + extra++, new String[0]);
		Lab.context().getBundle(50).uninstall(); // ids differ between installations
		// Ids of the launcher's bundles, in the order it should start them.
		long[] numbers = { 44, 47, 41, 48, 42, 45 };
		List<Long> expected = new ArrayList<Long>();
		List<Long> wasActive = new ArrayList<Long>();
		// An already active bundle fires no STARTED event, so only the others are expected, in the
		// same order.
		for (long n : numbers)
			if (Lab.context().getBundle(n).getState() == Bundle.ACTIVE)
				wasActive.add(n);
			else
				expected.add(n);
		final List<Long> started = new ArrayList<Long>();
		SynchronousBundleListener listener = e -> {
			// The launcher's own STARTED event is left out.
			if (e.getType() == BundleEvent.STARTED && !e.getBundle().getSymbolicName().equals("launcher"))
				started.add(e.getBundle().getBundleId());
		};
		Lab.context().addBundleListener(listener);
		Bundle launcher = Lab.bundle("launcher");
		try {
			launcher.start();
			assertEquals(expected, started);
			launcher.stop();
			for (long n : numbers)
				assertEquals(n + "", Bundle.RESOLVED, Lab.context().getBundle(n).getState());
		} finally {
			Lab.context().removeBundleListener(listener);
			// Restarts the bundles that were active before, leaving the others stopped.
			for (long n : wasActive)
				Lab.context().getBundle(n).start();
		}
	}

	/** Starts the bundle while the services registered under clazz are hidden from it. */
	private static void startWithout(String clazz, Bundle bundle) throws Exception {
		// Stopped first so that the start below runs with the hook in place.
		bundle.stop();
		ServiceRegistration hidden = Lab.hide(clazz, bundle);
		try {
			bundle.start();
		} finally {
			// Unregistering the hook makes the services visible again once start has returned.
			hidden.unregister();
		}
	}

	@Test
	public void theFrameworkAndAProviderStartBeforeTheLogAndWireAdmin() throws Exception {
		Bundle framework = Lab.bundle("org.norlabex.framework");
		Bundle lamp = Lab.bundle("org.norlabex.application.bproviders.Lamp");
		try {
			// The framework starts while no LogReaderService is visible to it, and its Controler
			// is still registered.
			startWithout("org.osgi.service.log.LogReaderService", framework);
			assertNotNull(controler());
			int mark = Lab.mark();
			startWithout("org.osgi.service.wireadmin.WireAdmin", lamp);
			assertNotNull(Lab.service("org.norlabex.bproviders.interfaces.Lamp.Interface", "BPL1"));
			// Checks that the provider printed no wire-creation error while WireAdmin was hidden
			// from it.
			assertFalse("no wire is tried without WireAdmin", Lab.since(mark).contains("Excepcion en createWire"));
		} finally {
			// Restarts both with every service visible again.
			for (Bundle b : new Bundle[] { framework, lamp }) {
				b.stop();
				b.start();
			}
		}
	}

	@Test
	public void lookupsLeaveNoServiceListenerBehind() throws Exception {
		final Bundle webUI = Lab.bundle("org.norlabex.UI.WebUI");
		final int[] listening = { 0 };
		// Counts service listeners registered by the WebUI bundle: up on added, down on removed.
		ListenerHook hook = new ListenerHook() {
			public void added(Collection listeners) {
				count(listeners, 1);
			}

			public void removed(Collection listeners) {
				count(listeners, -1);
			}

			// Synchronized because the framework may call the hook from more than one thread.
			private synchronized void count(Collection listeners, int step) {
				for (Object l : listeners)
					if (((ListenerHook.ListenerInfo) l).getBundleContext().getBundle() == webUI)
						listening[0] += step;
			}
		};
		ServiceRegistration registration = Lab.context().registerService(ListenerHook.class.getName(), hook, null);
		try {
			int before = listening[0];
			Lab.get("/web/services/list?searchingType=ALL"); // getServiceReferenceFiltered
			Lab.get("/web/services/webUI?PERVMLSERVICENAME=Lighting"); // getComponent
			// An unchanged count means each listener the lookups added was removed again.
			assertEquals(before, listening[0]);
		} finally {
			registration.unregister();
		}
	}
}
