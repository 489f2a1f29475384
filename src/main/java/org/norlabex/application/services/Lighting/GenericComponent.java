package org.norlabex.application.services.Lighting;

import java.util.HashMap;
import java.util.TreeMap;

import org.osgi.framework.BundleContext;
import org.norlabex.framework.WireHelper.NorlaBexComponent;
import org.norlabex.framework.WireHelper.State;

//Class that implements de operations of the component
public abstract class GenericComponent extends NorlaBexComponent implements Interface{

	/**
	 * Lighting service as a state machine with states "Off" and "On"; subclasses supply the device
	 * calls through the Implementation_ methods.
	 */
	public GenericComponent(BundleContext c,String componentPid){
		super(c,componentPid);
	}

protected void setKindOfService(){
    kindOfService = "Lighting"; // Nombre del servicio.
}

	/**
	 * Must name a key that initializeSTD puts in STD.
	 */
	protected void setInitialSTDState(){
    STDState = "Off"; // Estado inicial.
	}
	
	/**
	 * The keys here are the state names that transitions use as finalState values.
	 */
	protected void initializeSTD(){
    //State_Off object instantiation
    STD.put("Off", new State_Off());

    //State_On object instantiation
    STD.put("On", new State_On());

	}

protected void setInitializePersitentVariables(){
  	// Sin variables persistentes que inicializar.
  }

	/**
	 * Both operations take no arguments, so their argument maps stay empty.
	 */
	protected  void initializeOperationsAndArguments(){
	
    //Switch On Operation
    HashMap arguments_switchOn = new HashMap();

    operationsAndArguments.put("switchOn", arguments_switchOn);

    //Switch Off Operation
    HashMap arguments_switchOff = new HashMap();

    operationsAndArguments.put("switchOff", arguments_switchOff);

	}



  protected abstract void Implementation_switchOn(); // Implementado en la clase hija.
  
  /**
   * Order matters: notifications are held off while the device call and state update run, and the
   * finally block turns them back on and notifies consumers only if the state changed, even when
   * the device call throws.
   */
  public void switchOn() {
    
    if (pre_switchOn()) {
      
		try {
		
		  disableNotificacions();
		
		  Implementation_switchOn();
		
		  if (post_switchOn()) {
		
		    HashMap parameters=null;
		    // The state moves only when the postcondition holds; parameters are null because the
		    // operation has none.
		    updateSTDState("switchOn",parameters);
    	  } // ... end if post_switchOn
		
		
		}  finally {
			enableNotifications();
    		if (changeState())
      			notifyConsumers();
      
		} // ... end try
		
    } //... end if pre_switchOn
    
  } // ....end method

  public boolean pre_switchOn() {
		return true;
   }

  public boolean post_switchOn() {
		return true;
    }
   
  protected abstract void Implementation_switchOff();
  
  /**
   * Same order as switchOn: hold notifications, call the device, update the state, then re-enable
   * and notify on a change.
   */
  public void switchOff() {
    
    if (pre_switchOff() ) {
    
	  	try {
		
		  disableNotificacions();
		
		  Implementation_switchOff();
		
		  if (post_switchOff() ) {
		  
		    HashMap parameters=null;
		    updateSTDState("switchOff",parameters);
		    
		  } // end post_switchOff cond
		
		} finally { //... end try
		  
		    enableNotifications();
		  
		  if (changeState()) {
		  
		      notifyConsumers();
		  
		  }
		
		} // end finally bloque try
		
    } // end if pre_switchOff cond
    
  } // end method

  public boolean pre_switchOff() {
    return true;
  }

  public boolean post_switchOff() {
    return true;
  }
    
  protected abstract boolean Implementation_isLighting();
  
  /**
   * Queries also pass through the state machine, as a transition back to the current state, but
   * never notify consumers.
   */
  public boolean isLighting() {
    
    if (pre_isLighting()) {
    
	  	try {
		
		  disableNotificacions();
		
		  boolean returnValue = Implementation_isLighting();
		
		  if (post_isLighting() ) {
		  
		    HashMap parameters=null;
		    updateSTDState("isLighting",parameters);
		    
		  }// end if post_isLighting  
		  
		  return returnValue;
	
		} finally {
		  
		  enableNotifications();
		} // end finally
		
    } // end outer if
     // A failed precondition reports not lighting.
     return false;
    
  } // end method

  public boolean pre_isLighting() {
    return true;
  }

  public boolean post_isLighting() {
    return true;
 }

  /**
   * Snapshot of observable values keyed by name; TreeMap keeps the keys sorted, and calling
   * isLighting here queries the lamp provider.
   */
  public TreeMap getState(){
    //Obtain the values of the variables
    TreeMap hashMapComparable=new TreeMap();

		hashMapComparable.put("isLighting", new Boolean(this.isLighting()).toString());

    return hashMapComparable;

  }


  //Internal State classes. Manages the state identified by State_NameOfTheState
  private class State_Off extends State{
    /**
     * Off accepts switchOn, moving to On, and isLighting, staying Off.
     */
    public State_Off(){
	    //Establecer el estado como NOMBRE.
      this.name="Off";

	   //Initialize transitions for the state
      DestinationTransition transition_switchOn[] = {new switchOn()};
	   transitions.put("switchOn",transition_switchOn);
      DestinationTransition transition_isLighting[] = {new isLighting()};
	   transitions.put("isLighting",transition_isLighting);

    } //end constructor

    /**
     * No extra invariant for this state, so it is always satisfied.
     */
    public boolean satisfy(){
      boolean returnValue=true;
      return returnValue;
    }

    //Internal transition classes. Manages the transition identified by transition_NameOfTheOperation_A_Final state
    public class switchOn extends DestinationTransition{
      public switchOn(){
        super(State_Off.this);

        this.finalState="On";
      }
      
      
      public boolean guardCondition(HashMap parameters){
        boolean returnValue=true;
        return returnValue;
      }
    } // end switchOn class

    public class isLighting extends DestinationTransition{
      public isLighting(){
        super(State_Off.this);

        this.finalState="Off";
      }
      
      
      public boolean guardCondition(HashMap parameters){
        boolean returnValue=true;
        return returnValue;
      }
    } // end isLighting class


  } //end State_Off class



  private class State_On extends State{
    /**
     * On accepts switchOff, moving to Off, and isLighting, staying On.
     */
    public State_On(){
	    //Establecer el estado como NOMBRE.
      this.name="On";

	   //Initialize transitions for the state
      DestinationTransition transition_switchOff[] = {new switchOff()};
	   transitions.put("switchOff",transition_switchOff);
      DestinationTransition transition_isLighting[] = {new isLighting()};
	   transitions.put("isLighting",transition_isLighting);

    } //end constructor

    public boolean satisfy(){
      boolean returnValue=true;
      return returnValue;
    }

    //Internal transition classes. Manages the transition identified by transition_NameOfTheOperation_A_Final state
    public class switchOff extends DestinationTransition{
      public switchOff(){
        super(State_On.this);

        this.finalState="Off";
      }
      
      
      public boolean guardCondition(HashMap parameters){
        boolean returnValue=true;
        return returnValue;
      }
    } // end switchOff class

    public class isLighting extends DestinationTransition{
      public isLighting(){
        super(State_On.this);

        this.finalState="On";
      }
      
      
      public boolean guardCondition(HashMap parameters){
        boolean returnValue=true;
        return returnValue;
      }
    } // end isLighting class


  } //end State_On class



}
