package bombilla2;

import java.util.Vector;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

/**
 * Bombilla activator.
 */
public class Activator implements BundleActivator 
{
	
	Vector driversServiceRegistrations;

	public Activator() {
		throw new Error("Unresolved compilation problems: \n\tThe import es cannot be resolved\n\tThe import es cannot be resolved\n\tThe import es cannot be resolved\n\tSyntax error, parameterized types are only available if source level is 1.5\n\tSyntax error, parameterized types are only available if source level is 1.5\n\tSyntax error, parameterized types are only available if source level is 1.5\n\tSyntax error, parameterized types are only available if source level is 1.5\n\tIDevice cannot be resolved\n\tIDevice cannot be resolved\n\tIDevice cannot be resolved\n\tIDevice cannot be resolved\n\tIDevice cannot be resolved\n\tIDevice cannot be resolved\n\tIDevice cannot be resolved\n\tIDevice cannot be resolved\n\tIDevice cannot be resolved\n\tIDevice cannot be resolved\n\tIDevice cannot be resolved\n\tIDevice cannot be resolved\n\tIDevice cannot be resolved\n\tIDevice cannot be resolved\n\tIDevice cannot be resolved\n\tSyntax error, parameterized types are only available if source level is 1.5\n\tTools cannot be resolved\n\tTools cannot be resolved\n");
	}

	@Override
	public void start(BundleContext context) throws Exception {
		throw new Error("Unresolved compilation problems: \n\tSyntax error, parameterized types are only available if source level is 1.5\n\tSyntax error, parameterized types are only available if source level is 1.5\n\tIDevice cannot be resolved\n\tIDevice cannot be resolved\n\tIDevice cannot be resolved\n\tIDevice cannot be resolved\n\tIDevice cannot be resolved\n\tIDevice cannot be resolved\n\tIDevice cannot be resolved\n\tIDevice cannot be resolved\n\tIDevice cannot be resolved\n\tIDevice cannot be resolved\n\tIDevice cannot be resolved\n\tIDevice cannot be resolved\n\tIDevice cannot be resolved\n\tIDevice cannot be resolved\n\tIDevice cannot be resolved\n\tSyntax error, parameterized types are only available if source level is 1.5\n\tTools cannot be resolved\n");
	}
	
	@Override
	public void stop(BundleContext context) throws Exception {
		throw new Error("Unresolved compilation problem: \n\tTools cannot be resolved\n");
	}
}
