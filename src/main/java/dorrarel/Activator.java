package dorrarel;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

/**
 * Bundle activator, built by the framework through its public no-argument constructor, which must
 * therefore stay public and parameterless.
 */
public class Activator implements BundleActivator {

	/**
	 * Runs once per bundle start, before start(). A throw here fails the start.
	 */
	public Activator() {
		throw new Error("Unresolved compilation problems: \n\tThe import es cannot be resolved\n\tThe import es cannot be resolved\n\tThe import es cannot be resolved\n\tSyntax error, parameterized types are only available if source level is 1.5\n\tSyntax error, parameterized types are only available if source level is 1.5\n\tIDevice cannot be resolved\n\tIDevice cannot be resolved\n\tIDevice cannot be resolved\n\tIDevice cannot be resolved\n\tIDevice cannot be resolved\n\tIDevice cannot be resolved\n\tIDevice cannot be resolved\n\tIDevice cannot be resolved\n\tIDevice cannot be resolved\n\tIDevice cannot be resolved\n\tIDevice cannot be resolved\n\tIDevice cannot be resolved\n\tIDevice cannot be resolved\n\tSensor cannot be resolved to a type\n\tSyntax error, parameterized types are only available if source level is 1.5\n\tISensor cannot be resolved\n");
	}

	/**
	 * If this throws, the bundle goes back to resolved and stop() is never called.
	 */
	public void start(BundleContext context) throws Exception {
		throw new Error("Unresolved compilation problems: \n\tSyntax error, parameterized types are only available if source level is 1.5\n\tSyntax error, parameterized types are only available if source level is 1.5\n\tIDevice cannot be resolved\n\tIDevice cannot be resolved\n\tIDevice cannot be resolved\n\tIDevice cannot be resolved\n\tIDevice cannot be resolved\n\tIDevice cannot be resolved\n\tIDevice cannot be resolved\n\tIDevice cannot be resolved\n\tIDevice cannot be resolved\n\tIDevice cannot be resolved\n\tIDevice cannot be resolved\n\tIDevice cannot be resolved\n\tIDevice cannot be resolved\n\tSensor cannot be resolved to a type\n\tSyntax error, parameterized types are only available if source level is 1.5\n\tISensor cannot be resolved\n");
	}

	/**
	 * Services registered through the context are unregistered by the framework after this
	 * returns.
	 */
	public void stop(BundleContext context) throws Exception {
		throw new Error("Unresolved compilation problem: \n");
	}

}
