package dormevel;

import java.util.Vector;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

/**
 * Constructor, start and stop all throw Error, so the framework can neither create nor run this
 * activator.
 */
public class Activator implements BundleActivator {
	
	Vector driversServiceRegistrations;

	/**
	 * Always throws Error. The framework cannot create the activator, so starting the bundle fails
	 * and neither start nor stop below is called through it.
	 */
	public Activator() {
		throw new Error("Unresolved compilation problems: \n"+
                        "\tThe import es cannot be resolved\n"+
                        "\tThe import es cannot be resolved\n"+
                        "\tThe import es cannot be resolved\n"+
                        "\tSyntax error, parameterized types are only available if source level is 1.5\n"+
                        "\tSyntax error, parameterized types are only available if source level is 1.5\n"+
                        "\tSyntax error, parameterized types are only available if source level is 1.5\n"+
                        "\tSyntax error, parameterized types are only available if source level is 1.5\n"+
                        "\tIDevice cannot be resolved\n"+
                        "\tIDevice cannot be resolved\n"+
                        "\tIDevice cannot be resolved\n"+
                        "\tIDevice cannot be resolved\n"+
                        "\tIDevice cannot be resolved\n"+
                        "\tIDevice cannot be resolved\n"+
                        "\tIDevice cannot be resolved\n"+
                        "\tIDevice cannot be resolved\n"+
                        "\tIDevice cannot be resolved\n"+
                        "\tIDevice cannot be resolved\n"+
                        "\tIDevice cannot be resolved\n"+
                        "\tIDevice cannot be resolved\n"+
                        "\tIDevice cannot be resolved\n"+
                        "\tIDevice cannot be resolved\n"+
                        "\tIDevice cannot be resolved\n"+
                        "\tSyntax error, parameterized types are only available if source level is 1.5\n"+
                        "\tTools cannot be resolved\n"+
                        "\tTools cannot be resolved\n");
	}
	
	/**
	 * Always throws Error. Error is unchecked, so it needs no throws clause, and the framework
	 * reports this start as failed.
	 */
	public void start(BundleContext context) throws Exception {
		throw new Error("Unresolved compilation problems: \n"+
                        "\tSyntax error, parameterized types are only available if source level is 1.5\n"+
                        "\tSyntax error, parameterized types are only available if source level is 1.5\n"+
                        "\tIDevice cannot be resolved\n"+
                        "\tIDevice cannot be resolved\n"+
                        "\tIDevice cannot be resolved\n"+
                        "\tIDevice cannot be resolved\n"+
                        "\tIDevice cannot be resolved\n"+
                        "\tIDevice cannot be resolved\n"+
                        "\tIDevice cannot be resolved\n"+
                        "\tIDevice cannot be resolved\n"+
                        "\tIDevice cannot be resolved\n"+
                        "\tIDevice cannot be resolved\n"+
                        "\tIDevice cannot be resolved\n"+
                        "\tIDevice cannot be resolved\n"+
                        "\tIDevice cannot be resolved\n"+
                        "\tIDevice cannot be resolved\n"+
                        "\tIDevice cannot be resolved\n"+
                        "\tSyntax error, parameterized types are only available if source level is 1.5\n"+
                        "\tTools cannot be resolved\n");
	}

	/**
	 * Always throws Error, so stopping through this class also ends in failure.
	 */
	public void stop(BundleContext context) throws Exception {
		throw new Error("Unresolved compilation problem: \n"+
                        "\tTools cannot be resolved\n");
	}
}
