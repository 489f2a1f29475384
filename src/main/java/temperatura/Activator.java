package temperatura;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class Activator  implements BundleActivator {
	public Activator(){
		throw new Error("Unresolved compilation problems: \n\tThe import es cannot be resolved\n\tThe import es cannot be resolved\n\tThe import es cannot be resolved\n\tSyntax error, parameterized types are only available if source level is 1.5\n\tSyntax error, parameterized types are only available if source level is 1.5\n\tIDevice cannot be resolved\n\tIDevice cannot be resolved\n\tIDevice cannot be resolved\n\tIDevice cannot be resolved\n\tIDevice cannot be resolved\n\tIDevice cannot be resolved\n\tIDevice cannot be resolved\n\tIDevice cannot be resolved\n\tIDevice cannot be resolved\n\tIDevice cannot be resolved\n\tIDevice cannot be resolved\n\tIDevice cannot be resolved\n\tIDevice cannot be resolved\n\tSensor cannot be resolved to a type\n\tSyntax error, parameterized types are only available if source level is 1.5\n\tISensor cannot be resolved\n");
	}

	public void start(BundleContext ctx) throws Exception {
		throw new Error("Unresolved compilation problems: \n\tSyntax error, parameterized types are only available if source level is 1.5\n\tSyntax error, parameterized types are only available if source level is 1.5\n\tIDevice cannot be resolved\n\tIDevice cannot be resolved\n\tIDevice cannot be resolved\n\tIDevice cannot be resolved\n\tIDevice cannot be resolved\n\tIDevice cannot be resolved\n\tIDevice cannot be resolved\n\tIDevice cannot be resolved\n\tIDevice cannot be resolved\n\tIDevice cannot be resolved\n\tIDevice cannot be resolved\n\tIDevice cannot be resolved\n\tIDevice cannot be resolved\n\tSensor cannot be resolved to a type\n\tSyntax error, parameterized types are only available if source level is 1.5\n\tISensor cannot be resolved\n");
	}

	public void stop(BundleContext ctx) throws Exception {
		throw new Error("Unresolved compilation problem: \n");
	}
}
