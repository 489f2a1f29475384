package unnamed;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

/**
 * Stand-in for the original platform's KNX bundle: registers the data link service.
 */
public class Activator implements BundleActivator {

	private DataLink dataLink;

	public void start(BundleContext context) throws Exception {
		dataLink = new DataLink(context);
		context.registerService(DataLink.class.getName(), dataLink, null);
	}

	public void stop(BundleContext context) throws Exception {
		dataLink.close();
	}
}
