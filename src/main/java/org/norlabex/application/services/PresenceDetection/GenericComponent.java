/*
 * Implements the presence-detection service on NorlaBexComponent as a single-state machine whose
 * one state, Detecting, is also its initial state. presenceDetected runs its pre_ hook, suspends
 * notifications and asks the abstract Implementation_presenceDetected that a subclass supplies. If
 * the post_ hook agrees, it reports the operation to updateSTDState, and notifications are
 * re-enabled in a finally block. Unlike the lighting service, it never calls notifyConsumers and
 * registers no operations.
 */
package org.norlabex.application.services.PresenceDetection;

import java.util.HashMap;
import java.util.TreeMap;

import org.osgi.framework.BundleContext;
import org.norlabex.framework.WireHelper.NorlaBexComponent;
import org.norlabex.framework.WireHelper.State;

/**
 * Provides basic implementation of the presence service.
 * 
 * @see Interface
 * @see NorlaBexComponent
 *  
 */
public abstract class GenericComponent extends NorlaBexComponent implements Interface {

	public GenericComponent(BundleContext c, String componentPid) {
		
		super(c, componentPid);
		
	}

	protected void setKindOfService() {
		
		kindOfService = "PresenceDetection";
		
	}
	
	protected void setInitialSTDState() {

		STDState = "Detecting";
		
	} 

	protected void initializeSTD() {
		
		STD.put("Detecting", new State_Detecting());

	}

	protected void setInitializePersitentVariables() {

	}

	protected void initializeOperationsAndArguments() {

		
	}

	protected abstract boolean Implementation_presenceDetected();

	public boolean presenceDetected() {
		// A refused pre-hook yields false without consulting the implementation, which cannot be
		// told apart from no presence.
		if (pre_presenceDetected()) {
			boolean returnValue;
			try {
				disableNotificacions();
				returnValue = Implementation_presenceDetected();
				if(post_presenceDetected()){
					HashMap parameters = null;
					updateSTDState("presenceDetected", parameters);
				}
			} finally {
				enableNotifications();
			}
			return returnValue;
		}
		return false;
	}
	
	public boolean pre_presenceDetected() {
		boolean returnValue = true;
		return returnValue;
	}
	
	public boolean post_presenceDetected() {
		boolean returnValue = true;
		return returnValue;
	}

	@SuppressWarnings("unchecked")
	public TreeMap getState() {
		TreeMap hashMapComparable = new TreeMap();
		// Reading the state triggers a full detection query together with its self-transition.
		hashMapComparable.put("presenceDetected", new Boolean(presenceDetected()).toString());
		return hashMapComparable;
	}

	private class State_Detecting extends State {

		public State_Detecting() {
			name = "Detecting";

			// The only transition loops Detecting back to Detecting, so the state never changes.
			DestinationTransition[] transition_presenceDetected = { new presenceDetected() };
			transitions.put("presenceDetected", transition_presenceDetected);
												
		}

		public boolean satisfy() {
			boolean returnValue = true;
			return returnValue;
		}

		public class presenceDetected extends DestinationTransition {

			public presenceDetected() {
				finalState = "Detecting";
			}

			@SuppressWarnings("unchecked")
			public boolean guardCondition(HashMap parameters) {
				boolean returnValue = true;
				return returnValue;
			}
		}
				
	}
}
