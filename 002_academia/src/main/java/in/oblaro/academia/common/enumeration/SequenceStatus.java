/*
 * Gives each sequence status a code name and a display text, and converts between constants and
 * code names in two ways. fromCodeName checks fixed literals and returns null on a miss. create is
 * the Jackson creator; it scans the current code names and throws instead. toValue writes the code
 * name out for JSON, and a shared list holds the three statuses.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum SequenceStatus {
	
	ACTIVE("ACTIVE","Active"),
	PENDING("PENDING","Pending"),
	INACTIVE("INACTIVE","Inactive");
	
	private String codeName;
	private String codeValue;

	SequenceStatus(String codeName,String codeValue) {
		this.codeName = codeName;
		this.codeValue = codeValue;
	}

	public String toCodeName() {
		return codeName;
	}

	public static SequenceStatus fromCodeName(String codeName) {
		// A null argument throws NullPointerException from the string switch. An unknown name such
		// as "Active" falls through to return null.
		switch (codeName) {
		case "ACTIVE":
			return ACTIVE;
		case "PENDING":
			return PENDING;
		case "INACTIVE":
			return INACTIVE;

		}
		return null;
	}

	@Override
	public String toString() {
		return super.toString();
	}

	@JsonValue
	public String toValue() {
		StringBuilder builder = new StringBuilder();
		builder.append(codeName);
		return builder.toString();
	}

	@JsonCreator
	public static SequenceStatus create(String value) {
		if (value == null) {
			throw new IllegalArgumentException();
		}
		for (SequenceStatus v : values()) {
			if (value.equals(v.codeName)) {
				return v;
			}
		}
		throw new IllegalArgumentException();
	}
	
	public String getCodeName() {
		return codeName;
	}
	/**
	 * Setting a new code name changes the shared constant for every caller. create and toValue
	 * then use the new name, while fromCodeName still matches the old literal.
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
	/**
	 * This list is public and mutable, and every caller gets the same instance, so an add or
	 * remove is seen everywhere.
	 */
	public static List<SequenceStatus> feePlanSequenceStatus = new ArrayList<SequenceStatus>();
	static {
		feePlanSequenceStatus.add(ACTIVE);
		
		feePlanSequenceStatus.add(PENDING);
		
		feePlanSequenceStatus.add(INACTIVE);
	}
	public static List<SequenceStatus> getFeePlanSequenceStatus(){
		return feePlanSequenceStatus;
	}

}
