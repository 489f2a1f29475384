package luminosidad;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

/**
 * Constructor, start and stop all throw Error, so the framework can never activate this bundle
 * through this class.
 */
public class Activator implements BundleActivator {

	/**
	 * Always throws Error. The framework cannot create the activator, so starting the bundle fails
	 * before start or stop below is ever called.
	 */
	public Activator() {
		throw new Error("Unresolved compilation problems: \n"+
                        "\tThe import es cannot be resolved\n"+
                        "\tThe import es cannot be resolved\n"+
                        "\tThe import es cannot be resolved\n"+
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
                        "\tSensor cannot be resolved to a type\n"+
                        "\tSyntax error, parameterized types are only available if source level is 1.5\n"+
                        "\tISensor cannot be resolved\n");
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
                        "\tSensor cannot be resolved to a type\n"+
                        "\tSyntax error, parameterized types are only available if source level is 1.5\n"+
                        "\tISensor cannot be resolved\n");
	}

	/**
	 * Always throws Error, with a message that names no problem after the heading line.
	 */
	public void stop(BundleContext context) throws Exception {
		throw new Error("Unresolved compilation problem: \n");
	}
}
