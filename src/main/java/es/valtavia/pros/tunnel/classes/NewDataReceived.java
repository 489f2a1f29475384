/*
 * Carries one incoming value to sensors: the group address it came from, the decoded value, its
 * Java type and the time of reception. The time is stored as the text form of a Date taken at
 * construction, not as a Calendar.
 */
package es.valtavia.pros.tunnel.classes;

import java.util.Calendar;

public class NewDataReceived {
	private String address;
	private String timeStamp;
	private Object data;
	private Class dataType;

	public NewDataReceived(String address, Object data, Class dataType) {
		this.address = address;
		this.data = data;
		this.timeStamp = Calendar.getInstance().getTime().toString();
		this.dataType = dataType;
	}
	
	public String getAddress(){
		return this.address;
	}
	
	public String getTimeStamp(){
		return this.timeStamp;
	}
	
	public Object getData(){
		return this.data;
	}
	
	public Class getDataType(){
		return this.dataType;
	}
}
