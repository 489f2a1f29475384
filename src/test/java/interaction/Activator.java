package interaction;

import org.norlabex.framework.ActivatorHelper.InteractionActivator;
import org.osgi.service.wireadmin.WireAdmin;

/**
 * A caller's interaction bundle, as InteractionActivator expects it: wired to the Lighting component.
 */
public class Activator extends InteractionActivator {

	protected void initialize() {
		interactionPID = "LightOnInteraction";
		instance = new LightOnInteraction(context);
	}

	protected void createAllWires(WireAdmin wa) {
		createInteractionLink("Lighting");
	}
}
