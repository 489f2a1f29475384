/*
 * Holds a value read from an address together with the moment it was captured. The timestamp is
 * taken once, at construction, and no setters exist to change any field.
 */
package es.valtavia.pros.tunnel.classes;

import java.util.Calendar;

public class Data{
	

	private Object data;
	private String address;
	private Calendar timeStamp;

	public Data(String address, Object data) { 
		this.address = address;
		this.data = data;
		timeStamp = Calendar.getInstance();
	}

	public Calendar getTimeStamp(){
		return this.timeStamp;
	}

	public String getAddress() {
		return address;
	}

	public Object getData() {
		return data;
	}

}
