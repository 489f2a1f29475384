package org.norlabex.framework.WireHelper.NorlaBexService;

/**
 * '<em><b>Service</b></em>' bundle interface for the helper.
 * 
 */
public interface NorlaBexService {
	/**
	 * This method enables all the operations in the NorlaBex model.
	 */
	void enabledOperations();
	/**
	 * This method changes the state.
	 */
	void changeState();
	
	void checkTriggers();
}
