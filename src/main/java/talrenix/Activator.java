package talrenix;

import java.util.Vector;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

/**
 * Bundle activator. The framework creates it through the public no-argument constructor, so that
 * constructor must stay public and take no parameters.
 */
public class Activator implements BundleActivator {

	Vector driversServiceRegistrations;

	/**
	 * Runs once each time the bundle starts, before start(). Anything thrown here makes the bundle
	 * start fail, just as an exception from start() would.
	 */
	public Activator() {
		throw new Error("Unresolved compilation problems: \n\tThe import es cannot be resolved\n\tThe import es cannot be resolved\n\tThe import es cannot be resolved\n\tSyntax error, parameterized types are only available if source level is 1.5\n\tSyntax error, parameterized types are only available if source level is 1.5\n\tSyntax error, parameterized types are only available if source level is 1.5\n\tSyntax error, parameterized types are only available if source level is 1.5\n\tIDevice cannot be resolved\n\tIDevice cannot be resolved\n\tIDevice cannot be resolved\n\tIDevice cannot be resolved\n\tIDevice cannot be resolved\n\tIDevice cannot be resolved\n\tIDevice cannot be resolved\n\tIDevice cannot be resolved\n\tIDevice cannot be resolved\n\tIDevice cannot be resolved\n\tIDevice cannot be resolved\n\tIDevice cannot be resolved\n\tIDevice cannot be resolved\n\tIDevice cannot be resolved\n\tIDevice cannot be resolved\n\tSyntax error, parameterized types are only available if source level is 1.5\n\tTools cannot be resolved\n\tTools cannot be resolved\n");
	}

	/*
	 * (non-Javadoc)
	 * @see org.osgi.framework.BundleActivator#start(org.osgi.framework.BundleContext)
	 */
	public void start(BundleContext context) throws Exception {
		// Called when the bundle starts. If this throws, the framework returns the bundle to
		// resolved and never calls stop() on this instance.
		throw new Error("Unresolved compilation problems: \n\tSyntax error, parameterized types are only available if source level is 1.5\n\tSyntax error, parameterized types are only available if source level is 1.5\n\tIDevice cannot be resolved\n\tIDevice cannot be resolved\n\tIDevice cannot be resolved\n\tIDevice cannot be resolved\n\tIDevice cannot be resolved\n\tIDevice cannot be resolved\n\tIDevice cannot be resolved\n\tIDevice cannot be resolved\n\tIDevice cannot be resolved\n\tIDevice cannot be resolved\n\tIDevice cannot be resolved\n\tIDevice cannot be resolved\n\tIDevice cannot be resolved\n\tIDevice cannot be resolved\n\tIDevice cannot be resolved\n\tSyntax error, parameterized types are only available if source level is 1.5\n\tTools cannot be resolved\n");
	}

	/*
	 * (non-Javadoc)
	 * @see org.osgi.framework.BundleActivator#stop(org.osgi.framework.BundleContext)
	 */
	public void stop(BundleContext context) throws Exception {
		// Called when the bundle stops. The framework unregisters services registered through this
		// context after this returns, even when it throws.
		throw new Error("Unresolved compilation problem: \n\tTools cannot be resolved\n");
	}

}
