package it;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import knxgateway.KnxGateway;

import org.apache.felix.framework.Felix;
import org.apache.felix.main.AutoProcessor;
import org.apache.felix.main.Main;
import org.osgi.framework.BundleContext;
import org.osgi.framework.FrameworkEvent;
import org.osgi.framework.ServiceReference;

import tuwien.auto.calimero.GroupAddress;
import tuwien.auto.calimero.link.KNXNetworkLinkIP;
import tuwien.auto.calimero.link.medium.TPSettings;
import tuwien.auto.calimero.process.ProcessCommunicator;
import tuwien.auto.calimero.process.ProcessCommunicatorImpl;
import tuwien.auto.calimero.process.ProcessEvent;
import tuwien.auto.calimero.process.ProcessListenerEx;

/**
 * The program as ./run.sh starts it, once per test JVM: the KNX gateway stand-in, then Felix with
 * conf/config.properties. Bundle classes are not the test's classes, so services are called by
 * reflection. A second KNX client writes to the bus and records the group writes it hears.
 */
public final class Lab {

	private static Felix felix;
	private static ProcessCommunicator client;
	/** Group writes heard on the bus, as "address=hex data". */
	public static final List<String> writes = new ArrayList<String>();

	public static synchronized BundleContext context() throws Exception {
		if (felix == null) {
			Thread gateway = new Thread(new KnxGateway(3671));
			gateway.setDaemon(true);
			gateway.start();
			System.setProperty("knx.gateway", "127.0.0.1");
			System.setProperty("felix.config.properties", new File("conf/config.properties").toURI().toString());
			Map<String, String> props = Main.loadConfigProperties();
			props.put("org.osgi.framework.storage", "target/felix-cache-it");
			props.put("gosh.args", "--nointeractive");
			felix = new Felix(props);
			felix.init();
			AutoProcessor.process(props, felix.getBundleContext());
			final CountDownLatch started = new CountDownLatch(1);
			felix.getBundleContext().addFrameworkListener(e -> {
				if (e.getType() == FrameworkEvent.STARTED)
					started.countDown();
			});
			felix.start();
			started.await(60, TimeUnit.SECONDS);
		}
		return felix.getBundleContext();
	}

	/** The second KNX client on the bus stand-in. */
	public static synchronized ProcessCommunicator bus() throws Exception {
		if (client == null) {
			client = new ProcessCommunicatorImpl(new KNXNetworkLinkIP("127.0.0.1", TPSettings.TP1));
			client.addProcessListener(new ProcessListenerEx() {
				public void groupWrite(ProcessEvent e) {
					StringBuilder s = new StringBuilder(e.getDestination() + "=");
					for (byte b : e.getASDU())
						s.append(String.format("%02X", b));
					synchronized (writes) {
						writes.add(s.toString());
					}
				}
				public void groupReadRequest(ProcessEvent e) {}
				public void groupReadResponse(ProcessEvent e) {}
				public void detached(tuwien.auto.calimero.DetachEvent e) {}
			});
		}
		return client;
	}

	/** Waits until the bus has carried the given write, e.g. "1/1/1=01". */
	public static boolean heard(String write) throws Exception {
		for (int i = 0; i < 50; i++) {
			synchronized (writes) {
				if (writes.contains(write))
					return true;
			}
			Thread.sleep(100);
		}
		return false;
	}

	public static void write(String address, boolean value) throws Exception {
		bus().write(new GroupAddress(address), value);
		Thread.sleep(300);
	}

	/** The service registered under clazz with the given service.pid, or null. */
	public static Object service(String clazz, String pid) throws Exception {
		ServiceReference[] refs = context().getAllServiceReferences(clazz, pid == null ? null : "(service.pid=" + pid + ")");
		return refs == null ? null : context().getService(refs[0]);
	}

	/** Calls the public method of that name and argument count. */
	public static Object call(Object target, String method, Object... args) throws Exception {
		for (Method m : target.getClass().getMethods())
			if (m.getName().equals(method) && m.getParameterTypes().length == args.length)
				return m.invoke(target, args);
		throw new NoSuchMethodException(method);
	}

	public static String get(String path) throws Exception {
		context();
		InputStream in = new URL("http://127.0.0.1:8080" + path).openStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;)
			out.write(buf, 0, n);
		in.close();
		return out.toString("UTF-8");
	}
}
