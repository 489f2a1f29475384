package dalnetia;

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
	 * Always throws Error, so no instance is ever created and start and stop below are never
	 * reached.
	 */
	public Activator () {
		throw new Error("Unresolved compilation problems: \n"+
                        "\tThe import es cannot be resolved\n"+
                        "\tThe import es cannot be resolved\n"+
                        "\tSyntax error, parameterized types are only available if source level is 1.5\n"+
                        "\tSyntax error, parameterized types are only available if source level is 1.5\n"+
                        "\tSyntax error, parameterized types are only available if source level is 1.5\n"+
                        "\tSyntax error, parameterized types are only available if source level is 1.5\n"+
                        "\tString literal is not properly closed by a double-quote\n"+
                        "\tSyntax error, parameterized types are only available if source level is 1.5\n"+
                        "\tTools cannot be resolved\n");
	}
	/**
	 * Always throws Error, so the bundle never reaches the active state.
	 */
	public void start(BundleContext bundleContext) throws Exception {
		throw new Error("Unresolved compilation problems: \n"+
                        "\tSyntax error, parameterized types are only available if source level is 1.5\n"+
                        "\tSyntax error, parameterized types are only available if source level is 1.5\n"+
                        "\tString literal is not properly closed by a double-quote\n"+
                        "\tSyntax error, parameterized types are only available if source level is 1.5\n");
	}
	/**
	 * Always throws Error.
	 */
	public void stop(BundleContext bundleContext) throws Exception {
		throw new Error("Unresolved compilation problem: \n"+
                        "\tTools cannot be resolved\n");
	}
	
	

}
