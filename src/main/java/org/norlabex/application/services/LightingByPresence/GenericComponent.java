/*
 * Implements the lighting-by-presence service on top of NorlaBexComponent as a two-state machine,
 * Enabled and Disabled, that starts in Disabled. Each public operation first runs its pre_ hook
 * and suspends notifications. It then calls the abstract Implementation_ method that a subclass
 * supplies and, if the post_ hook agrees, passes the operation name to updateSTDState.
 * Notifications are re-enabled in a finally block, so they come back on even if the implementation
 * throws. getState works by calling isEnabled, which also drives an isEnabled transition.
 */
package org.norlabex.application.services.LightingByPresence;

import java.util.HashMap;
import java.util.TreeMap;

import org.osgi.framework.BundleContext;
import org.norlabex.framework.WireHelper.NorlaBexComponent;
import org.norlabex.framework.WireHelper.State;

/**
 * Provides basic implementation of the lighting by presence service.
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
		
		kindOfService = "LightingByPresence";
		
	}
	
	protected void setInitialSTDState() {

		STDState = "Disabled";
		
	} 

	protected void initializeSTD() {
		
		// These keys must match the name set in each state and the finalState strings of the
		// transitions, and the initial STDState "Disabled" must be one of them.
		STD.put("Enabled", new State_Enabled());
		STD.put("Disabled", new State_Disabled());		
		

	}

	protected void setInitializePersitentVariables() {

	}

	protected void initializeOperationsAndArguments() {
		// Only enable and disable are listed, each with an empty argument map; isEnabled is not
		// registered here.
		HashMap arguments_enable = new HashMap();
		operationsAndArguments.put("enable", arguments_enable);
		HashMap arguments_disable = new HashMap();
		operationsAndArguments.put("disable", arguments_disable);
	}

	protected abstract void Implementation_enable();

	public void enable() {
		if (pre_enable()) {
			try {
				// Notifications stay off while the implementation and the state update run; the
				// finally block turns them back on and calls notifyConsumers only when changeState
				// returns true, even after Implementation_enable threw.
				disableNotificacions();
				Implementation_enable();
				if(post_enable()){
					// The transition is requested with a null parameter map, and every
					// guardCondition in this class ignores its argument.
					HashMap parameters = null;
					updateSTDState("enable", parameters);
				}
			} finally {
				enableNotifications();
				if (changeState()) notifyConsumers();
			}
		}	
	}
	
	public boolean pre_enable() {
		boolean returnValue = true;
		return returnValue;
	}
	
	public boolean post_enable() {
		boolean returnValue = true;
		return returnValue;
	}

	protected abstract void Implementation_disable();

	public void disable() {
		if (pre_disable()) {
			try {
				disableNotificacions();
				Implementation_disable();
				if(post_disable()){
					HashMap parameters = null;
					updateSTDState("disable", parameters);
				}
			} finally {
				enableNotifications();
				if (changeState()) notifyConsumers();
			}
		}	
	}
	
	public boolean pre_disable() {
		boolean returnValue = true;
		return returnValue;
	}
	
	public boolean post_disable() {
		boolean returnValue = true;
		return returnValue;
	}

	protected abstract boolean Implementation_isEnabled();

	public boolean isEnabled() {
		// When the pre-hook refuses, the implementation is not consulted and false is returned,
		// which reads the same as disabled.
		if (pre_isEnabled()) {
			boolean returnValue;
			try {
				disableNotificacions();
				returnValue = Implementation_isEnabled();
				if(post_isEnabled()){
					HashMap parameters = null;
					updateSTDState("isEnabled", parameters);
				}
			} finally {
				// Unlike enable and disable, a query is never followed by a consumer notification.
				enableNotifications();
			}
			return returnValue;
		}
		return false;
	}
	
	public boolean pre_isEnabled() {
		boolean returnValue = true;
		return returnValue;
	}
	
	public boolean post_isEnabled() {
		boolean returnValue = true;
		return returnValue;
	}

	@SuppressWarnings("unchecked")
	public TreeMap getState() {
		TreeMap hashMapComparable = new TreeMap();
		// Each read of the state runs the full isEnabled path, including its state update.
		hashMapComparable.put("isEnabled", new Boolean(isEnabled()).toString());
		return hashMapComparable;
	}

	/**
	 * Disabled offers only enable, leading to Enabled, and isEnabled, leading back to itself; it
	 * defines no disable entry.
	 */
	private class State_Disabled extends State {

		public State_Disabled() {
			name = "Disabled";

			DestinationTransition[] transition_enable = { new enable() };
			transitions.put("enable", transition_enable);
			
			DestinationTransition[] transition_isEnabled = { new isEnabled() };
			transitions.put("isEnabled", transition_isEnabled);								
		}

		public boolean satisfy() {
			boolean returnValue = true;
			return returnValue;
		}

		public class isEnabled extends DestinationTransition {

			public isEnabled() {
				finalState = "Disabled";
			}

			@SuppressWarnings("unchecked")
			public boolean guardCondition(HashMap parameters) {
				boolean returnValue = true;
				return returnValue;
			}
		}
		
		public class enable extends DestinationTransition {

			public enable() {
				finalState = "Enabled";
			}

			@SuppressWarnings("unchecked")
			public boolean guardCondition(HashMap parameters) {
				boolean returnValue = true;
				return returnValue;
			}
		}		
	}

	private class State_Enabled extends State {

		/**
		 * Enabled mirrors Disabled: disable leads to Disabled and isEnabled keeps Enabled, with no
		 * enable entry.
		 */
		public State_Enabled() {
			name = "Enabled";

			DestinationTransition[] transition_disable = { new disable() };
			transitions.put("disable", transition_disable);

			DestinationTransition[] transition_isEnabled = { new isEnabled() };
			transitions.put("isEnabled", transition_isEnabled);									

		}

		public boolean satisfy() {
			boolean returnValue = true;
			return returnValue;
		}

		public class disable extends DestinationTransition {

			public disable() {
				finalState = "Disabled";
			}

			@SuppressWarnings("unchecked")
			public boolean guardCondition(HashMap parameters) {
				boolean returnValue = true;
				return returnValue;
			}
		}
		
	
		public class isEnabled extends DestinationTransition {

			public isEnabled() {
				finalState = "Enabled";
			}

			@SuppressWarnings("unchecked")
			public boolean guardCondition(HashMap parameters) {
				boolean returnValue = true;
				return returnValue;
			}
		}		
	}
}
