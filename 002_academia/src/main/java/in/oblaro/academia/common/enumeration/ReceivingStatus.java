/*
 * Defines the PENDING and RECEIVED states, each with a code and a label. Jackson 1.x serializes a
 * state as its code through toValue and parses it back through create, and fromCodeName gives a
 * lookup that does not throw.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum ReceivingStatus {

	PENDING("PENDING", "Pending"), RECEIVED("RECEIVED", "Received");
	private String codeName;
	private String codeValue;
	public static List<ReceivingStatus> receiverStatus;


	static {
		receiverStatus = new ArrayList<>();
		receiverStatus.add(PENDING);
		receiverStatus.add(RECEIVED);
		

	}
	private ReceivingStatus(String codeName, String codeValue) {
		this.codeName = codeName;
		this.codeValue = codeValue;
	}

	public String getCodeName() {
		return codeName;
	}

	/**
	 * Setters change the single shared constant, so a new codeName is what every later toValue
	 * call emits and what create must then be given.
	 */
	public void setCodeName(String codeName) {
		this.codeName = codeName;
	}

	public String getCodeValue() {
		return codeValue;
	}

	public void setCodeValue(String codeValue) {
		this.codeValue = codeValue;
	}

	@Override
	public String toString() {
		// Yields the enum name, for example "RECEIVED", never the "Received" label.
		return super.toString();
	}

	@JsonValue
	public String toValue() {
		StringBuilder session = new StringBuilder();
		session.append(String.valueOf(this.codeName));
		return session.toString();

	}

	@JsonCreator
	public static ReceivingStatus create(String stay) {
		if (stay == null) {
			throw new IllegalArgumentException();
		}
		for (ReceivingStatus st : ReceivingStatus.values()) {
			if (stay.equals(st.codeName)) {
				return st;
			}
		}
		throw new IllegalArgumentException();
	}

	
	public String toCodeName() {
	    return this.codeName;
	}
	public static ReceivingStatus fromCodeName(String codeName) {
	    switch (codeName) {
	        case "PENDING" :
	        	return ReceivingStatus.PENDING;
	        case "RECEIVED":
	        	return ReceivingStatus.RECEIVED;
	        
	       
	        default:
	            return null;
	    }
	}

	public static List<ReceivingStatus> getReceveStatus() {
		return receiverStatus;
	}


}
