package interaction;

import org.norlabex.application.services.Lighting.Interface;
import org.norlabex.framework.WireHelper.NorlaBexInteraction;
import org.osgi.framework.BundleContext;

/**
 * Prints a line whenever Lighting tells it of a change while the light is on.
 */
public class LightOnInteraction extends NorlaBexInteraction {

	public LightOnInteraction(BundleContext c) {
		super(c);
	}

	public boolean checkCondition() {
		return ((Interface) frameworkSearcher.getComponent(Interface.class.getName(), "Lighting")).isLighting();
	}

	public void doActions() {
		System.out.println("[LightOnInteraction] the light is on");
	}
}
