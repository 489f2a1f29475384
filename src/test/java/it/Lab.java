package it;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.URL;
import java.util.Arrays;
import java.util.Map;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import knxgateway.KnxGateway;

import org.apache.felix.framework.Felix;
import org.apache.felix.main.AutoProcessor;
import org.apache.felix.main.Main;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.FrameworkEvent;
import org.osgi.framework.ServiceReference;
import org.osgi.framework.ServiceRegistration;
import org.osgi.framework.hooks.service.FindHook;

import tuwien.auto.calimero.GroupAddress;
import tuwien.auto.calimero.link.KNXNetworkLinkIP;
import tuwien.auto.calimero.link.medium.TPSettings;
import tuwien.auto.calimero.process.ProcessCommunicator;
import tuwien.auto.calimero.process.ProcessCommunicatorImpl;

/**
 * The program as ./run.sh starts it, once per test JVM: the KNX gateway stand-in, then Felix with
 * conf/config.properties. Bundle classes are not the test's classes, so services are called by
 * reflection. Tests read what the program prints, the bus
 * stand-in's group writes among it.
 */
public final class Lab {

	private static Felix felix;
	private static ProcessCommunicator client;
	/** All that the program (and the gateway stand-in in it) prints on System.out. */
	private static final ByteArrayOutputStream printed = new ByteArrayOutputStream();

	public static synchronized BundleContext context() throws Exception {
		if (felix == null) {
			CookieHandler.setDefault(new CookieManager()); // the WebUI keeps a session
			final PrintStream out = System.out;
			System.setOut(new PrintStream(new OutputStream() {
				public void write(int b) {
					write(new byte[] { (byte) b }, 0, 1);
				}
				public void write(byte[] b, int off, int len) {
					out.write(b, off, len);
					synchronized (printed) {
						printed.write(b, off, len);
					}
				}
			}, true));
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

	/** The second KNX client on the bus stand-in, which writes the values that sensors hear. */
	public static synchronized ProcessCommunicator bus() throws Exception {
		if (client == null)
			client = new ProcessCommunicatorImpl(new KNXNetworkLinkIP("127.0.0.1", TPSettings.TP1));
		return client;
	}

	/** Where the program's output has got to. */
	public static int mark() {
		return printed.size();
	}

	/** Waits until the program has printed text since the mark, e.g. "GROUP WRITE 1/1/1: 01". */
	public static boolean printed(int mark, String text) throws Exception {
		for (int i = 0; i < 50; i++) {
			if (since(mark).contains(text))
				return true;
			Thread.sleep(100);
		}
		return false;
	}

	public static String since(int mark) {
		synchronized (printed) {
			return new String(printed.toByteArray(), mark, printed.size() - mark);
		}
	}

	public static void write(String address, boolean value) throws Exception {
		bus().write(new GroupAddress(address), value);
		Thread.sleep(300);
	}

	/** A Float (2-byte float) or a String (text) write. */
	public static void write(String address, Object value) throws Exception {
		if (value instanceof Float)
			bus().write(new GroupAddress(address), ((Float) value).floatValue());
		else
			bus().write(new GroupAddress(address), (String) value);
		Thread.sleep(300);
	}

	/** The service registered under clazz with the given service.pid, or null. */
	public static Object service(String clazz, String pid) throws Exception {
		ServiceReference[] refs = context().getAllServiceReferences(clazz, pid == null ? null : "(service.pid=" + pid + ")");
		return refs == null ? null : context().getService(refs[0]);
	}

	/** Hides the services registered under clazz from the bundle, as if none were registered yet. */
	public static ServiceRegistration hide(final String clazz, final Bundle from) throws Exception {
		FindHook hook = (context, name, filter, all, refs) -> {
			if (context.getBundle() == from)
				refs.removeIf(r -> Arrays.asList((String[]) ((ServiceReference) r).getProperty("objectClass")).contains(clazz));
		};
		return context().registerService(FindHook.class.getName(), hook, null);
	}

	/** Calls the public method of that name and argument count. */
	public static Object call(Object target, String method, Object... args) throws Exception {
		for (Method m : target.getClass().getMethods())
			if (m.getName().equals(method) && m.getParameterTypes().length == args.length) {
				m.setAccessible(true);
				return m.invoke(target, args);
			}
		throw new NoSuchMethodException(method);
	}

	public static String get(String path) throws Exception {
		context();
		return new String(read(new URL("http://127.0.0.1:8080" + path).openStream()), "UTF-8");
	}

	private static byte[] read(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;)
			out.write(buf, 0, n);
		in.close();
		return out.toByteArray();
	}

	public static Bundle bundle(String symbolicName) throws Exception {
		for (Bundle b : context().getBundles())
			if (b.getSymbolicName().equals(symbolicName))
				return b;
		throw new IllegalArgumentException(symbolicName);
	}

	/** Installs a bundle made of the given headers and test classes. */
	public static Bundle install(String symbolicName, String[] headers, Class<?>... classes) throws Exception {
		Manifest manifest = new Manifest();
		Attributes main = manifest.getMainAttributes();
		main.putValue("Manifest-Version", "1.0");
		main.putValue("Bundle-ManifestVersion", "2");
		main.putValue("Bundle-SymbolicName", symbolicName);
		for (int i = 0; i < headers.length; i += 2)
			main.putValue(headers[i], headers[i + 1]);
		ByteArrayOutputStream jar = new ByteArrayOutputStream();
		JarOutputStream out = new JarOutputStream(jar, manifest);
		for (Class<?> c : classes) {
			String name = c.getName().replace('.', '/') + ".class";
			out.putNextEntry(new JarEntry(name));
			out.write(read(c.getClassLoader().getResourceAsStream(name)));
		}
		out.close();
		return context().installBundle("test:" + symbolicName, new java.io.ByteArrayInputStream(jar.toByteArray()));
	}
}
